/*
 * Wraps BusinessDetails as the updateUser body, written as
 * {"business_details":{"company_name":...,"bank_details":{...}}}. It has no getter, so it is only
 * ever written.
 */
package com.telleza.merchantapp.network.a.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MerchantProfile {

    @SerializedName("business_details")
    @Expose
    private BusinessDetails businessDetails;


    public void setBusinessDetails(BusinessDetails businessDetails) {
        this.businessDetails = businessDetails;
    }
}
