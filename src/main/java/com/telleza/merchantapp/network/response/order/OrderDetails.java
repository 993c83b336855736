/*
 * Carries one order: its state, ids, amount and payment, customer phone, items, note, address with
 * locality and sub-locality, acknowledgement code, trip id and eta. Gson fills each field from its
 * annotated key, and the class offers only getters. Boxed fields stay null when their key is
 * absent, so callers must check them before unboxing.
 */
package com.telleza.merchantapp.network.response.order;

import com.telleza.merchantapp.network.response.commonorder.OrderItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetails {
    @SerializedName("state")
    @com.google.gson.annotations.Expose
    private String state;
    @SerializedName("internal_order_id")
    @com.google.gson.annotations.Expose
    private String internalOrderId;
    @SerializedName("external_order_id")
    @com.google.gson.annotations.Expose
    private String externalOrderId;
    /**
     * This is a single-precision Float, so it keeps only about seven significant digits. For
     * example, 1234567.89 is stored as 1234567.875 and prints as 1234567.9.
     */
    @SerializedName("amount")
    @com.google.gson.annotations.Expose
    private Float amount;
    @SerializedName("payment_type")
    @com.google.gson.annotations.Expose
    private String paymentType;
    @SerializedName("customer_phone_no")
    @com.google.gson.annotations.Expose
    private String customerPhoneNo;
    /**
     * The JSON key differs from the field name, so only the annotation ties them together.
     * getIsPartnerOrder may return null, and testing the result directly in an if would then throw
     * on unboxing.
     */
    @SerializedName("is_tinyowl")
    @com.google.gson.annotations.Expose
    private Boolean isPartnerOrder;
    /**
     * Unlike the list fields in the other replies, this one has no initializer, so a missing
     * order_items key leaves null rather than an empty list.
     */
    @SerializedName("order_items")
    @com.google.gson.annotations.Expose
    private List<OrderItem> orderItems;
    @SerializedName("note")
    @com.google.gson.annotations.Expose
    private String note;
    @SerializedName("updated_at")
    @com.google.gson.annotations.Expose
    private String updatedAt;
    @SerializedName("address")
    @com.google.gson.annotations.Expose
    private String address;
    @SerializedName("locality")
    @com.google.gson.annotations.Expose
    private String locality;
    @SerializedName("locality_id")
    @com.google.gson.annotations.Expose
    private Integer localityId;
    @SerializedName("sub_locality")
    @com.google.gson.annotations.Expose
    private String subLocality;
    @SerializedName("sub_locality_id")
    @com.google.gson.annotations.Expose
    private Integer subLocalityId;
    @SerializedName("ack_code")
    @com.google.gson.annotations.Expose
    private String ackCode;
    /**
     * This is a primitive int, so an absent or null trip_id leaves 0, which looks the same as a
     * real zero id. The other numeric fields are boxed and show a missing value as null.
     */
    @SerializedName("trip_id")
    @com.google.gson.annotations.Expose
    private int tripId;
    @SerializedName("eta")
    @com.google.gson.annotations.Expose
    private Integer eta;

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

    public Boolean getIsPartnerOrder() {
        return isPartnerOrder;
    }

    public List<OrderItem> getOrderItems() {
        return orderItems;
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

    public Integer getLocalityId() {
        return localityId;
    }

    public String getSubLocality() {
        return subLocality;
    }

    public Integer getSubLocalityId() {
        return subLocalityId;
    }

    public String getAckCode() {
        return ackCode;
    }

    public int getTripId() {
        return tripId;
    }

    public Integer getEta() {
        return eta;
    }

    public String getNote() {
        return note;
    }
}
