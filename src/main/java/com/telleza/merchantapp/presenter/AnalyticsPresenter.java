/*
 * Each load method starts one independent request through BasePresenter. Every result goes to
 * showContent on all attached listeners, so a chart screen tells the four answers apart by their
 * type. Calling several methods at once switches loading on and off once per request.
 */
package com.telleza.merchantapp.presenter;

import android.content.Context;

import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.repository.ApiRepository;

/**
 * The order and customer analytics charts.
 */
public class AnalyticsPresenter extends BasePresenter {

    /**
     * Attaching the same listener twice keeps one entry, because add checks for it first.
     */
    public void attachView(UIUpdateListener listener) {
        add(listener);
    }

    public void detachView(UIUpdateListener listener) {
        remove(listener);
    }

    /** Orders and GMV per day (OrderStats). */
    public void loadOrderStats(Context context) {
        request(ApiRepository.getInstance().getShipmentsGmvData(context));
    }

    /** Trip phase times per day (TripTimeline). */
    public void loadTripTimeline(Context context) {
        request(ApiRepository.getInstance().getShipmentsTimesData(context));
    }

    /** Positive and negative feedback per day (FeedbackStats). */
    public void fetchFeedbackStats(Context context) {
        request(ApiRepository.getInstance().getPositiveNegativeFeedback(context));
    }

    /** Negative feedback by reason (RatingStats). */
    public void fetchRatingStats(Context context) {
        request(ApiRepository.getInstance().getNegativeFeedbackRating(context));
    }
}
