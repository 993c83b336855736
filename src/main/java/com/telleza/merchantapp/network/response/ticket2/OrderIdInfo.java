/*
 * Holds the order id from a ticket's custom field, matched only by the exact annotated key.
 */
package com.telleza.merchantapp.network.response.ticket2;

import com.google.gson.annotations.SerializedName;

public class OrderIdInfo {
    @SerializedName("order_id_239596")
    @com.google.gson.annotations.Expose
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
