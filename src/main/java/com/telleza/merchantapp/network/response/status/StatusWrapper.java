/*
 * Decodes a reply that carries only a status object, read as getStatus().getCode().
 */
package com.telleza.merchantapp.network.response.status;

public class StatusWrapper {
    @com.google.gson.annotations.SerializedName("status")
    @com.google.gson.annotations.Expose
    private StatusInfo status;

    public StatusInfo getStatus() {
        return status;
    }
}
