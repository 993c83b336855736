/*
 * Gson fills one recharge record from the JSON keys amount, created_at, payment_type and
 * receipt_no; the class only offers getters, so its values come from deserialization.
 */
package com.telleza.merchantapp.network.response.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *
 * This class will hold details for each recharge entry
 */

public class RechargeEntry {

    /**
     * A primitive int, so a missing or JSON-null amount reads as 0 rather than null.
     */
    @SerializedName("amount")
    @Expose
    private int amount;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("payment_type")
    @Expose
    private String paymentType;

    @SerializedName("receipt_no")
    @Expose
    private String receiptNo;

    public String getPaymentType() {
        return paymentType;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getAmount() {
        return amount;
    }
}
