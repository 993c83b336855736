/*
 * Gson body that reports an issue for an order, using the same auth_key, issue, sub_issue,
 * description and order_id keys as DriverRatingRequest but without a rating. Under Gson's default
 * settings, null strings are omitted from the JSON.
 */
package com.telleza.merchantapp.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IssueRequest {

	@Expose
	@SerializedName("auth_key")
	private String authKey;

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

	public IssueRequest(String authKey, String issue, String subIssue, String description, String orderId) {
		this.authKey = authKey;
		this.issue = issue;
		this.subIssue = subIssue;
		this.description = description;
		this.orderId = orderId;
	}
}
