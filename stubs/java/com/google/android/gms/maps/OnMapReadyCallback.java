package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps Android API (not served in a support-library version): told when a
 * SupportMapFragment's GoogleMap is ready.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
