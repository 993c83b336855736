/*
 * Holds order statistics as string lists for dates, order counts and gmv. The numbers stay as text
 * for callers to parse, and each list stays empty when its key is absent.
 */
package com.telleza.merchantapp.network.response.stats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OrderStats{

	@Expose
	@SerializedName("dates")
	private List<String> dates = new ArrayList<>();

	@Expose
	@SerializedName("orders_count")
	private List<String> ordersCount = new ArrayList<>();

	@Expose
	@SerializedName("gmv")
	private List<String> gmv = new ArrayList<>();

	public List<String> getDates() {
		return dates;
	}

	public List<String> getOrdersCount() {
		return ordersCount;
	}

	public List<String> getGmv() {
		return gmv;
	}
}
