/*
 * Holds trip timing statistics as four string lists: dates plus reached-pickup, pickup-waiting and
 * shipping values. The class does not check that the lists have equal lengths, so callers that
 * pair them by index must check this themselves. Each list defaults to empty.
 */
package com.telleza.merchantapp.network.response.stats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TripTimeline{

	@Expose
	@SerializedName("dates")
	private List<String> dates = new ArrayList<>();

	@Expose
	@SerializedName("reached_pickup")
	private List<String> reachedPickup = new ArrayList<>();

	@Expose
	@SerializedName("pickup_waiting")
	private List<String> pickupWaiting = new ArrayList<>();

	@Expose
	@SerializedName("shipping")
	private List<String> shipping = new ArrayList<>();

	public List<String> getDates() {
		return dates;
	}

	public List<String> getReachedPickup() {
		return reachedPickup;
	}

	public List<String> getPickupWaiting() {
		return pickupWaiting;
	}

	public List<String> getShipping() {
		return shipping;
	}
}
