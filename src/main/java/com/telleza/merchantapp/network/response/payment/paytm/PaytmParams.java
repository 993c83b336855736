/*
 * Gson target for the payment parameters, with each field mapping one snake_case key to a
 * camelCase field. All nine values stay strings, so they are passed on exactly as the server wrote
 * them.
 */
package com.telleza.merchantapp.network.response.payment.paytm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaytmParams {

    @SerializedName("mid")
    @Expose
    private String mid;
    @SerializedName("order_id")
    @Expose
    private String orderId;
    @SerializedName("cust_id")
    @Expose
    private String custId;
    @SerializedName("industry_type_id")
    @Expose
    private String industryTypeId;
    /**
     * Stored as text rather than a number, so it keeps the server's formatting.
     */
    @SerializedName("txn_amount")
    @Expose
    private String txnAmount;
    @SerializedName("website")
    @Expose
    private String website;
    @SerializedName("callback_url")
    @Expose
    private String callbackUrl;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobile_no")
    @Expose
    private String mobileNo;

    public String getMid() {
        return mid;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCustId() {
        return custId;
    }

    public String getIndustryTypeId() {
        return industryTypeId;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public String getWebsite() {
        return website;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNo() {
        return mobileNo;
    }
}
