/*
 * Stand-in (not the real library) for part of the Google Maps Android API
 * (com.google.android.gms.maps) used by MapsActivity. No package registry reachable here serves a
 * version that still has MapFragment.getMap(). A renderer: nothing is drawn; only the members the
 * app uses, and the map keeps what it receives so a test can read it.
 */
package com.google.android.gms.maps.model;

/**
 * Where the camera points and how close it is.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    private CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static final class Builder {

        private LatLng target;
        private float zoom;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public CameraPosition build() {
            // Accepts a null target, which the library's CameraPosition refuses with an exception.
            return new CameraPosition(target, zoom);
        }
    }
}
