/*
 * Immutable value object built once through its constructor, with the creation time already split
 * into date and time by the caller. Every value, amount, tax and distance included, is stored as
 * text, so sorting or summing needs parsing first.
 */
package com.telleza.merchantapp.model;

/**
 * One ledger row as the ledger list shows it: the server's entry with its creation time split into
 * date and time.
 */
public class LedgerEntry {
    private String createdDate;
    private String createdTime;
    private String phone;
    private String status;
    private String amount;
    private String refId;
    private String refType;
    private String orderId;
    private String source;
    private String distance;
    private String tax;

    /**
     * Eleven String parameters in a row, so a swapped pair still compiles; keep them in the order
     * of the fields.
     */
    public LedgerEntry(String createdDate, String createdTime, String phone, String status, String amount,
                       String refId, String refType, String orderId, String source, String distance, String tax) {
        this.createdDate = createdDate;
        this.createdTime = createdTime;
        this.phone = phone;
        this.status = status;
        this.amount = amount;
        this.refId = refId;
        this.refType = refType;
        this.orderId = orderId;
        this.source = source;
        this.distance = distance;
        this.tax = tax;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getPhone() {
        return phone;
    }

    public String getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public String getRefId() {
        return refId;
    }

    public String getRefType() {
        return refType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSource() {
        return source;
    }

    public String getDistance() {
        return distance;
    }

    public String getTax() {
        return tax;
    }
}
