/*
 * Gson model for the "order_details" object of an active order. It holds the order's state, its
 * two ids, amount, payment type, customer phone, last-update text and address parts. Every field
 * is a reference type, so any key missing from the JSON leaves its getter returning null.
 */
package com.telleza.merchantapp.network.response.activeorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderDetails {
    @SerializedName("state")
    @Expose
    private String state;

    @SerializedName("internal_order_id")
    @Expose
    private String internalOrderId;

    @SerializedName("external_order_id")
    @Expose
    private String externalOrderId;

    /**
     * Parsed as a Float from the JSON value; the boxed type lets a missing amount come through as
     * null rather than 0, so callers must check before unboxing.
     */
    @SerializedName("amount")
    @Expose
    private Float amount;

    @SerializedName("payment_type")
    @Expose
    private String paymentType;

    @SerializedName("customer_phone_no")
    @Expose
    private String customerPhoneNo;

    /**
     * Kept as the raw string from the JSON; no date parsing happens here.
     */
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("locality")
    @Expose
    private String locality;

    @SerializedName("sub_locality")
    @Expose
    private String subLocality;

    @SerializedName("city")
    @Expose
    private String city;

    public String getState() {
        return state;
    }

    public String getInternalOrderId() {
        return internalOrderId;
    }

    public String getExternalOrderId() {
        return externalOrderId;
    }

    public Float getAmount() {
        return amount;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getCustomerPhoneNo() {
        return customerPhoneNo;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getAddress() {
        return address;
    }

    public String getLocality() {
        return locality;
    }

    public String getSubLocality() {
        return subLocality;
    }

    public String getCity() {
        return city;
    }
}
