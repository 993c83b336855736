/*
 * Gson model for the order-history reply: a "status" object plus the "orders" array of
 * OrderHistoryItem wrappers.
 */
package com.telleza.merchantapp.network.response.orderhistory;

import com.telleza.merchantapp.network.response.StatusCode;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryResponse {
    @SerializedName("status")
    @Expose
    private StatusCode status;

    /**
     * Starts empty, so a reply without "orders" leaves callers an empty list rather than null.
     */
    @SerializedName("orders")
    @Expose
    private List<OrderHistoryItem> orders = new ArrayList<>();

    public List<OrderHistoryItem> getOrders() {
        return orders;
    }

    public StatusCode getStatus() {
        return status;
    }
}
