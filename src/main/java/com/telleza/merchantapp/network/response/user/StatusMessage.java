/*
 * Unlike the other replies, status here is a plain Integer rather than a StatusCode. Message is an
 * array that can hold several texts and is null when the key is missing.
 */
package com.telleza.merchantapp.network.response.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of admin/password and resend_otp: a bare status number and a list of messages.
 */
public class StatusMessage {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String[] message;

    public Integer getStatus() {
        return status;
    }

    public String[] getMessage() {
        return message;
    }
}
