/*
 * Shows a postpaid account's outstanding amounts and lets the merchant pay them, either manually
 * or through online checkout. The PostpaidDetails passed in the arguments under "objects" fills
 * the minimum, total and due-date fields. A merchant-details request started in onCreate fills the
 * available credit when its MerchantResponse reaches showContent. Pressing pay validates the
 * amount and, for an online recharge, asks PaymentManager to create a payment. The PaymentResponse
 * that comes back in showContent supplies the reference id used to open the CheckoutFragment built
 * in onAttach. Both presenters report to this fragment through UIUpdateListener and are detached
 * in onDestroy.
 */
package com.telleza.merchantapp.views.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.RazorPayConfig;
import com.telleza.merchantapp.application.RoadRunnrApplication;
import com.telleza.merchantapp.database.MerchantAccountStore;
import com.telleza.merchantapp.presenter.ApiRequestManager;
import com.telleza.merchantapp.presenter.PaymentManager;
import com.telleza.merchantapp.network.response.ErrorMessages;
import com.telleza.merchantapp.network.response.accounts.postpaid.PostpaidDetails;
import com.telleza.merchantapp.network.response.payment.PaymentResponse;
import com.telleza.merchantapp.network.response.user.MerchantResponse;
import com.telleza.merchantapp.util.Logger;
import com.telleza.merchantapp.util.MixpanelHelper;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.views.RechargeDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class PostpaidAccountSummaryFragment extends Fragment implements View.OnClickListener, UIUpdateListener {

    private final String TAG = PostpaidAccountSummaryFragment.class.getSimpleName();
    private TextView availableCreditView, minimumOutstandingView, totalOutstandingView, dueDateView;
    private ApiRequestManager postpaidLoader;
    private Button payNowButton;
    private EditText amountInput;
    private OnFragmentInteractionListener listener;
    private ProgressDialog progressDialog;
    /**
     * Invoice figures read from the arguments in onCreateView. The summary, the amount field and
     * InvoiceOptionListener all read from this object.
     */
    private PostpaidDetails details;
    private Bundle arguments;
    private RadioGroup outstandingRadioGroup, rechargeRadioGroup;
    String publicKey;
    /**
     * Created in onAttach with a reference back to this fragment and the public key. showContent
     * sets its arguments and startOnlinePayment opens it.
     */
    private CheckoutFragment checkoutFragment;
    private PaymentManager rechargeLoader;

    private TextInputLayout amountLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Hang On...");
        progressDialog.setCancelable(false);
        postpaidLoader = new ApiRequestManager();
        rechargeLoader = new PaymentManager();
        postpaidLoader.attachView(this);
        rechargeLoader.attachView(this);
        // The request starts before any view exists. Its MerchantResponse writes to
        // availableCreditView in showContent, which needs the views to be bound by then.
        postpaidLoader.fetchMerchantDetails(getContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The caller must supply a PostpaidDetails under the key "objects". bindViews and
        // showSummary both read it.
        details =arguments.getParcelable("objects");
        View view = inflater.inflate(R.layout.fragment_postpaid_account_summary, container, false);
        bindViews(view);
        showSummary();

        return view;
    }
    /**
     * Bind all the views of this page with the corresponding
     * instance variables
     */
    private void bindViews(View view) {
        amountLayout = (TextInputLayout) view.findViewById(R.id.invoice_payment_ammount_textinput_layout);
        rechargeRadioGroup = (RadioGroup)view.findViewById(R.id.recharge_radio_group);
        // Online recharge is checked by default, so makePayment goes to checkout unless the user
        // switches to manual.
        rechargeRadioGroup.check(R.id.online_recharges);
        availableCreditView = (TextView) view.findViewById(R.id.invoice_available_credit);
        minimumOutstandingView = (TextView) view.findViewById(R.id.invoice_minimum_outstanding);
        totalOutstandingView = (TextView) view.findViewById(R.id.invoice_total_outstanding);
        dueDateView = (TextView) view.findViewById(R.id.invoice_due_date_text_view);
        amountInput = (EditText) view.findViewById(R.id.invoice_payment_ammount);
        payNowButton = (Button) view.findViewById(R.id.invoice_payment_now);
        outstandingRadioGroup = (RadioGroup) view.findViewById(R.id.invoice_payment_outstanding_radiogroup);
        // Total outstanding is the default choice, and the amount field is filled to match. The
        // check happens before the listener is set, so it does not go through
        // InvoiceOptionListener.
        outstandingRadioGroup.check(R.id.invoice_pay_total_outstanding);
        amountInput.setText(details.getTotalOutstanding());
        outstandingRadioGroup.setOnCheckedChangeListener(new InvoiceOptionListener());
        rechargeRadioGroup.setOnCheckedChangeListener(new RechargeTypeListener());
        payNowButton.setOnClickListener(this);
    }

    /**
     * Show a quick summary of this  invoice
     */
    private void showSummary() {
        minimumOutstandingView.setText(details.getMinimumOutstanding());
        totalOutstandingView.setText(details.getTotalOutstanding());
        dueDateView.setText(details.getDueDate());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails here with a RuntimeException during
        // attach.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        // The key comes from RazorPayConfig for this context. The checkout fragment keeps a
        // reference back to this summary fragment.
        publicKey = new RazorPayConfig(context).getRazorPayKey();
        checkoutFragment = new CheckoutFragment();
        checkoutFragment.setSummaryFragment(this);
        checkoutFragment.setPublicKey(publicKey);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onClick(View v) {
        // Only the pay button is handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.invoice_payment_now:
                Logger.logInfo(TAG," Payment now button clicked ");
                makePayment();
                break;
        }

    }

    /**
     * Marker type the host activity must implement. It declares no methods, so onAttach only
     * checks the type.
     */
    public interface OnFragmentInteractionListener {

    }

    @Override
    public void showLoading(boolean loading) {
        if (loading) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showContent(Object data) {
        if (data != null) {
            // Both instanceof checks run, so one method handles whichever response arrived. A 200
            // PaymentResponse stores the payment id as an int under "id" in the checkout
            // fragment's arguments and passes the same id as text to startOnlinePayment. Any other
            // code shows the mapped error message in a Snackbar.
            if(data instanceof PaymentResponse){
                PaymentResponse paymentResponse = (PaymentResponse) data;
                if (paymentResponse.getStatus().getCode() == 200) {
                    Bundle b = new Bundle();
                    b.putInt("id", paymentResponse.getUserPayment().getId());
                    checkoutFragment.setArguments(b);
                    startOnlinePayment(String.valueOf(paymentResponse.getUserPayment().getId()));
                } else {
                    Snackbar.make(((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0),
                            ErrorMessages.getErrorMessage(getContext(), paymentResponse.getStatus().getCode()),
                            Snackbar.LENGTH_SHORT).show();
                }
            }
            // A 200 MerchantResponse updates only the available credit; the other summary fields
            // come from the arguments.
            if(data instanceof MerchantResponse){
                MerchantResponse response = (MerchantResponse) data;
                if (response.getStatus().getCode() == 200) {
                    availableCreditView.setText(response.getMerchant().getAvailableCredit());
                } else {
                    Snackbar.make(((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0),
                            ErrorMessages.getErrorMessage(getContext(), response.getStatus().getCode()),
                            Snackbar.LENGTH_SHORT).show();
                }
            }

        }
    }

    @Override
    public void showError(Throwable error) {
        error.printStackTrace();
    }

    private void makePayment() {
        // An empty amount, or text that isn't a number such as ".", is rejected here, so the
        // Float.parseFloat calls below always take it.
        if(!isAmount(amountInput.getText().toString())){
            amountLayout.setError(getString(R.string.error_recharge_ammount));
        }else{
            // The recharge type is read here, at click time, because RechargeTypeListener does
            // nothing with the selection. When neither button is checked, no branch runs.
            if(rechargeRadioGroup.getCheckedRadioButtonId()==R.id.manual_recharges){
                // A manual recharge opens a dialog with the parsed amount and records a Manual
                // Recharge event for the merchant. No payment record is requested.
                RechargeDialog rechargeDialog = new RechargeDialog(getActivity(),Float.parseFloat(amountInput.getText().toString()));
                rechargeDialog.setTitle(getResources().getString(R.string.text_recharge));
                rechargeDialog.show();
                try {
                    String merchantId = MerchantAccountStore.getInstance().getMerchantId(getContext());
                    Logger.logInfo(TAG, " Merchant id value is =  " + merchantId);
                    JSONObject props = new JSONObject();
                    props.put("amount", amountInput.getText().toString());
                    // A JSONException while building the event skips only the tracking call; the
                    // dialog is already showing.
                    MixpanelHelper.getInstance().getMixpanel(getActivity(), String.valueOf(merchantId)).track("Manual Recharge", props);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(rechargeRadioGroup.getCheckedRadioButtonId()==R.id.online_recharges){
                // Changes the shared dialog text before the request, so later showLoading calls
                // display this message instead of the default. The payment result arrives later in
                // showContent.
                progressDialog.setMessage(getString(R.string.text_initiating_online_payment));
                rechargeLoader.initiatePayment(getContext(), Float.parseFloat(amountInput.getText().toString()));

                try {
                    String merchantId = MerchantAccountStore.getInstance().getMerchantId(getContext());
                    Logger.logInfo(TAG, " Merchant id value is =  "+merchantId);
                    JSONObject props = new JSONObject();
                    props.put("amount",amountInput.getText().toString());
                    MixpanelHelper.getInstance().getMixpanel(getContext(),String.valueOf(merchantId)).track("Online Recharge",props);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Accepts any text that Float.parseFloat accepts, which includes a sign, an exponent or
     * surrounding whitespace.
     */
    private static boolean isAmount(String text) {
        try {
            Float.parseFloat(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Start the online payment in order to recharge
     * user's account
     *
     * @param paymentRefId   id of the payment to reference in the checkout notes
     */

    private void startOnlinePayment(String paymentRefId) {
        try {
            // Built once the payment record exists. The amount is read from the field again at
            // this point, so it is whatever the field holds when the response arrives.
            JSONObject options = new JSONObject();
            options.put("description", getString(R.string.text_razor_pay_description));
            options.put("currency", getString(R.string.text_currency_format));
            // Razorpay checkout takes the amount in the currency's smallest unit, a whole number,
            // so it is scaled by 100 and rounded. For example, 150.29 is sent as 15029.
            options.put("amount", Math.round(Double.valueOf(amountInput.getText().toString()) * 100));
            options.put("name", getString(R.string.app_name));

            // The notes carry the merchant id and the payment reference id along with the
            // checkout.
            JSONObject notes = new JSONObject();
            notes.put("merchant_id", MerchantAccountStore.getInstance().getMerchantId(RoadRunnrApplication.getAppContext()));
            notes.put("payment_ref_id", paymentRefId);
            options.put("notes", notes);
            checkoutFragment.open(getActivity(), options);
        } catch (Exception e) {
            // Any failure, whether while building the JSON or while opening checkout, is shown as
            // a Snackbar with the exception's message on the first child of the content view.
            Snackbar.make(((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0),
                    e.getMessage(), Snackbar.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the same two presenters that onCreate attached.
        postpaidLoader.detachView(this);
        rechargeLoader.detachView(this);


    }


    /**
     * Fills the amount field to match the chosen invoice option: the total, the minimum, or empty
     * for a custom amount that the user types and makePayment then validates.
     */
    protected class InvoiceOptionListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup buttonRadioGroup, int checkId) {
            switch (checkId) {
                case R.id.invoice_pay_total_outstanding:
                    amountInput.setText(details.getTotalOutstanding());
                    break;
                case R.id.invoice_pay_minimum_outstanding:
                    amountInput.setText(details.getMinimumOutstanding());

                    break;
                case R.id.invoice_pay_custom:
                    amountInput.setText("");
                    break;

            }
        }
    }
    /**
     * Both cases are empty. The chosen recharge type matters only when makePayment reads the
     * group.
     */
    protected class RechargeTypeListener implements RadioGroup.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId){
                case R.id.online_recharges:

                    break;
                case R.id.manual_recharges:

                    break;
            }

        }
    }

}
