/*
 * Holds feedback statistics as three string lists: dates, positive feedback and negative feedback,
 * with values kept as text. Each list starts empty, so a missing key gives an empty list instead
 * of null.
 */
package com.telleza.merchantapp.network.response.stats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FeedbackStats{

	@Expose
	@SerializedName("dates")
	private List<String> dates = new ArrayList<>();

	@Expose
	@SerializedName("positive_feedback")
	private List<String> positiveFeedback = new ArrayList<>();

	@Expose
	@SerializedName("negative_feedback")
	private List<String> negativeFeedback = new ArrayList<>();

	public List<String> getDates() {
		return dates;
	}

	public List<String> getPositiveFeedback() {
		return positiveFeedback;
	}

	public List<String> getNegativeFeedback() {
		return negativeFeedback;
	}
}
