/*
 * Holds two rate tables, on-demand and scheduled. Each table is a list of rows, and each row is a
 * list of strings; a table is null when its key is missing.
 */
package com.telleza.merchantapp.network.response.accounts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimeSlots{

	@Expose
	@SerializedName("on_demand")
	private List<List<String>> onDemand;

	@Expose
	@SerializedName("scheduled")
	private List<List<String>> scheduled;

	public List<List<String>> getOnDemand() {
		return onDemand;
	}

	public List<List<String>> getScheduled() {
		return scheduled;
	}
}
