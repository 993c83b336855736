/*
 * Carries three on/off switches that Gson reads from JSON. The fields are boxed Boolean, so a key
 * missing from the reply leaves null rather than false, and callers must check for null before
 * unboxing.
 */
package com.telleza.merchantapp.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeatureFlags{

	@Expose
	@SerializedName("accounting")
	private Boolean accounting;

	@Expose
	@SerializedName("channel")
	private Boolean channel;

	@Expose
	@SerializedName("skipfornow")
	private Boolean skipForNow;

	public Boolean getAccounting(){
		return accounting;
	}
	public Boolean getChannel(){
		return channel;
	}
	public Boolean getSkipForNow() {
		return skipForNow;
	}
}
