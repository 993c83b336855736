package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps Android API (not served in a support-library version): a marker
 * image, held as the drawable resource it came from.
 */
public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
