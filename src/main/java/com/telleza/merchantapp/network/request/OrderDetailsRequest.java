/*
 * Gson body for the order details that CreateOrderRequest places under "trip_order": the ids,
 * delivery time and type, the amounts, the address, the phone and the locality ids, each under its
 * @SerializedName key. The constructor copies its ten arguments straight into the fields with no
 * checks.
 */
package com.telleza.merchantapp.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderDetailsRequest {

	@Expose
	@SerializedName("order_id")
	private String orderId;

	@Expose
	@SerializedName("customer_order_id")
	private String customerOrderId;

	@Expose
	@SerializedName("delivery_time")
	private String deliveryTime;

	@Expose
	@SerializedName("delivery_type")
	private String deliveryType;

	@Expose
	@SerializedName("amount")
	private Float amount;

	/**
	 * amount and amountToBeCollected are separate boxed values; a null one is left out of the JSON
	 * under Gson's default settings.
	 */
	@Expose
	@SerializedName("amount_to_be_collected")
	private Float amountToBeCollected;

	@Expose
	@SerializedName("address")
	private String address;

	@Expose
	@SerializedName("phone_no")
	private String phoneNo;

	@Expose
	@SerializedName("locality_id")
	private String localityId;

	@Expose
	@SerializedName("sub_locality_id")
	private String subLocalityId;

	public OrderDetailsRequest(String orderId, String customerOrderId, String deliveryTime,
							   String deliveryType, Float amount, Float amountToBeCollected,
							   String address, String phoneNo, String localityId, String subLocalityId) {
		this.orderId = orderId;
		this.customerOrderId = customerOrderId;
		this.deliveryTime = deliveryTime;
		this.deliveryType = deliveryType;
		this.amount = amount;
		this.amountToBeCollected = amountToBeCollected;
		this.address = address;
		this.phoneNo = phoneNo;
		this.localityId = localityId;
		this.subLocalityId = subLocalityId;
	}
}
