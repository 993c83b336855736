/*
 * Holds rating statistics as four string lists: dates plus food quality, delivery time and driver
 * behaviour ratings. Values are kept as text, and every list starts empty, so absent keys leave
 * empty lists rather than null.
 */
package com.telleza.merchantapp.network.response.stats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RatingStats{

	@Expose
	@SerializedName("dates")
	private List<String> dates = new ArrayList<>();

	@Expose
	@SerializedName("food_quality")
	private List<String> foodQuality = new ArrayList<>();

	@Expose
	@SerializedName("delivery_time")
	private List<String> deliveryTime = new ArrayList<>();

	@Expose
	@SerializedName("driver_behaviour")
	private List<String> driverBehaviour = new ArrayList<>();

	public List<String> getDates() {
		return dates;
	}

	public List<String> getFoodQuality() {
		return foodQuality;
	}

	public List<String> getDeliveryTime() {
		return deliveryTime;
	}

	public List<String> getDriverBehaviour() {
		return driverBehaviour;
	}
}
