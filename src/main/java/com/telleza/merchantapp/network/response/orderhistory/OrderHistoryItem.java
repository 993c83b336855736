/*
 * Gson wrapper for one entry of the order-history "orders" array; it reads only the
 * "order_details" object and ignores any other keys in the entry.
 */
package com.telleza.merchantapp.network.response.orderhistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderHistoryItem {
    @SerializedName("order_details")
    @Expose
    private OrderHistoryDetails orderDetails;

    public OrderHistoryDetails getOrderDetails() {
        return orderDetails;
    }
}
