/*
 * Stand-in (not the real library) for part of the Google Maps Android API
 * (com.google.android.gms.maps) used by MapsActivity. No package registry reachable here serves a
 * version that still has MapFragment.getMap(). A renderer: nothing is drawn; only the members the
 * app uses, and the map keeps what it receives so a test can read it.
 */
package com.google.android.gms.maps.model;

/**
 * A marker to add to the map.
 */
public final class MarkerOptions {

    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
