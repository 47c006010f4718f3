/*
 * Stand-in (not the real library) for part of the Google Maps Android API
 * (com.google.android.gms.maps) used by MapsActivity. No package registry reachable here serves a
 * version that still has MapFragment.getMap(). A renderer: nothing is drawn; only the members the
 * app uses, and the map keeps what it receives so a test can read it.
 */
package com.google.android.gms.maps.model;

/**
 * A point in degrees.
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // Stored as given; the library clamps latitude and wraps longitude.
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
