/*
 * Gson model for the active-orders reply: a "status" object and the "orders" array, with each
 * element parsed into an ActiveOrder.
 */
package com.telleza.merchantapp.network.response.activeorder;

import com.telleza.merchantapp.network.response.StatusCode;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ActiveOrdersResponse {
    @SerializedName("status")
    @Expose
    private StatusCode status;

    @SerializedName("orders")
    @Expose
    private ArrayList<ActiveOrder> orders = new ArrayList<>();

    public ArrayList<ActiveOrder> getOrders() {
        return orders;
    }

    public StatusCode getStatus() {
        return status;
    }
}
