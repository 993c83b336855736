package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps Android API (not served in a support-library version): where the
 * camera points and its zoom.
 */
public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        // Null target accepted, unlike the Maps API.
        this.target = target;
        this.zoom = zoom;
    }
}
