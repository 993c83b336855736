/*
 * A read-only holder for a store's manager name, phone number and Address. Gson fills it, parsing
 * the address as a nested object the same way. An absent key leaves its field null.
 */
package com.telleza.merchantapp.network.response.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreDetails {

    @SerializedName("manager_name")
    @Expose
    private String managerName;
    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;
    @SerializedName("address")
    @Expose
    private Address address;

    public String getManagerName() {
        return managerName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Address getAddress() {
        return address;
    }
}
