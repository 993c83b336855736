package com.telleza.merchantapp.network.response.location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class will hold details of a geo location which
 * has latitude and longitude values
 */

public class GeoLocation {

    /**
     * Strings, like Coordinates and GeoPoint. Only NumericGeoPoint holds real numbers.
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
