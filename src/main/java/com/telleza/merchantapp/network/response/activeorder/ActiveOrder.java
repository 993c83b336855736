/*
 * Gson model for one entry of the active-orders list, pairing the "order_details" object with the
 * "driver_details" object; either stays null if its key is missing from the JSON.
 */
package com.telleza.merchantapp.network.response.activeorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActiveOrder {
    @SerializedName("order_details")
    @Expose
    private OrderDetails orderDetails;

    @SerializedName("driver_details")
    @Expose
    private DriverDetails driverDetails;

    public OrderDetails getOrderDetails() {
        return orderDetails;
    }

    public DriverDetails getDriverDetails() {
        return driverDetails;
    }
}
