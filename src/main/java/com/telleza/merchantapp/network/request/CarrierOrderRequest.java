/*
 * Gson body for a carrier order in which each field is written under its @SerializedName key;
 * TripOrderRequest nests one of these under "trip_order". Under Gson's default settings, null
 * fields, including the boxed Float amounts, are left out of the JSON.
 */
package com.telleza.merchantapp.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarrierOrderRequest {

	@Expose
	@SerializedName("carrier_type")
	private String carrierType;

	@Expose
	@SerializedName("amount")
	private Float amount;

	@Expose
	@SerializedName("amount_to_be_collected")
	private Float amountToBeCollected;

	@Expose
	@SerializedName("address")
	private String address;

	@Expose
	@SerializedName("phone_no")
	private String phoneNo;

	/**
	 * Locality ids are sent as strings here, although the order models keep them as Integers.
	 */
	@Expose
	@SerializedName("locality_id")
	private String localityId;

	@Expose
	@SerializedName("sub_locality_id")
	private String subLocalityId;
	
	@Expose
	@SerializedName("internal_order_id")
	private String internalOrderId;

	@Expose
	@SerializedName("order_id")
	private String orderId;

	@Expose
	@SerializedName("delivery_time")
	private String deliveryTime;
	
	/**
	 * The first two parameters are amount and then carrierType, the reverse of the field order, so
	 * callers must pass them in that order.
	 */
	public CarrierOrderRequest(Float amount, String carrierType, Float amountToBeCollected, String address, String phoneNo, String localityId, String subLocalityId,
			String internalOrderId, String orderId, String deliveryTime) {
		this.carrierType = carrierType;
		this.amount = amount;
		this.amountToBeCollected = amountToBeCollected;
		this.address = address;
		this.phoneNo = phoneNo;
		this.localityId = localityId;
		this.subLocalityId = subLocalityId;
		this.internalOrderId = internalOrderId;
		this.orderId = orderId;
		this.deliveryTime = deliveryTime;
	}

}
