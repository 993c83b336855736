/*
 * Prompts for a referral code and passes any non-empty text to
 * ApiRequestManager.submitReferralCode. Submit and Skip both close the dialog. Only Skip writes
 * "show_referral_dialog" as false, so a submit, even of an empty code, leaves that flag unchanged.
 * Every message goes to a Snackbar anchored on the first child of the content view of the Activity
 * returned by RoadRunnrApplication.getCurrentContext().
 */
package com.telleza.merchantapp.views.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.application.RoadRunnrApplication;
import com.telleza.merchantapp.database.LocalDataWriter;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.response.status.StatusWrapper;
import com.telleza.merchantapp.presenter.ApiRequestManager;

/**
 * Asks for a referral code. The ApiRequestManager attached in onCreate delivers the submit result
 * to showContent, which shows it on the current activity: the dialog has closed by then.
 */
public class ReferralCodeDialog extends DialogFragment implements UIUpdateListener {

    /**
     * Created in onCreate, so it exists before onCreateDialog builds the Submit button that uses
     * it.
     */
    private ApiRequestManager requestManager;

    public static ReferralCodeDialog newInstance() {
        return new ReferralCodeDialog();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener is attached before super.onCreate, so showContent and showError are
        // registered before the dialog is built.
        requestManager = new ApiRequestManager();
        requestManager.attach(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater  inflater = LayoutInflater.from(getActivity());


        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("Enter referral code")
                .setView(inflater.inflate(R.layout.layout_referral_code_fragment, null))
                .setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditText codeEditText = (EditText) getDialog().findViewById(R.id.enterReferralCode);
                        String referralCodeText = codeEditText.getText().toString();
                        // Any non-empty text, including spaces only, is submitted as typed.
                        if(referralCodeText != null && referralCodeText.length() > 0) {

                            requestManager.submitReferralCode(RoadRunnrApplication.getCurrentContext(), codeEditText.getText().toString());

                        } else {
                            Snackbar.make(((ViewGroup) ((Activity) RoadRunnrApplication.getCurrentContext()).findViewById(android.R.id.content)).getChildAt(0), "Referral code cannot be empty", Snackbar.LENGTH_SHORT).show();
                        }

                        // This runs in both branches, so an empty code also closes the dialog and
                        // cannot be corrected in it.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Skip", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only Skip clears this flag. Submitting leaves it as it was.
                        LocalDataWriter.saveRegistryBoolean(RoadRunnrApplication.getCurrentContext(), "show_referral_dialog", false);
                    }
                })
                .setCancelable(false)
                .create();


        return dialog;
    }

    @Override
    public void showLoading(boolean loading) {

    }

    @Override
    public void showError(Throwable error) {
        try {

            // Any exception while showing the error, such as the current context not being an
            // Activity, is printed and otherwise ignored.
            Snackbar.make(((ViewGroup) ((Activity) RoadRunnrApplication.getCurrentContext()).findViewById(android.R.id.content)).getChildAt(0), error.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showContent(Object rawData) {
        if (rawData != null) {
            try {
                // Codes other than 200 and 906 show nothing.
                StatusWrapper statusWrapper = (StatusWrapper) rawData;
                // A wrapper without a status shows nothing. A result that is not a StatusWrapper
                // throws ClassCastException, which the catch below prints.
                if (statusWrapper.getStatus() != null) {
                    if (statusWrapper.getStatus().getCode() == 200) {
                        Snackbar.make(((ViewGroup) ((Activity) RoadRunnrApplication.getCurrentContext()).findViewById(android.R.id.content)).getChildAt(0), RoadRunnrApplication.getCurrentContext().getString(R.string.referral_code_shared_successfully), Snackbar.LENGTH_SHORT).show();
                    } else if (statusWrapper.getStatus().getCode() == 906) {
                        Snackbar.make(((ViewGroup) ((Activity) RoadRunnrApplication.getCurrentContext()).findViewById(android.R.id.content)).getChildAt(0), "Invalid code.", Snackbar.LENGTH_SHORT).show();

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
