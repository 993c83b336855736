package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps Android API (not served in a support-library version): makes marker
 * images from drawable resources.
 */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
