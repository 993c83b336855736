/*
 * Holds the two saved addresses from a user address reply, a recent one and a frequent one. Either
 * stays null when its JSON key is absent.
 */
package com.telleza.merchantapp.network.response.address;

import com.google.gson.annotations.SerializedName;

public class AddressBook {
    @SerializedName("recent_address")
    @com.google.gson.annotations.Expose
    private AddressDetails recentAddress;
    @SerializedName("frequent_address")
    @com.google.gson.annotations.Expose
    private AddressDetails frequentAddress;

    public AddressDetails getRecentAddress() {
        return recentAddress;
    }

    public AddressDetails getFrequentAddress() {
        return frequentAddress;
    }
}
