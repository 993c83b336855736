/*
 * Every method passes one repository call to BasePresenter.request. Attached listeners see loading
 * start, then the reply through showContent or the failure through showError, then loading stop.
 * All the attach and detach names reach the same add and remove, so a listener registered under
 * two names is held once. Several methods hit the same endpoint and get the same reply type, so a
 * listener cannot tell which of them ran. Only submitPaymentRequest adds a step of its own after
 * the reply.
 */
package com.telleza.merchantapp.presenter;

import android.content.Context;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.application.RoadRunnrApplication;
import com.telleza.merchantapp.interfaces.ProgressDialogHandler;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.repository.ApiRepository;
import com.telleza.merchantapp.network.request.DriverRatingRequest;
import com.telleza.merchantapp.network.request.PaymentRequest;
import com.telleza.merchantapp.network.request.ProfileRequest;
import com.telleza.merchantapp.network.response.ErrorMessages;
import com.telleza.merchantapp.network.response.status.StatusWrapper;

import rx.functions.Action1;

/**
 * The single requests of many screens: merchant details, cancel reasons, issue types, profile,
 * sign-up, referral code, feedback, recharges, addresses, delivery estimates and distances.
 */
public class ApiRequestManager extends BasePresenter {

    /**
     * add skips a listener that is already present, so this method and the four aliases below can
     * be mixed without doubling any notice.
     */
    public void attachView(UIUpdateListener listener) {
        add(listener);
    }

    public void attach(UIUpdateListener listener) {
        add(listener);
    }

    public void addListener(UIUpdateListener listener) {
        add(listener);
    }

    public void attachListener(UIUpdateListener listener) {
        add(listener);
    }

    public void registerListener(UIUpdateListener listener) {
        add(listener);
    }

    /**
     * Removing a listener that was never attached does nothing. Since add keeps no duplicates, one
     * call here is enough to stop all notices.
     */
    public void detachView(UIUpdateListener listener) {
        remove(listener);
    }

    public void detach(UIUpdateListener listener) {
        remove(listener);
    }

    public void removeListener(UIUpdateListener listener) {
        remove(listener);
    }

    public void detachListener(UIUpdateListener listener) {
        remove(listener);
    }

    public void unregisterListener(UIUpdateListener listener) {
        remove(listener);
    }

    /**
     * No endpoint goes with this call and no listener is attached to the instance it is made on,
     * so there is nothing to do.
     */
    public void initialize(Context context) {
    }

    /**
     * The manual recharge dialog. Besides showContent, a listener that handles a progress dialog
     * is told the outcome in words, which is how that dialog shows it.
     */
    public void submitPaymentRequest(PaymentRequest paymentRequest) {
        // This result action replaces the default one, so showContent has to be called here
        // explicitly. BasePresenter calls showLoading(false) only after this action returns.
        request(ApiRepository.getInstance().rechargeAccount(paymentRequest), new Action1<StatusWrapper>() {
            @Override
            public void call(StatusWrapper result) {
                showContent(result);
                Context context = RoadRunnrApplication.getAppContext();
                // Code 200 picks the success text, and any other code, such as 422, is turned into
                // words by ErrorMessages for that code. A network failure never reaches this
                // action, so progress dialog handlers learn of it only through showError.
                int code = result.getStatus().getCode();
                String message = code == 200 ? context.getString(R.string.success_payment)
                        : ErrorMessages.getErrorMessage(context, code);
                // Listeners that are not a ProgressDialogHandler get only the showContent above.
                for (UIUpdateListener listener : listeners()) {
                    if (listener instanceof ProgressDialogHandler) {
                        ((ProgressDialogHandler) listener).cancelProgressDialog(true, message);
                    }
                }
            }
        });
    }

    /** The recharge screen's manual payment: the same endpoint as submitPaymentRequest. */
    public void submitManualPayment(PaymentRequest paymentRequest) {
        // Unlike submitPaymentRequest, this only calls showContent, so no progress dialog is
        // closed with a message.
        request(ApiRepository.getInstance().rechargeAccount(paymentRequest));
    }

    public void fetchCancelReasons(Context context) {
        request(ApiRepository.getInstance().getCancellationReasons(context));
    }

    public void loadProfile(Context context) {
        request(ApiRepository.getInstance().getUserDetails(context));
    }

    public void submitProfile(ProfileRequest profileRequest) {
        request(ApiRepository.getInstance().signUp(profileRequest));
    }

    /** merchant/details (MerchantResponse), for the profile tab. */
    public void fetchMerchantProfile(Context context) {
        request(ApiRepository.getInstance().getMerchantDetails(context));
    }

    /** merchant/details (MerchantResponse), for the available credit. */
    public void fetchMerchantDetails(Context context) {
        request(ApiRepository.getInstance().getMerchantDetails(context));
    }

    /** merchant/details (MerchantResponse), for the dashboard's wallet and postpaid state. */
    public void fetchPayments(Context context) {
        request(ApiRepository.getInstance().getMerchantDetails(context));
    }

    /**
     * The code is passed on as given; nothing here checks it for null or empty.
     */
    public void submitReferralCode(Context context, String referralCode) {
        request(ApiRepository.getInstance().applyReferralCode(context, referralCode));
    }

    public void loadIssues(Context context) {
        request(ApiRepository.getInstance().getIssueTypes(context));
    }

    public void submitFeedback(DriverRatingRequest ratingRequest) {
        request(ApiRepository.getInstance().createIssue(ratingRequest));
    }

    /**
     * The url, origins, destinations and sensor values are handed on whole; this class builds none
     * of them.
     */
    public void fetchDistanceMatrix(String url, String origins, String destinations, boolean sensor) {
        request(ApiRepository.getInstance().getDistanceMatrix(url, origins, destinations, sensor));
    }

    public void fetchAddressesByPhone(Context context, String phoneNumber) {
        request(ApiRepository.getInstance().getAddressByPhone(context, phoneNumber));
    }

    /**
     * Without a leg id this asks for the single delivery estimate. The overload below passes
     * legId, with the same sub-locality, to the multi-leg endpoint instead.
     */
    public void fetchDeliveryEstimate(Context context, int subLocalityId) {
        request(ApiRepository.getInstance().getDeliveryEstimate(context, subLocalityId));
    }

    public void fetchDeliveryEstimate(Context context, String legId, int subLocalityId) {
        request(ApiRepository.getInstance().getMultiLegDeliveryEstimate(context, legId, subLocalityId));
    }
}
