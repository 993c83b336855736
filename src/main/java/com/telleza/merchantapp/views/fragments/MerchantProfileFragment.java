/*
 * Shows a merchant's profile and the app version, with actions to change the password, share a
 * referral message and enter a referral code. The retained fragment attaches an ApiRequestManager
 * once in onCreate. Each onViewCreated binds the views, builds a progress dialog and requests the
 * profile, and the manager then calls showLoading, showContent and showError. On status 200,
 * showContent copies the non-null fields into the views and keeps the referral code that onClick
 * uses for sharing. onDestroy detaches the manager.
 */
package com.telleza.merchantapp.views.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.presenter.ApiRequestManager;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.response.ErrorMessages;
import com.telleza.merchantapp.network.response.user.MerchantResponse;
import com.telleza.merchantapp.util.CommonUtils;
import com.telleza.merchantapp.util.Logger;
import com.telleza.merchantapp.views.activities.ProfileActivity;

public class MerchantProfileFragment extends BaseFragment implements View.OnClickListener, UIUpdateListener {

    private static final String tag = MerchantProfileFragment.class.getSimpleName();

    private TextView nameText;
    private TextView emailText;
    private TextView referralCodeText;
    private TextView phoneText;
    private TextView addressText;
    private TextView versionText;
    private Button referFriendsButton;
    private Button changePasswordButton;
    private Button enterReferralCodeButton;
    /**
     * Null until a bound profile supplies a code. While it is null, the refer button shows a
     * snackbar instead of sharing.
     */
    private String referralCode;

    private ApiRequestManager presenter;
    /**
     * Rebuilt in each onViewCreated so that it belongs to the current activity. showLoading uses
     * the dialog built most recently.
     */
    private ProgressDialog progressDialog;

    public MerchantProfileFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes. onCreate and the presenter attach
        // then run only once, while onViewCreated runs again, makes the dialog on the new activity
        // and refetches the profile.
        setRetainInstance(true);
        presenter = new ApiRequestManager();
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_merchant_profile_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews reads getView(), which is already set here, and must run before bindListeners,
        // which uses the buttons it finds.
        bindViews();
        bindListeners();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Hang On...");
        progressDialog.setCancelable(false);
        versionText.setText(String.format("App version: %s", CommonUtils.getAppVersionName(getAppContext())));
        // Requested after the dialog exists, because the manager reports progress through
        // showLoading.
        presenter.fetchMerchantProfile(getActivity());
    }

    private void bindViews() {
        nameText = (TextView) getView().findViewById(R.id.tvMerchantName);
        emailText = (TextView) getView().findViewById(R.id.merchant_email);
        referralCodeText = (TextView) getView().findViewById(R.id.merchant_referral_code);
        phoneText = (TextView) getView().findViewById(R.id.merchant_phone);
        addressText = (TextView) getView().findViewById(R.id.merchant_address);
        referFriendsButton = (Button) getView().findViewById(R.id.refer_friends);
        changePasswordButton = (Button) getView().findViewById(R.id.change_password);
        enterReferralCodeButton = (Button) getView().findViewById(R.id.enter_referral_code);
        versionText = (TextView) getView().findViewById(R.id.tvAppVersion);
    }

    private void bindListeners() {
        changePasswordButton.setOnClickListener(this);
        referFriendsButton.setOnClickListener(this);
        enterReferralCodeButton.setOnClickListener(this);
    }

    /**
     * Each field is written only when it is non-null, so a missing value keeps the view's existing
     * text. For example, a phone of 12345 is shown as +91 12345.
     */
    private void bindMerchant(MerchantResponse response) {
        String merchantName = response.getMerchant().getName();
        if (merchantName != null) {
            nameText.setText(merchantName);
        }

        String merchantEmail = response.getMerchant().getEmail();
        if (merchantEmail != null) {
            emailText.setText(merchantEmail);
        }
        // Assigned before the null check, so a later profile without a code resets the stored
        // value and turns sharing off again.
        referralCode = response.getMerchant().getReferralCode();
        if (referralCode != null) {
            referralCodeText.setText(referralCode);
        }

        String merchantPhone = response.getMerchant().getPhone();
        if (merchantPhone != null) {
            phoneText.setText(String.format("+91 %s", merchantPhone));
        }

        // The address object is checked first because getAddressLine is called on it.
        if (response.getMerchant().getAddress() != null) {
            String address = response.getMerchant().getAddress().getAddressLine();
            if (address != null) {
                addressText.setText(address);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.change_password:
                intent = new Intent(getActivity(), ProfileActivity.class);
                intent.putExtra("toolbar_title", "Update Password");
                intent.putExtra("fragment_to_show", AccountInformationFragment.class.getSimpleName());
                startActivity(intent);
                break;
            case R.id.refer_friends:
                // Builds the message from refer_friend_text with the code filled in, then the
                // app_download string and a Play Store link made from this app's package name,
                // joined by single spaces.
                if (referralCode != null) {
                    String storeLink = "http://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                    String howTo = String.format(getString(R.string.refer_friend_text),referralCode);
                    String message = String.format("%s %s %s",
                            howTo,
                            getString(R.string.app_download), storeLink);
                    intent = new Intent();
                    // ACTION_SEND with a text/plain type lets the user pick which app sends the
                    // message.
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, message);
                    intent.setType("text/plain");
                    startActivity(intent);
                } else {
                    showSnackbar("You do not have a referral code, please contact our support team to generate one!");
                }
                break;
            case R.id.enter_referral_code:
                showReferralCodeDialog();
                break;
        }

    }

    /**
     * Removes any fragment tagged dialog in the same transaction before showing the new one, so
     * only one copy stays. addToBackStack lets Back undo the transaction and close the dialog. Any
     * exception is printed and otherwise ignored.
     */
    void showReferralCodeDialog() {
        try {
            if (isFragmentActive()) {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);

                ReferralCodeDialog dialog = ReferralCodeDialog.newInstance();
                dialog.show(ft, "dialog");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading(boolean loading) {
        if (loading) progressDialog.show();
        else progressDialog.dismiss();
    }

    @Override
    public void showContent(Object content) {
        if (content != null) {
            // Any non-null content is cast without a type check, so content of another type throws
            // a ClassCastException here.
            MerchantResponse response = (MerchantResponse) content;
            // Visibility is set before the status check, so the button follows this response even
            // when its status is an error.
            if (response.getMerchant().isReferralCodeEntryAllowed()) {
                enterReferralCodeButton.setVisibility(View.VISIBLE);
            } else {
                enterReferralCodeButton.setVisibility(View.GONE);
            }

            // A code other than 200 is mapped by ErrorMessages to text shown in a snackbar, and
            // the profile views are left unchanged.
            if (response.getStatus().getCode().intValue() == 200) {
                Logger.logInfo(tag, " Merchant id is =  " + response.getMerchant().getId());
                bindMerchant(response);
            } else {
                showSnackbar(ErrorMessages.getErrorMessage(getActivity(), response.getStatus().getCode().intValue()));
            }
        }
    }

    @Override
    public void showError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the single attach in onCreate. Because the instance is retained, this runs
        // only when the fragment is finally destroyed.
        presenter.detachView(this);
    }
}
