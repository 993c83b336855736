/*
 * Top-level reply for a user's addresses, holding a status and an AddressBook under user_address.
 * Callers reach an address as getUserAddress().getRecentAddress() or
 * getUserAddress().getFrequentAddress().
 */
package com.telleza.merchantapp.network.response.address;

import com.telleza.merchantapp.network.response.StatusCode;
import com.google.gson.annotations.SerializedName;

public class UserAddressResponse {
    @SerializedName("status")
    @com.google.gson.annotations.Expose
    private StatusCode status;
    @SerializedName("user_address")
    @com.google.gson.annotations.Expose
    private AddressBook userAddress;

    public StatusCode getStatus() {
        return status;
    }

    public AddressBook getUserAddress() {
        return userAddress;
    }
}
