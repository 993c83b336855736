/*
 * Holds one service's rate configuration, mapped from rate_config into a TimeSlots object.
 */
package com.telleza.merchantapp.network.response.accounts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceConfig{

	@Expose
	@SerializedName("rate_config")
	private TimeSlots rateConfig;

	public TimeSlots getRateConfig() {
		return rateConfig;
	}
}
