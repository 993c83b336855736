/*
 * Groups a company name, an address and a nested BankDetails into one Gson-mapped bean, which
 * MerchantProfile places under its business_details key. If bankDetails is null, the bank_details
 * object is left out entirely; an empty BankDetails is written as {}.
 */
package com.telleza.merchantapp.network.a.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BusinessDetails {

    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("bank_details")
    @Expose
    private BankDetails bankDetails;


    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBankDetails(BankDetails bankDetails) {
        this.bankDetails = bankDetails;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getAddress() {
        return address;
    }

    public BankDetails getBankDetails() {
        return bankDetails;
    }
}
