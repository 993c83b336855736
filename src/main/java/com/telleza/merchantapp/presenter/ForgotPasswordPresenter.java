/*
 * Each step is a single request through BasePresenter, and its result goes to attached listeners
 * through showContent. The password reset takes two calls in order. First, requestOtp sends a
 * CredentialsRequest holding only the email. Then changePassword sends the same type carrying the
 * new password, its confirmation and the one-time password. resendOtp repeats the first step using
 * the email alone.
 */
package com.telleza.merchantapp.presenter;

import android.content.Context;

import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.repository.ApiRepository;
import com.telleza.merchantapp.network.request.LoginRequest;
import com.telleza.merchantapp.network.response.user.CredentialsRequest;

/**
 * The session: login, logout and the forgotten-password steps.
 */
public class ForgotPasswordPresenter extends BasePresenter {

    public void addListener(UIUpdateListener listener) {
        add(listener);
    }

    public void attachView(UIUpdateListener listener) {
        add(listener);
    }

    public void register(UIUpdateListener listener) {
        add(listener);
    }

    public void detach(UIUpdateListener listener) {
        remove(listener);
    }

    public void detachView(UIUpdateListener listener) {
        remove(listener);
    }

    public void unregister(UIUpdateListener listener) {
        remove(listener);
    }

    /**
     * The six values go into a new LoginRequest in the order given, and none of them is checked
     * here.
     */
    public void login(String deviceId, String email, String password, String appVersion,
                      String appVersionCode, String simData) {
        request(ApiRepository.getInstance().verifyDeviceLogin(
                new LoginRequest(deviceId, email, password, appVersion, appVersionCode, simData)));
    }

    public void logout(Context context) {
        request(ApiRepository.getInstance().logoutDevice(context));
    }

    /** Asks for a one-time password for the email. */
    public void requestOtp(CredentialsRequest credentialsRequest) {
        request(ApiRepository.getInstance().changeAdminPassword(credentialsRequest));
    }

    /** Sets the new password with the one-time password. */
    public void changePassword(CredentialsRequest credentialsRequest) {
        request(ApiRepository.getInstance().updateAdminPassword(credentialsRequest));
    }

    /**
     * Takes the bare email string rather than a CredentialsRequest.
     */
    public void resendOtp(String email) {
        request(ApiRepository.getInstance().resendOtp(email));
    }
}
