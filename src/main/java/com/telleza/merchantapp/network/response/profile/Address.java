/*
 * Gson target for an address object. All four parts are strings, so a pincode keeps any leading
 * zeros.
 */
package com.telleza.merchantapp.network.response.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A postal address, as the merchant details and the store details carry it.
 */
public class Address {

    @SerializedName("address_line")
    @Expose
    private String addressLine;
    @SerializedName("locality")
    @Expose
    private String locality;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("pincode")
    @Expose
    private String pincode;

    public String getAddressLine() {
        return addressLine;
    }

    public String getLocality() {
        return locality;
    }

    public String getCity() {
        return city;
    }

    public String getPincode() {
        return pincode;
    }
}
