/*
 * Each payment step is one request through BasePresenter.request, with the repository reply passed
 * to listeners through showContent. isAttached reports whether a listener is currently in the
 * list, so a caller can check membership before acting. The amount types differ per call: a float,
 * an int or a String.
 */
package com.telleza.merchantapp.presenter;

import android.content.Context;

import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.repository.ApiRepository;

import org.json.JSONObject;

/**
 * Online payments (Razorpay and Paytm) and the recharge history.
 */
public class PaymentManager extends BasePresenter {

    public void attach(UIUpdateListener listener) {
        add(listener);
    }

    public void attachView(UIUpdateListener listener) {
        add(listener);
    }

    public void detach(UIUpdateListener listener) {
        remove(listener);
    }

    public void detachView(UIUpdateListener listener) {
        remove(listener);
    }

    public boolean isAttached(UIUpdateListener listener) {
        return contains(listener);
    }

    /** Marks the payment authorized and returns its amount and order (PaymentResponse). */
    public void fetchPaymentDetails(Context context, String paymentId, int orderId) {
        request(ApiRepository.getInstance().markPaymentAuthorized(context, paymentId, orderId));
    }

    /**
     * The amount is an int here, while initiatePayment takes a float and initiatePaytmPayment a
     * String. Each is passed on as given, with no conversion between them.
     */
    public void capturePayment(Context context, String paymentId, int orderId, int amount) {
        request(ApiRepository.getInstance().capturePayment(context, paymentId, orderId, amount));
    }

    public void initiatePayment(Context context, float amount) {
        request(ApiRepository.getInstance().initiatePayment(context, amount));
    }

    public void initiatePaytmPayment(Context context, String channel, String amount) {
        request(ApiRepository.getInstance().fetchInvoiceDetail(context, channel, amount));
    }

    /**
     * The JSONObject goes on whole to submitJsonPayload; nothing here reads or checks its fields.
     */
    public void verifyPaytmPayment(Context context, JSONObject transaction) {
        request(ApiRepository.getInstance().submitJsonPayload(context, transaction));
    }

    public void loadRecharges(Context context, int page) {
        request(ApiRepository.getInstance().getRecharges(context, page));
    }
}
