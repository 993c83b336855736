package com.telleza.merchantapp.model;

import com.telleza.merchantapp.network.response.commonorder.OrderItem;

import java.util.List;

/**
 * Shared order fields. Subclasses assign the protected fields directly, and only remark has a
 * setter.
 */
public class OrderBase {

	protected int orderNumber;
	protected String orderCode;
	protected String customerName;
	protected String packageInfo;
	protected String pickupAddress;
	protected String customerPhone;
	protected float amount;
	protected String deliveryType;
	protected String deliveryTime;
	protected String status;
	protected String paymentMode;
	/**
	 * These are boxed and can be null, unlike orderNumber and amount.
	 */
	protected Integer localityId;
	protected Integer subLocalityId;
	protected String serviceType;
	protected List<OrderItem> items;
	protected boolean cashOnDelivery;
	protected String remark;


	public int getOrderNumber() {
		return orderNumber;
	}

	public boolean isCashOnDelivery() {
		return cashOnDelivery;
	}

	/**
	 * Returns the stored list itself, so changes made by callers affect this order.
	 */
	public List<OrderItem> getItems() {
		return items;
	}

	public String getStatus() {
		return status;
	}

	public String getPaymentMode() {
		return paymentMode;
	}

	public Integer getLocalityId() {
		return localityId;
	}

	public Integer getSubLocalityId() {
		return subLocalityId;
	}

	public String getPickupAddress() {
		return pickupAddress;
	}

	public String getDeliveryTime() {
		return deliveryTime;
	}

	public String getDeliveryType() {
		return deliveryType;
	}

	public float getAmount() {
		return amount;
	}

	public String getCustomerPhone() {
		return customerPhone;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
