/*
 * Name and phone number of a contact, which OrderEntry uses for the driver. The phone number is
 * kept as text exactly as it was decoded.
 */
package com.telleza.merchantapp.network.response.order;

public class OrderContact {
    @com.google.gson.annotations.SerializedName("name")
    @com.google.gson.annotations.Expose
    private String name;
    @com.google.gson.annotations.SerializedName("phone_no")
    @com.google.gson.annotations.Expose
    private String phoneNo;

    public String getName() {
        return name;
    }

    public String getPhoneNo() {
        return phoneNo;
    }
}
