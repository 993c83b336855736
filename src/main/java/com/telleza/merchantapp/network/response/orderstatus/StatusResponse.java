/*
 * Gson model for a reply in which only the "status" object is read; any other keys in the body are
 * skipped during parsing.
 */
package com.telleza.merchantapp.network.response.orderstatus;

import com.telleza.merchantapp.network.response.StatusCode;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusResponse {
    @SerializedName("status")
    @Expose
    private StatusCode status;

    public StatusCode getStatus() {
        return status;
    }
}
