/*
 * Holds the order fields shared by InprogressDataModel and OrderDataModel, which fill them in
 * their constructors and their Parcel constructors. The getters return the stored values as they
 * are, with no defaults.
 */
package com.telleza.merchantapp.model;

import com.telleza.merchantapp.network.response.commonorder.OrderItem;

import java.util.List;

/**
 * Shared order fields. Subclasses assign the protected fields directly, and only updatedAt has a
 * setter.
 */
public class OrderBase {

	protected int tripId;
	protected String externalOrderId;
	protected String orderId;
	/**
	 * sourceName has no getter here; OrderDataModel sets it and parcels it, while
	 * InprogressDataModel leaves it null.
	 */
	protected String sourceName;
	protected String state;
	protected String address;
	protected float amount;
	protected String paymentType;
	protected String customerPhoneNo;
	protected String locality;
	protected String subLocality;
	/**
	 * The locality ids are boxed Integers and may be null; the subclasses parcel them with
	 * writeValue to keep that null.
	 */
	protected Integer localityId;
	protected Integer subLocalityId;
	protected String note;
	protected List<OrderItem> items;
	protected boolean partnerOrder;
	protected String updatedAt;


	public int getTripId() {
		return tripId;
	}

	public boolean isPartnerOrder() {
		return partnerOrder;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller change this order's items.
	 */
	public List<OrderItem> getItems() {
		return items;
	}

	public String getLocality() {
		return locality;
	}

	public String getSubLocality() {
		return subLocality;
	}

	public Integer getLocalityId() {
		return localityId;
	}

	public Integer getSubLocalityId() {
		return subLocalityId;
	}

	public String getState() {
		return state;
	}

	public String getCustomerPhoneNo() {
		return customerPhoneNo;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public float getAmount() {
		return amount;
	}

	public String getAddress() {
		return address;
	}

	public String getExternalOrderId() {
		return externalOrderId;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}
}
