/*
 * Stand-in (not the real library) for part of the Google Maps Android API
 * (com.google.android.gms.maps) used by MapsActivity. No package registry reachable here serves a
 * version that still has MapFragment.getMap(). A renderer: nothing is drawn; only the members the
 * app uses, and the map keeps what it receives so a test can read it.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Framework fragment holding one map. Its view is a plain, empty View.
 */
public class MapFragment extends Fragment {

    private final GoogleMap googleMap = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty View; the library's fragment returns one holding the map.
        return new View(inflater.getContext());
    }

    /**
     * This fragment's map.
     */
    public GoogleMap getMap() {
        return googleMap;
    }
}
