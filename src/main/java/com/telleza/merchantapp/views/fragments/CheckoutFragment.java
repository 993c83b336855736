/*
 * Receives the outcome of a payment checkout for one order and carries it through the server-side
 * steps. onCreate reads the order id from the "id" argument and attaches a PaymentManager
 * presenter to this fragment. onSuccess then stores the returned payment id, shows a wait dialog
 * and asks the presenter for that payment's details. Answers come back through showContent: a
 * successful PaymentResponse starts capturePayment for the whole-number amount, and a
 * StatusResponse only picks a success or failure toast. showError shows the same failure toast.
 */
package com.telleza.merchantapp.views.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.ViewGroup;
import android.widget.Toast;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.presenter.PaymentManager;
import com.telleza.merchantapp.database.MerchantAccountStore;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.response.ErrorMessages;
import com.telleza.merchantapp.network.response.payment.PaymentResponse;
import com.telleza.merchantapp.network.response.payment.StatusResponse;
import com.telleza.merchantapp.util.DialogUtils;
import com.telleza.merchantapp.util.Logger;
import com.telleza.merchantapp.util.MixpanelHelper;
import com.razorpay.Checkout;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckoutFragment extends Checkout implements UIUpdateListener {

    private final String TAG = CheckoutFragment.class.getSimpleName();

    /**
     * Read in onCreate from the "id" argument, so arguments must be set before the fragment is
     * created.
     */
    private int orderId;

    /**
     * Created only in onSuccess, so showLoading and dismissProgress depend on onSuccess having run
     * first.
     */
    private ProgressDialog progressDialog;

    /**
     * The hosting activity, kept from onCreate; showContent casts it to Activity to find the
     * content view for snackbars.
     */
    private Context context;

    private PaymentManager paymentPresenter;

    private float amount;

    private PostpaidAccountSummaryFragment summaryFragment;

    private String paymentId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        orderId = getArguments().getInt("id");

        paymentPresenter = new PaymentManager();
        paymentPresenter.attachView(this);

        this.context = getActivity();

        Logger.logInfo(TAG, "id received is = " + orderId);
    }

    @Override
    public void onSuccess(String razorpayPaymentID) {

        try {

            // The merchant id from the account store is sent with a checkout-success event before
            // any server check. A JSONException here is only printed and does not stop the flow.
            String merchantId = MerchantAccountStore.getInstance().getMerchantId(getActivity());

            JSONObject properties  = new JSONObject();
            properties.put("merchant_id", merchantId);
            MixpanelHelper.getInstance().getMixpanel(getActivity(), String.valueOf(merchantId)).track("RazorPay Recharge Successful", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.logInfo(TAG, " External payment id = " + razorpayPaymentID);
        paymentId = razorpayPaymentID;

        // The dialog stays up after the details request is sent; only showLoading(false) closes
        // it.
        progressDialog = DialogUtils.createProgressDialog(getActivity(), getString(R.string.text_please_wait));
        progressDialog.show();

        paymentPresenter.fetchPaymentDetails(getActivity(), paymentId, orderId);
    }

    @Override
    public void onError(int i, String s) {

    }

    private void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void setSummaryFragment(PostpaidAccountSummaryFragment summaryFragment) {
        this.summaryFragment = summaryFragment;
    }

    @Override
    public void showLoading(boolean active) {
        if (active) {
            progressDialog.show();
        } else {
            dismissProgress();
        }
    }

    @Override
    public void showContent(Object response) {

        if (response != null) {

            if (response instanceof PaymentResponse) {
                PaymentResponse paymentResponse = (PaymentResponse) response;

                // Only status code 200 moves on to capture; any other code is shown as the message
                // ErrorMessages maps it to.
                if (paymentResponse.getStatus().getCode() == 200) {
                    // The amount is parsed from its string form and then cut to a whole number:
                    // "499.75" becomes 499.75f and then 499, so the fraction is dropped rather
                    // than rounded.
                    amount = Float.parseFloat(paymentResponse.getData().getAmount().toString());
                    int wholeAmount = (int) amount;

                    Logger.logInfo(TAG, " Ammount for authorised payment is = " + wholeAmount);

                    // Capture uses the order id carried in the response, not the orderId argument
                    // that went with the details request.
                    paymentPresenter.capturePayment(context, paymentId, paymentResponse.getData().getOrderId(), wholeAmount);

                    // The snackbar is anchored on the first child of the activity's content view.
                    // It shows as soon as capture is requested, before any capture result is
                    // handled.
                    Snackbar.make(((ViewGroup)((Activity) context).findViewById(android.R.id.content)).getChildAt(0), "success", Snackbar.LENGTH_SHORT).show();


                    try {
                        String merchantId = MerchantAccountStore.getInstance().getMerchantId(context);
                        JSONObject properties  = new JSONObject();
                        properties.put("amount", amount);
                        properties.put("merchant_id", merchantId);
                        MixpanelHelper.getInstance().getMixpanel(getActivity(), String.valueOf(merchantId)).track("Online Recharge Successful", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Snackbar.make(((ViewGroup)((Activity) context).findViewById(android.R.id.content)).getChildAt(0), ErrorMessages.getErrorMessage(context, paymentResponse.getStatus().getCode()), Snackbar.LENGTH_SHORT).show();
                }


            } else if(response instanceof StatusResponse) {
                StatusResponse statusResponse = (StatusResponse) response;

                // Only the status code of a StatusResponse is read; it picks between the success
                // and failure toasts.
                if (statusResponse.getStatus().getCode() == 200) {
                    Toast.makeText(context, context.getString(R.string.success_payment), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.failed_payment), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void showError(Throwable error) {
        error.printStackTrace();
        Toast.makeText(context, context.getString(R.string.failed_payment), Toast.LENGTH_SHORT).show();
    }
}
