/*
 * Gson-mapped response holding only the StatusCode under the JSON key "status"; the field stays
 * null when that key is absent.
 */
package com.telleza.merchantapp.network.response.orderstatus2;

import com.telleza.merchantapp.network.response.StatusCode;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class will hold the status code only
 */

public class OrderStatusResponse {

    @SerializedName("status")
    @Expose
    private StatusCode status;

    public StatusCode getStatus() {
        return status;
    }
}
