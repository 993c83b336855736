package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps Android API (not served in a support-library version): a point in
 * degrees.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // Not clamped or wrapped, unlike the Maps API.
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
