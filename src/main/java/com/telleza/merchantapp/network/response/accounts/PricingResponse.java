/*
 * Top-level pricing reply: a status object beside the pricing details, whose categories lead
 * through ServiceConfig to TimeSlots for each service's rate tables.
 */
package com.telleza.merchantapp.network.response.accounts;

import com.telleza.merchantapp.network.response.StatusCode;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PricingResponse{

	@Expose
	@SerializedName("status")
	private StatusCode status;

	@Expose
	@SerializedName("pricing_details")
	private PricingDetails pricingDetails;

	public StatusCode getStatus(){
		return status;
	}
	public PricingDetails getPricingDetails(){
		return pricingDetails;
	}

}
