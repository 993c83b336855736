/*
 * Two independent requests go through BasePresenter.request: the free drivers, and the
 * sub-localities of a locality. Both replies reach the same listeners through showContent, so a
 * listener tells a driver list from a LocalityList by its type.
 */
package com.telleza.merchantapp.presenter;

import android.content.Context;

import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.repository.ApiRepository;

/**
 * Drivers available for a booking.
 */
public class DriverPresenter extends BasePresenter {

    public void attach(UIUpdateListener listener) {
        add(listener);
    }

    public void detach(UIUpdateListener listener) {
        remove(listener);
    }

    public void requestDrivers(Context context) {
        request(ApiRepository.getInstance().getFreeDeliveryDrivers(context));
    }

    /** The sub-localities of a chosen locality (LocalityList). */
    public void fetchSubLocalities(Context context, String localityId) {
        request(ApiRepository.getInstance().getSubLocalities(context, localityId));
    }
}
