package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Google Maps Android API (not served in a support-library version): builds
 * camera moves.
 */
public class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        // Works without map initialisation, unlike the Maps API.
        return new CameraUpdate(new CameraPosition(latLng, zoom));
    }
}
