/*
 * fetchDistance asks for the free delivery drivers, the same call as
 * DriverPresenter.requestDrivers, and the reply reaches attached listeners through showContent.
 * addListener and attach are interchangeable.
 */
package com.telleza.merchantapp.presenter;

import android.content.Context;

import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.repository.ApiRepository;

/**
 * How soon a driver can reach the merchant.
 */
public class DistancePresenter extends BasePresenter {

    public void addListener(UIUpdateListener listener) {
        add(listener);
    }

    public void attach(UIUpdateListener listener) {
        add(listener);
    }

    public void detach(UIUpdateListener listener) {
        remove(listener);
    }

    /** The free drivers with their reach times (DriverListResponse). */
    public void fetchDistance(Context context) {
        request(ApiRepository.getInstance().getFreeDeliveryDrivers(context));
    }
}
