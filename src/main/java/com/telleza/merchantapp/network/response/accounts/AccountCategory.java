/*
 * Maps one named category and its list of service configurations from JSON.
 */
package com.telleza.merchantapp.network.response.accounts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AccountCategory{

	@Expose
	@SerializedName("name")
	private String name;

	/**
	 * Starts as an empty list, so getServices returns an empty list rather than null when the
	 * reply has no services key.
	 */
	@Expose
	@SerializedName("services")
	private List<ServiceConfig> services = new ArrayList<>();

	public String getName() {
		return name;
	}

	public List<ServiceConfig> getServices() {
		return services;
	}
}
