/*
 * Gson target that keeps only the status object of a reply; any other keys in the JSON are
 * ignored.
 */
package com.telleza.merchantapp.network.response.payment;

import com.telleza.merchantapp.network.response.StatusCode;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of user_payments/capture.
 */
public class StatusResponse {

    @SerializedName("status")
    @Expose
    private StatusCode status;

    public StatusCode getStatus() {
        return status;
    }
}
