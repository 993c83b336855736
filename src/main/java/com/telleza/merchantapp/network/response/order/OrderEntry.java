/*
 * Pairs one order's OrderDetails with an OrderContact for its driver. Either part is null when its
 * key is missing from the entry.
 */
package com.telleza.merchantapp.network.response.order;

import com.google.gson.annotations.SerializedName;

public class OrderEntry {

    @SerializedName("order_details")
    @com.google.gson.annotations.Expose
    private OrderDetails orderDetails;

    @SerializedName("driver_details")
    @com.google.gson.annotations.Expose
    private OrderContact driverDetails;

    public OrderDetails getOrderDetails() {
        return orderDetails;
    }

    public OrderContact getDriverDetails() {
        return driverDetails;
    }
}
