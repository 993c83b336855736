/*
 * Gson model for the driver block of an active order, a name and a phone number, both read as
 * plain strings and null when absent.
 */
package com.telleza.merchantapp.network.response.activeorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DriverDetails {
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("phone_no")
    @Expose
    private String phoneNo;

    public String getName() {
        return name;
    }

    public String getPhoneNo() {
        return phoneNo;
    }
}
