package com.telleza.merchantapp.network.response.statuscheck;

import com.telleza.merchantapp.network.response.orderstatus.StatusDetail;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *
 * This class will hold status details only
 */

public class StatusCheckResponse {

    /**
     * Same shape as StatusCheckDetails; both wrap a StatusDetail under "status".
     */
    @SerializedName("status")
    @Expose
    private StatusDetail status;

    public StatusDetail getStatus() {
        return status;
    }
}
