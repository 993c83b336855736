/*
 * Gson fills the status and the two detail objects from the keys in @SerializedName. The class has
 * only getters, so the parsed reply is never changed afterwards. A key missing from the JSON
 * leaves its field null, so any getter may return null.
 */
package com.telleza.merchantapp.network.response.profile;

import com.telleza.merchantapp.network.response.StatusCode;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of users/details: the account and the business the profile tabs show.
 */
public class MerchantProfile {

    @SerializedName("status")
    @Expose
    private StatusCode status;
    @SerializedName("account_details")
    @Expose
    private AccountDetails accountDetails;
    @SerializedName("business_details")
    @Expose
    private BusinessDetails businessDetails;

    public StatusCode getStatus() {
        return status;
    }

    public AccountDetails getAccountDetails() {
        return accountDetails;
    }

    public BusinessDetails getBusinessDetails() {
        return businessDetails;
    }
}
