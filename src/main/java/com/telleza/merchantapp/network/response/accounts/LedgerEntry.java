/*
 * Holds one ledger row as seven strings read by Gson. The amount fields service_tax and
 * payment_delta stay as text, so callers must parse them before doing any arithmetic.
 */
package com.telleza.merchantapp.network.response.accounts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LedgerEntry{

	@Expose
	@SerializedName("ref_id")
	private String refId;

	@Expose
	@SerializedName("ref_type")
	private String refType;

	@Expose
	@SerializedName("action")
	private String action;

	@Expose
	@SerializedName("service_tax")
	private String serviceTax;

	@Expose
	@SerializedName("payment_delta")
	private String paymentDelta;

	/**
	 * The creation time is kept as the raw string from the reply; no date parsing happens here.
	 */
	@Expose
	@SerializedName("created_at")
	private String createdAt;
	@Expose
	@SerializedName("phone_no")
	private String phoneNo;
	public String getRefId() {
		return refId;
	}

	public String getRefType() {
		return refType;
	}

	public String getAction() {
		return action;
	}

	public String getServiceTax() {
		return serviceTax;
	}

	public String getPaymentDelta() {
		return paymentDelta;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public String getPhoneNo() {
		return phoneNo;
	}
}
