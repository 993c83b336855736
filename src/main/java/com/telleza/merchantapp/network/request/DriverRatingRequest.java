/*
 * Gson body that sends a driver rating with an issue, sub-issue, description and order id, under
 * the snake_case keys from @SerializedName.
 */
package com.telleza.merchantapp.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DriverRatingRequest {

	@Expose
	@SerializedName("auth_key")
	private String authKey;

	/**
	 * driverRating is a primitive int, so it is always written, while the String fields are left
	 * out when null under Gson's default settings.
	 */
	@Expose
	@SerializedName("driver_rating")
	private int driverRating;

	@Expose
	@SerializedName("issue")
	private String issue;

	@Expose
	@SerializedName("sub_issue")
	private String subIssue;

	@Expose
	@SerializedName("description")
	private String description;

	@Expose
	@SerializedName("order_id")
	private String orderId;

	public DriverRatingRequest(String authKey, int driverRating, String issue, String subIssue, String description, String orderId) {
		this.authKey = authKey;
		this.driverRating = driverRating;
		this.issue = issue;
		this.subIssue = subIssue;
		this.description = description;
		this.orderId = orderId;
	}
	
	}
