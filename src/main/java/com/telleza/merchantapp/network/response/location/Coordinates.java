package com.telleza.merchantapp.network.response.location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *
 * This class will hold the latitude and longitude for the customer's location
 */

public class Coordinates {

    /**
     * Latitude and longitude are strings here, so callers must parse them before doing any maths.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;

    /**
     *
     * @return
     * The latitude
     */
    public String getLatitude() {
        return latitude;
    }

    /**
     *
     * @return
     * The longitude
     */
    public String getLongitude() {
        return longitude;
    }

}
