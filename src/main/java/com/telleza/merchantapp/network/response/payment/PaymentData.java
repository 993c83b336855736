package com.telleza.merchantapp.network.response.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payment fields from the data object of the mark_authorized reply.
 */
public class PaymentData {

    @SerializedName("amount")
    @Expose
    private Float amount;
    @SerializedName("order_id")
    @Expose
    private int orderId;

    public Float getAmount() {
        return amount;
    }

    public int getOrderId() {
        return orderId;
    }
}
