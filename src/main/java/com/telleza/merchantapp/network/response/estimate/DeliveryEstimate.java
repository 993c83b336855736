/*
 * Gson model for a delivery estimate with two boxed floats, "distance" and "exp_duration", each
 * null when absent; the values are used exactly as received, with no unit conversion.
 */
package com.telleza.merchantapp.network.response.estimate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeliveryEstimate {
    @SerializedName("distance")
    @Expose
    private Float distance;

    @SerializedName("exp_duration")
    @Expose
    private Float expDuration;

    public Float getDistance() {
        return distance;
    }

    public Float getExpDuration() {
        return expDuration;
    }
}
