/*
 * Holds five bank-account strings as a Gson-mapped bean, with one setter and one getter per field
 * and no checks on the values. Gson reads and writes the fields directly by reflection, so the
 * JSON keys come from each @SerializedName, not from the accessor names.
 */
package com.telleza.merchantapp.network.a.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Built to be sent by users/update and read back from users/details. The default Gson used by the
 * converters leaves null fields out of the JSON.
 */
public class BankDetails {

    @SerializedName("bank_name")
    @Expose
    private String bankName;
    @SerializedName("account_no")
    @Expose
    private String accountNumber;
    @SerializedName("ifsc")
    @Expose
    private String ifsc;
    @SerializedName("branch")
    @Expose
    private String branch;
    @SerializedName("holder_name")
    @Expose
    private String holderName;


    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getBranch() {
        return branch;
    }

    public String getHolderName() {
        return holderName;
    }
}
