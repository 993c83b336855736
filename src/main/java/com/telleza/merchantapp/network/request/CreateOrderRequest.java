/*
 * Gson body that nests an OrderDetailsRequest under "trip_order" beside "auth_key". The
 * constructor forwards its first ten arguments, in the same order, to OrderDetailsRequest.
 */
package com.telleza.merchantapp.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateOrderRequest {

	@Expose
	@SerializedName("trip_order")
	private OrderDetailsRequest tripOrder;

	@Expose
	@SerializedName("auth_key")
	private String authKey;

	public CreateOrderRequest(String orderId, String customerOrderId, String deliveryTime, String deliveryType,
							  Float amount, Float amountToBeCollected, String address, String phoneNo,
							  String localityId, String subLocalityId, String authKey) {
		tripOrder = new OrderDetailsRequest(orderId, customerOrderId, deliveryTime, deliveryType,
										amount, amountToBeCollected, address, phoneNo,
										localityId, subLocalityId);
		this.authKey = authKey;
	}
}
