/*
 * Gson body that records a payment with its amount, bank name, mode, transaction id and auth key.
 * The constructor takes them in that order, and under Gson's default settings a null amount is
 * left out of the JSON.
 */
package com.telleza.merchantapp.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentRequest {

	@Expose
	@SerializedName("amount")
	private Float amount;

	@Expose
	@SerializedName("bank_name")
	private String bankName;

	@Expose
	@SerializedName("mode")
	private String mode;

	@Expose
	@SerializedName("transaction_id")
	private String transactionId;

	@Expose
	@SerializedName("auth_key")
	private String authKey;

	
	public PaymentRequest(Float amount, String bankName, String mode, String transactionId, String authKey) {
		this.amount = amount;
		this.bankName = bankName;
		this.mode = mode;
		this.transactionId = transactionId;
		this.authKey = authKey;
	}
}
