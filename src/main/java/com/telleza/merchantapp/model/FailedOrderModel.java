/*
 * Immutable value object filled once through its ten-argument constructor. It does no parsing or
 * checking, so every getter returns exactly what the caller passed.
 */
package com.telleza.merchantapp.model;

/**
 * One row of the Completed and Failed order lists: the order, its customer and its driver.
 */
public class FailedOrderModel {
    private String orderId;
    private String status;
    private String address;
    /**
     * The only numeric field; all the others, times included, stay as text.
     */
    private float price;
    private String paymentMode;
    private String customerMobile;
    private String deliveryPerson;
    private String deliveryPersonMobile;
    private String time;
    /**
     * Kept alongside orderId rather than in place of it; the two are separate values.
     */
    private String externalOrderId;

    /**
     * Order matters here: most adjacent parameters are Strings, so swapped arguments still
     * compile.
     */
    public FailedOrderModel(String orderId, String status, String address, float price, String paymentMode,
                            String customerMobile, String deliveryPerson, String deliveryPersonMobile,
                            String time, String externalOrderId) {
        this.orderId = orderId;
        this.status = status;
        this.address = address;
        this.price = price;
        this.paymentMode = paymentMode;
        this.customerMobile = customerMobile;
        this.deliveryPerson = deliveryPerson;
        this.deliveryPersonMobile = deliveryPersonMobile;
        this.time = time;
        this.externalOrderId = externalOrderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public String getAddress() {
        return address;
    }

    public float getPrice() {
        return price;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public String getDeliveryPerson() {
        return deliveryPerson;
    }

    public String getDeliveryPersonMobile() {
        return deliveryPersonMobile;
    }

    public String getTime() {
        return time;
    }

    public String getExternalOrderId() {
        return externalOrderId;
    }
}
