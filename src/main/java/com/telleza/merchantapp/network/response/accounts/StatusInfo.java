/*
 * Pairs a status object with an array of string values; neither field carries a Gson annotation.
 */
package com.telleza.merchantapp.network.response.accounts;

import com.telleza.merchantapp.network.response.StatusCode;

public class StatusInfo{

	private StatusCode status;

	private String[] values;


	public StatusCode getStatus() {
		return status;
	}

	public String[] getValues() {
		return values;
	}
}
