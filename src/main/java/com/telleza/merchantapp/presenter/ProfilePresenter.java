/*
 * Three profile changes, each one request through BasePresenter.request whose reply reaches
 * attached listeners through showContent. changePassword passes the current, new and confirmation
 * values without comparing them here.
 */
package com.telleza.merchantapp.presenter;

import android.content.Context;

import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.a.profile.MerchantProfile;
import com.telleza.merchantapp.network.repository.ApiRepository;

/**
 * Editing the profile: password, phone number and business details.
 */
public class ProfilePresenter extends BasePresenter {

    public void attachView(UIUpdateListener listener) {
        add(listener);
    }

    public void changePassword(Context context, String currentPassword, String newPassword, String confirmPassword) {
        request(ApiRepository.getInstance().updatePassword(context, currentPassword, newPassword, confirmPassword));
    }

    public void changePhoneNumber(Context context, String phoneNumber) {
        request(ApiRepository.getInstance().requestPhoneUpdate(context, phoneNumber));
    }

    public void updateBusinessDetails(Context context, MerchantProfile merchantProfile) {
        // The profile object is sent exactly as the caller filled it.
        request(ApiRepository.getInstance().updateUser(context, merchantProfile));
    }
}
