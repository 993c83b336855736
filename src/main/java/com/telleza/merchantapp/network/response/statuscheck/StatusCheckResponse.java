package com.telleza.merchantapp.network.response.statuscheck;

import com.telleza.merchantapp.network.response.StatusCode;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *
 * This class will hold status details only
 */

public class StatusCheckResponse {

    /**
     * Same shape as StatusCheckDetails; both wrap a StatusCode under "status".
     */
    @SerializedName("status")
    @Expose
    private StatusCode status;

    public StatusCode getStatus() {
        return status;
    }
}
