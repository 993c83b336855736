/*
 * Gson model for the cancel-reasons reply: a "status" object plus the "cancel_reasons" array of
 * plain strings.
 */
package com.telleza.merchantapp.network.response.cancelreason;

import com.telleza.merchantapp.network.response.StatusCode;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CancelReasonsResponse {
    @SerializedName("status")
    @Expose
    private StatusCode status;
    /**
     * Preset to an empty list, so a reply lacking the key gives callers an empty list, not null.
     */
    @SerializedName("cancel_reasons")
    @Expose
    private List<String> cancelReasons = new ArrayList<String>();

    public StatusCode getStatus() {
        return status;
    }

    public List<String> getCancelReasons() {
        return cancelReasons;
    }
}
