/*
 * Holds the session reply: status, auth key, an update-required flag and a list of feature-flag
 * sets. requireUpdate is a boxed Boolean and may be null, while features starts empty, so a
 * missing key gives an empty list.
 */
package com.telleza.merchantapp.network.response.session;

import com.telleza.merchantapp.network.response.FeatureFlags;
import com.telleza.merchantapp.network.response.StatusCode;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SessionConfig{

	@Expose
	@SerializedName("status")
	private StatusCode status;

	@Expose
	@SerializedName("authKey")
	private String authKey;


	@Expose
	@SerializedName("requireUpdate")
	private Boolean requireUpdate;


	@Expose
	@SerializedName("features")
	private List<FeatureFlags> features = new ArrayList<>();
	public StatusCode getStatus(){
		return status;
	}

	public String getAuthKey(){
		return authKey;
	}

	public Boolean getRequireUpdate() {
		return requireUpdate;
	}
	public List<FeatureFlags> getFeatures() {
		return features;
	}
}
