/*
 * Decodes an orders reply into a status and a list of OrderEntry items.
 */
package com.telleza.merchantapp.network.response.order;

import com.telleza.merchantapp.network.response.StatusCode;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OrdersResponse {
    /**
     * Declared as ArrayList rather than List, so the getter returns that concrete type. It starts
     * empty when orders is absent.
     */
    @SerializedName("orders")
    @com.google.gson.annotations.Expose
    private ArrayList<OrderEntry> orders = new ArrayList<>();

    @SerializedName("status")
    @com.google.gson.annotations.Expose
    private StatusCode status;

    public ArrayList<OrderEntry> getOrders() {
        return orders;
    }

    public StatusCode getStatus() {
        return status;
    }
}
