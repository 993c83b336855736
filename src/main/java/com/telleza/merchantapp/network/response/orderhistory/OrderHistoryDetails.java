/*
 * Gson model for the details of one past order, read from the "order_details" object inside each
 * history entry. Compared with the active-order details, it adds line items, pickup timing, source
 * name, preparation time, locality ids and a note, and it keeps the amount as a string. Reference
 * fields stay null when their key is absent, while the one primitive field falls back to false.
 */
package com.telleza.merchantapp.network.response.orderhistory;

import com.telleza.merchantapp.network.response.commonorder.OrderItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderHistoryDetails {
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
     * A String here, unlike the Float in the active-order model, so no numeric parsing happens and
     * callers that need a number must convert it themselves.
     */
    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("payment_type")
    @Expose
    private String paymentType;

    @SerializedName("customer_phone_no")
    @Expose
    private String customerPhoneNo;

    /**
     * Bound to a JSON key whose text differs from the field name; as a primitive, it reads false
     * when that key is missing.
     */
    @SerializedName("is_tinyowl")
    @Expose
    private boolean partnerOrder;

    /**
     * Each element is parsed with the shared OrderItem model. With no initializer, the list is
     * null rather than empty when the key is absent.
     */
    @SerializedName("order_items")
    @Expose
    private List<OrderItem> orderItems;

    @SerializedName("expected_pickup_time")
    @Expose
    private String expectedPickupTime;

    @SerializedName("source_name")
    @Expose
    private String sourceName;

    @SerializedName("time_left_in_preparation")
    @Expose
    private String timeLeftInPreparation;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("locality")
    @Expose
    private String locality;

    /**
     * Both locality ids are boxed Integers, so a missing id reads as null, and unboxing it without
     * a check throws.
     */
    @SerializedName("locality_id")
    @Expose
    private Integer localityId;

    @SerializedName("sub_locality")
    @Expose
    private String subLocality;

    @SerializedName("sub_locality_id")
    @Expose
    private Integer subLocalityId;

    @SerializedName("note")
    @Expose
    private String note;

    public String getState() {
        return state;
    }

    public String getInternalOrderId() {
        return internalOrderId;
    }

    public String getExternalOrderId() {
        return externalOrderId;
    }

    public String getAmount() {
        return amount;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getCustomerPhoneNo() {
        return customerPhoneNo;
    }

    /**
     * Autoboxes the primitive field, so this getter never returns null.
     */
    public Boolean getPartnerOrder() {
        return partnerOrder;
    }

    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    public String getExpectedPickupTime() {
        return expectedPickupTime;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getTimeLeftInPreparation() {
        return timeLeftInPreparation;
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

    public String getNote() {
        return note;
    }
}
