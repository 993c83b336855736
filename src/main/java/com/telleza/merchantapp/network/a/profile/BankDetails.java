package com.telleza.merchantapp.network.a.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Only setters exist, so this is built to be sent. The default Gson used by the converters leaves
 * null fields out of the JSON.
 */
public class BankDetails {

    @SerializedName("bank_name")
    @Expose
    private String bankName;
    /**
     * The wire key is "account_no". Renaming the field is harmless, but changing the annotation
     * changes the request.
     */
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
}
