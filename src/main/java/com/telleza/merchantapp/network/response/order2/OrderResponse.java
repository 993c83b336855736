/*
 * Reply to an order request, giving the status object and the order id returned by the server as a
 * string.
 */
package com.telleza.merchantapp.network.response.order2;

import com.telleza.merchantapp.network.response.StatusCode;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderResponse{

	@Expose
	@SerializedName("status")
	private StatusCode status;

	@Expose
	@SerializedName("order_id")
	private String orderId;

	public StatusCode getStatus(){
		return status;
	}
	public String getOrderId(){
		return orderId;
	}
}
