/*
 * Stand-in (not the real library) for part of the Google Maps Android API
 * (com.google.android.gms.maps) used by MapsActivity. No package registry reachable here serves a
 * version that still has MapFragment.getMap(). A renderer: nothing is drawn; only the members the
 * app uses, and the map keeps what it receives so a test can read it.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a MapFragment. It records the markers added and the last camera position asked for.
 */
public class GoogleMap {

    private final List<MarkerOptions> marcadores = new ArrayList<MarkerOptions>();
    private CameraPosition camera;

    GoogleMap() {
    }

    /**
     * Returns nothing here, unlike the library's addMarker, which returns a Marker.
     */
    public void addMarker(MarkerOptions options) {
        marcadores.add(options);
    }

    /**
     * Only records the target; nothing animates.
     */
    public void animateCamera(CameraUpdate update) {
        camera = update.getPosition();
    }

    /**
     * The markers added, in order.
     */
    public List<MarkerOptions> getMarcadores() {
        return marcadores;
    }

    /**
     * The position of the last camera update, or null before any.
     */
    public CameraPosition getCamera() {
        return camera;
    }
}
