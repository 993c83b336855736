/*
 * Carries one address as free text plus its locality and sub-locality ids, which Gson fills from
 * snake_case JSON keys.
 */
package com.telleza.merchantapp.network.response.address;

import com.google.gson.annotations.SerializedName;

public class AddressDetails {
    @SerializedName("address")
    @com.google.gson.annotations.Expose
    private String address;
    /**
     * Ids are boxed Integers, so a missing key reads back as null, and unboxing it into an int
     * would throw.
     */
    @SerializedName("sub_locality_id")
    @com.google.gson.annotations.Expose
    private Integer subLocalityId;
    @SerializedName("locality_id")
    @com.google.gson.annotations.Expose
    private Integer localityId;

    public String getAddress() {
        return address;
    }

    public Integer getSubLocalityId() {
        return subLocalityId;
    }

    public Integer getLocalityId() {
        return localityId;
    }
}
