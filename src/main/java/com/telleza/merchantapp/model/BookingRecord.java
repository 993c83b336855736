/*
 * Immutable holder for one local booking, built either directly or from a database row by
 * fromCursor. Every field, amounts and times included, is kept as text exactly as stored.
 */
package com.telleza.merchantapp.model;

import android.database.Cursor;

/**
 * One row of the local orders table: a booking as the merchant entered it, keyed by order id.
 */
public class BookingRecord {
    private String orderId;
    private String address;
    private String contactNumber;
    private String locality;
    private String subLocality;
    /**
     * Kept as the stored text; no number parsing happens here.
     */
    private String orderAmount;
    private String paymentMode;
    private String deliveryTime;

    /**
     * Takes its arguments in the same order that fromCursor reads the columns.
     */
    public BookingRecord(String orderId, String address, String contactNumber, String locality, String subLocality,
                         String orderAmount, String paymentMode, String deliveryTime) {
        this.orderId = orderId;
        this.address = address;
        this.contactNumber = contactNumber;
        this.locality = locality;
        this.subLocality = subLocality;
        this.orderAmount = orderAmount;
        this.paymentMode = paymentMode;
        this.deliveryTime = deliveryTime;
    }

    /**
     * The cursor must already be on a row and must contain all eight columns under these names.
     * Columns are found by name, so their order in the projection does not matter, and a null
     * column value becomes a null field.
     */
    public static BookingRecord fromCursor(Cursor c) {
        return new BookingRecord(c.getString(c.getColumnIndex("order_id")), c.getString(c.getColumnIndex("address")),
                c.getString(c.getColumnIndex("contact_number")), c.getString(c.getColumnIndex("locality")),
                c.getString(c.getColumnIndex("sub_locality")), c.getString(c.getColumnIndex("order_amount")),
                c.getString(c.getColumnIndex("payment_mode")), c.getString(c.getColumnIndex("delivery_time")));
    }

    public String getOrderId() {
        return orderId;
    }

    public String getAddress() {
        return address;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getLocality() {
        return locality;
    }

    public String getSubLocality() {
        return subLocality;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }
}
