/*
 * Gson body that wraps a CarrierOrderRequest under "trip_order" together with auth_key and
 * force_multi.
 */
package com.telleza.merchantapp.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TripOrderRequest {

	@Expose
	@SerializedName("auth_key")
	private String authKey;

	@Expose
	@SerializedName("trip_order")
	private CarrierOrderRequest tripOrder;
	
	@Expose
	@SerializedName("force_multi")
	private Boolean forceMulti;

	/**
	 * The argument order mixes nested and outer values: authKey, internalOrderId and forceMulti
	 * sit between subLocalityId and orderId. The nested CarrierOrderRequest is then built with its
	 * own argument order.
	 */
	public TripOrderRequest(Float amount, String carrierType, Float amountToBeCollected, String address, String phoneNo, String localityId, String subLocalityId, String authKey, String internalOrderId, Boolean forceMulti, String orderId, String deliveryTime) {
		this.tripOrder = new CarrierOrderRequest(amount, carrierType, amountToBeCollected, address, phoneNo, localityId, subLocalityId, internalOrderId, orderId, deliveryTime);
		this.authKey = authKey;
		this.forceMulti = forceMulti;
	}

}
