/*
 * Gson body for logging in, sent under the device_id, email, password, app_version,
 * app_version_code and sim_data keys. The constructor takes the values in that same order and does
 * no checks on them.
 */
package com.telleza.merchantapp.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginRequest {

	@Expose
	@SerializedName("device_id")
	private String deviceId;
	@Expose
	@SerializedName("email")
	private String email;
	@Expose
	@SerializedName("password")
	private String password;
	@Expose
	@SerializedName("app_version")
	private String appVersion;
	/**
	 * The version code is sent as a String, not as a number.
	 */
	@Expose
	@SerializedName("app_version_code")
	private String appVersionCode;
	@Expose
	@SerializedName("sim_data")
	private String simData;

	public LoginRequest(String deviceId, String email, String password, String appVersion, String appVersionCode, String simData) {
		this.deviceId = deviceId;
		this.email = email;
		this.password = password;
		this.appVersion = appVersion;
		this.appVersionCode = appVersionCode;
		this.simData = simData;
	}

}
