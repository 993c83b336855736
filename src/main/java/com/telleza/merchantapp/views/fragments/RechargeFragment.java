/*
 * Shows a postpaid merchant's invoices together with past recharges, and lets the merchant add
 * balance by one of three routes picked in a radio group: manual bank transfer, Razorpay checkout,
 * or Paytm. onCreate reads the PostpaidDetails stored under "objects" in the arguments and uses it
 * to build the invoice adapter. A PaymentManager created when the fragment becomes visible loads
 * page 1 of recharges and starts online payments. An ApiRequestManager created in the constructor
 * submits manual payments. Both managers are attached to this fragment, and showContent branches
 * on the type of result it receives. Of the methods implemented from com.paytm.pgsdk.e, only
 * a(Bundle) does more than show a toast: it forwards the bundle to PaymentManager for
 * verification.
 */
package com.telleza.merchantapp.views.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.RazorPayConfig;
import com.telleza.merchantapp.adapters.InvoiceListAdapter;
import com.telleza.merchantapp.database.MerchantAccountStore;
import com.telleza.merchantapp.interfaces.PaymentInitiate;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.request.PaymentRequest;
import com.telleza.merchantapp.network.response.ErrorMessages;
import com.telleza.merchantapp.network.response.accounts.postpaid.PostpaidDetails;
import com.telleza.merchantapp.network.response.payment.PaymentResponse;
import com.telleza.merchantapp.network.response.payment.paytm.PaytmOrderResponse;
import com.telleza.merchantapp.network.response.payment.paytm.PaytmParams;
import com.telleza.merchantapp.network.response.recharge.RechargeEntry;
import com.telleza.merchantapp.network.response.recharge.RechargeList;
import com.telleza.merchantapp.network.response.status.StatusWrapper;
import com.telleza.merchantapp.presenter.ApiRequestManager;
import com.telleza.merchantapp.presenter.PaymentManager;
import com.telleza.merchantapp.util.DialogUtils;
import com.telleza.merchantapp.util.Logger;
import com.telleza.merchantapp.util.MixpanelHelper;
import com.telleza.merchantapp.views.HintSpinnerAdapter;
import com.google.gson.Gson;
import com.paytm.pgsdk.e;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Preconditions: the host must implement FragmentListener, which onAttach checks, and the
 * arguments must carry PostpaidDetails under "objects".
 */
public class RechargeFragment extends BaseFragment implements View.OnClickListener, PaymentInitiate, UIUpdateListener, e {

    private static final String TAG = RechargeFragment.class.getSimpleName();

    /**
     * Its checked id chooses the branch in startRecharge. If no mode is checked, a non-empty
     * amount does nothing.
     */
    private RadioGroup paymentModeGroup;
    private EditText rechargeAmountField;
    private Button rechargeButton;
    private ProgressDialog progressDialog;
    /**
     * Null until the fragment has been visible once, and replaced each time it becomes visible.
     * The online and Paytm branches of startRecharge and the status reload in showContent call it
     * without a null check.
     */
    private PaymentManager paymentManager;
    /**
     * Razorpay key read from RazorPayConfig in onCreate and handed to checkoutFragment.
     */
    String publicKey;

    private ExpandableListView invoiceList;

    private List<RechargeEntry> rechargeItems;

    /**
     * Set in onCreateView from the same argument that onCreate reads into a local variable. Here
     * it is only used for logging.
     */
    private PostpaidDetails postpaidDetails;

    private InvoiceListAdapter invoiceAdapter;
    /**
     * Built once in onCreate. onSuccess replaces its arguments with the new payment id before
     * startRazorpayPayment opens it.
     */
    private CheckoutFragment checkoutFragment;
    /**
     * Filled in onSuccess just before startRazorpayPayment, which puts it in the checkout notes.
     */
    private String merchantId;

    private SlidingUpPanelLayout slidingPanel;

    private Spinner bankSpinner;
    private List<String> bankNames;

    private ImageView confirmImage;
    private ImageView cancelImage;

    private RadioGroup manualPaymentModeGroup;

    private EditText manualAmountField;
    private EditText transactionIdField;

    /**
     * An empty value means no bank has been chosen, and submitManualRecharge refuses to submit
     * while it is empty. BankSpinnerListener fills it.
     */
    private String selectedBankName = "";
    private String selectedBankCode = "";

    /**
     * Created and attached in the constructor, before any lifecycle callback, so manual
     * submissions have a listener from the start.
     */
    private ApiRequestManager requestManager;

    private FragmentListener listener;
    /**
     * Kept from onCreate so that onCreateView can read the PostpaidDetails a second time.
     */
    private Bundle arguments;

    /**
     * Each time the fragment becomes visible, the old PaymentManager is detached and a new one
     * loads page 1 of recharges. paymentManager stays null until the fragment has been shown once.
     * A pager may make a new page visible before adding it; its view then starts the load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && isAdded()) {
            if (paymentManager != null && paymentManager.isAttached(this)) {
                paymentManager.detach(this);
            }
            initPaymentManager();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    public RechargeFragment() {
        requestManager = new ApiRequestManager();
        requestManager.attach(this);
    }

    public static RechargeFragment newInstance() {
        return new RechargeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is non-null here because onCreate runs after onAttach.
        publicKey = new RazorPayConfig(getActivity()).getRazorPayKey();

        checkoutFragment = new CheckoutFragment();
        checkoutFragment.setPublicKey(publicKey);

        // bindViews later replaces this dialog with a plain ProgressDialog. This please-wait
        // dialog is only used again if showLoading finds the field null.
        progressDialog = DialogUtils.createProgressDialog(getActivity(), getString(R.string.text_please_wait));
        ApiRequestManager manager = new ApiRequestManager();
        manager.initialize(getActivity());
        // getArguments() must be non-null and hold a PostpaidDetails under "objects". Otherwise
        // the following lines throw NullPointerException.
        arguments = getArguments();

        PostpaidDetails postpaidDetails = arguments.getParcelable("objects");

        // The adapter has to exist before onCreateView, because bindViews sets it on the list.
        invoiceAdapter = new InvoiceListAdapter(getActivity(),
                postpaidDetails.getInvoices(), rechargeItems);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            initPaymentManager();
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recharge, container, false);
        bindViews(v);
        bindClickListeners();

        postpaidDetails = arguments.getParcelable("objects");

        Logger.logInfo(TAG, " post aid detauls data is = " + postpaidDetails.getData());

        return v;
    }

    /**
     * A fresh manager is created on every call and always asks for page 1. The caller is
     * responsible for detaching any earlier manager.
     */
    private void initPaymentManager() {
        paymentManager = new PaymentManager();
        paymentManager.attach(this);
        paymentManager.loadRecharges(getContext(), 1);
    }

    @Override
    public void onDestroy() {
        // paymentManager is still null if the fragment was never visible, hence the null check.
        if (paymentManager != null && paymentManager.isAttached(this))
            paymentManager.detach(this);
        super.onDestroy();
    }

    private void bindViews(View view) {

        invoiceList = (ExpandableListView) view.findViewById(R.id.list);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The payment form (mode, amount, button) comes from a separate layout added as the list
        // header, so it scrolls with the invoices. Its views must be looked up in contentView, not
        // in view.
        View contentView = inflater.inflate(R.layout.recharge_main_content, null);

        paymentModeGroup = (RadioGroup) contentView.findViewById(R.id.payment_mode_rg);
        rechargeAmountField = (EditText) contentView.findViewById(R.id.recharge_amount_et);
        rechargeButton = (Button) contentView.findViewById(R.id.recharge_button);
        // The header is added before setAdapter, as older Android releases require.
        invoiceList.addHeaderView(contentView);
        invoiceList.setAdapter(invoiceAdapter);

        slidingPanel = (SlidingUpPanelLayout) view.findViewById(R.id.manual_recharge_sliding_layout);
        Logger.logInfo(TAG, " invoice data adapter set ");

        // This dialog cannot be closed by back or an outside touch, so it stays up until code
        // dismisses it. It replaces the dialog built in onCreate.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // The manual-recharge panel views sit in the fragment root, outside the list header.
        bankSpinner = (Spinner) view.findViewById(R.id.manual_recharge_bank_name);
        confirmImage = (ImageView) view.findViewById(R.id.manual_recharge_confirm);
        cancelImage = (ImageView) view.findViewById(R.id.manual_recharge_cancel);

        manualAmountField = (EditText) view.findViewById(R.id.manual_recharge_amount);
        transactionIdField = (EditText) view.findViewById(R.id.manual_recharge_transction_id);

        manualPaymentModeGroup = (RadioGroup) view.findViewById(R.id.manual_payment_mode);

    }

    private void bindClickListeners() {
        rechargeButton.setOnClickListener(this);
        confirmImage.setOnClickListener(this);
        cancelImage.setOnClickListener(this);
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement FragmentListener fails immediately with a
        // RuntimeException on attach.
        if(context instanceof FragmentListener) {
            listener = (FragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }



    @Override
    public void showLoading(boolean status) {
        // A null dialog is rebuilt with the please-wait text before it is shown.
        if (status) {
            if (progressDialog != null) {
                progressDialog.show();
            } else {
                progressDialog = DialogUtils.createProgressDialog(getActivity(), getString(R.string.text_please_wait));
                progressDialog.show();
            }
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showContent(Object rawData) {
        if (rawData != null) {
            if (rawData instanceof StatusWrapper) {
                StatusWrapper wrapper = (StatusWrapper) rawData;
                // Status code 200 reloads recharge page 1. Any other code is mapped to a message
                // by ErrorMessages and shown as a toast.
                if (wrapper.getStatus().getCode() == 200) {
                    paymentManager.loadRecharges(getContext(), 1);
                } else {
                    String errorMsg = ErrorMessages.getErrorMessage(getContext(),
                            wrapper.getStatus().getCode());
                    showToast(errorMsg);
                }
            } else if (rawData instanceof RechargeList) {
                RechargeList rechargeList = (RechargeList) rawData;
                // The new entries replace the adapter's recharge list, and its observer is
                // notified directly through onChanged.
                invoiceAdapter.setRechargeEntries(rechargeList.getRecharges());
                invoiceAdapter.getDataSetObserver().onChanged();
            } else if (rawData instanceof PaymentResponse) {
                onSuccess(rawData);
            } else if (rawData instanceof PaytmOrderResponse) {
                // A failed buildPaytmParams shows its message and returns null, and no payment is
                // started then.
                final PaytmOrderResponse paytmPaymentData = (PaytmOrderResponse) rawData;
                Map<String, String> requestData = buildPaytmParams(paytmPaymentData);
                if (requestData != null) {
                    startPaytmPayment(requestData);
                }
            }
        }
    }

    @Override
    public void showError(Throwable error) {
    }

    @Override
    public void onClick(View v) {
        // Only the three registered views reach here. Any other id falls through the switch and
        // does nothing.
        switch (v.getId()) {
            case R.id.recharge_button:
                startRecharge();
                break;

            case R.id.manual_recharge_confirm:
                submitManualRecharge();
                break;

            case R.id.manual_recharge_cancel:
                // Cancel only collapses the panel. The amount, transaction id and bank choice keep
                // their values for the next opening.
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                break;
        }
    }

    private void startRecharge() {
        // Only emptiness is checked. An amount of spaces only passes this check and becomes ""
        // after stripping, which Float.parseFloat rejects in the online branch.
        if (rechargeAmountField.getText().toString().isEmpty()) {
            showToast("Enter amount");
        } else if (paymentModeGroup.getCheckedRadioButtonId() == R.id.radio_offline_payment) {
            // Whitespace is stripped, so "1 000" is tracked as "1000" and the manual field gets
            // "1000".
            String amount = rechargeAmountField.getText().toString().replaceAll("\\s", "");
            // Each time, the panel opens prefilled with the amount, the bank list is reloaded from
            // resources and the spinner is rebuilt.
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            manualAmountField.setText(amount);
            bankNames = Arrays.asList(getContext().getResources().getStringArray(R.array.bank_names));
            setupBankSpinner();

            try {
                // The stored merchant id is passed to MixpanelHelper. A JSONException while
                // building the properties is only printed, and by then the panel is already open.
                String merchantIdValue = MerchantAccountStore.getInstance().getMerchantId(getAppContext());
                Logger.logInfo(TAG, " Merchant id value is =  " + merchantIdValue);
                JSONObject properties = new JSONObject();
                properties.put("amount", amount);
                MixpanelHelper.getInstance().getMixpanel(getActivity(), String.valueOf(merchantIdValue)).track("Manual Recharge", properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (paymentModeGroup.getCheckedRadioButtonId() == R.id.radio_online_payment) {
            // The message is set before show. On a successful result the dialog stays up until
            // onSuccess dismisses it.
            progressDialog.setMessage(getString(R.string.text_initiating_online_payment));
            progressDialog.show();
            String amount = rechargeAmountField.getText().toString().replaceAll("\\s", "");
            // Float.parseFloat turns "250.50" into 250.5f. Text such as "12a" throws
            // NumberFormatException here, before tracking runs.
            paymentManager.initiatePayment(getContext(), Float.parseFloat(amount));

            try {
                String merchantIdValue = MerchantAccountStore.getInstance().getMerchantId(getAppContext());
                Logger.logInfo(TAG, " Merchant id value is =  " + merchantIdValue);
                JSONObject properties = new JSONObject();
                properties.put("amount", amount);
                MixpanelHelper.getInstance().getMixpanel(getActivity(), String.valueOf(merchantIdValue)).track("Online Recharge", properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (paymentModeGroup.getCheckedRadioButtonId() == R.id.radio_paytm_payment) {
            progressDialog.setMessage(getString(R.string.text_initiating_online_payment));
            progressDialog.show();
            // Unlike the other two modes, the text is passed unchanged as a String, without
            // stripping or parsing.
            String amount = rechargeAmountField.getText().toString();
            // "WAP" matches the CHANNEL_ID that buildPaytmParams later puts into the map.
            paymentManager.initiatePaytmPayment(getContext(), "WAP", amount);
        }
    }


    private void startPaytmPayment(Map<String, String> paramMap) {
        final com.paytm.pgsdk.d service = com.paytm.pgsdk.d.b();
        // The map is wrapped in com.paytm.pgsdk.c and given to the service. This fragment, as an
        // implementation of e, is passed in the last call.
        com.paytm.pgsdk.c merchantConfig = new com.paytm.pgsdk.c(paramMap);
        service.a(merchantConfig, null);
        service.a(getContext(), true, true, this);

    }

    @Override
    public void c(String s) {
        com.paytm.pgsdk.a_2.b("PAYTM LOG", "UI Error Occur.");
        // The argument s is ignored. Every toast in these methods uses the application context, so
        // getActivity() must still be non-null when they run.
        Toast.makeText(getActivity().getApplication(), " UI Error Occur. ", Toast.LENGTH_LONG).show();
    }

    @Override
    public void a(Bundle bundle) {
        com.paytm.pgsdk.a_2.b("LOG", "Payment Transaction : " + bundle);

        // parsing the bundle and converting it to json format
        JSONObject json = new JSONObject();
        Set<String> keys = bundle.keySet();
        // Every bundle key becomes a JSON field of the same name, so verifyPaytmPayment receives
        // the values under the names they arrived with.
        for (String key : keys) {

            try {
                // If JSONObject.put rejects an entry, for example a non-finite Double, only that
                // entry is logged and skipped. The remaining entries are still sent.
                json.put(key, bundle.get(key));
            } catch (JSONException e) {
                com.paytm.pgsdk.a_2.a("PAYTM_LOG", "JSON Parsing issue");
            }
        }
        paymentManager.verifyPaytmPayment(getContext(), json);

    }

    @Override
    public void d() {
        com.paytm.pgsdk.a_2.a("PAYTM_LOG", "UI Error Occur.");
        Toast.makeText(getActivity().getApplication(), " Device is not connected to internet", Toast.LENGTH_LONG).show();
    }

    @Override
    public void d(String s) {
        com.paytm.pgsdk.a_2.a("PAYTM_LOG", "UI Error Occur.");
        Toast.makeText(getActivity().getApplication(), " Something went wrong, Please try again. ", Toast.LENGTH_LONG).show();
    }

    @Override
    public void a(int i, String s, String s1) {
        // All three arguments are ignored, and the message shown is the same one d(String) shows.
        Toast.makeText(getActivity().getApplication(), " Something went wrong, Please try again. ", Toast.LENGTH_LONG).show();
    }

    @Override
    public void e() {
        com.paytm.pgsdk.a_2.a("PAYTM_LOG", "User cancelled the payment");
        Toast.makeText(getActivity().getApplication(), " Payment cancelled by you. ", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(Object rawData) {
        // The whole response, serialized by Gson, is logged at error level on every call.
        Logger.logError(TAG, new Gson().toJson(rawData));

        if (rawData != null) {
            // showContent only forwards PaymentResponse instances, so the cast holds on that path.
            PaymentResponse response = (PaymentResponse) rawData;
            if (response.getStatus().getCode() == 200) {
                progressDialog.dismiss();
                Bundle bundle = new Bundle();
                // The server's payment id goes to checkoutFragment's arguments under "id" and also
                // into the Razorpay notes as payment_ref_id.
                bundle.putInt("id", response.getUserPayment().getId());

                checkoutFragment.setArguments(bundle);
                // merchantId must be set before startRazorpayPayment, which reads the field rather
                // than taking it as a parameter.
                merchantId = MerchantAccountStore.getInstance().getMerchantId(getAppContext());
                startRazorpayPayment(response.getUserPayment().getId());

            } else {
                // A non-200 code shows a mapped error message and does not open checkout.
                showSnackbar(ErrorMessages.getErrorMessage(getAppContext(), response.getStatus().getCode()));
            }
        }
        // This dismiss runs on both status paths and also when rawData is null, so the dialog
        // opened by startRecharge is closed.
        progressDialog.dismiss();
    }

    private void startRazorpayPayment(int id) {
        try {
            JSONObject options = new JSONObject();
            options.put("description", getString(R.string.text_razor_pay_description));
            options.put("currency", getString(R.string.text_currency_format));
            // Amount is scaled by 100 from the whitespace-stripped amount field as it reads now and
            // rounded to whole paise, so "250.5" becomes 25050. Editing the field after starting
            // changes the sent value.
            options.put("amount", Math.round(Double.parseDouble(rechargeAmountField.getText().toString().replaceAll("\\s", "")) * 100));
            options.put("name", getString(R.string.app_name));

            JSONObject notesData = new JSONObject();
            notesData.put("merchant_id", merchantId);
            notesData.put("payment_ref_id", id);

            options.put("notes", notesData);

            // Checkout opens on the current activity with the options built above.
            checkoutFragment.open(getActivity(), options);
        } catch (Exception e) {
            // Any failure, including a NumberFormatException from an emptied or non-numeric amount
            // field, shows the exception message and opens no checkout.
            showSnackbar(e.getMessage());
            e.printStackTrace();
        }
    }


    private Map<String, String> buildPaytmParams(PaytmOrderResponse rawData) {
        // The method returns null on failure, and showContent treats null as "do not start Paytm".
        Map<String, String> paramMap = null;
        try {
            PaytmParams paytmParams = rawData.getPaytmParams();
            paramMap = new HashMap<String, String>();
            paramMap.put("MID", paytmParams.getMid());
            paramMap.put("ORDER_ID", paytmParams.getOrderId());
            paramMap.put("CUST_ID", paytmParams.getCustId());
            paramMap.put("INDUSTRY_TYPE_ID", paytmParams.getIndustryTypeId());
            paramMap.put("CHANNEL_ID", "WAP");
            // getTxnAmount() and getWebsite() are converted with toString, so a null in either
            // throws and the whole map is dropped. The other fields are stored as returned, even
            // if null.
            paramMap.put("TXN_AMOUNT", paytmParams.getTxnAmount().toString());
            paramMap.put("WEBSITE", paytmParams.getWebsite().toString());

            paramMap.put("CALLBACK_URL", paytmParams.getCallbackUrl());

            paramMap.put("EMAIL", paytmParams.getEmail());
            paramMap.put("MOBILE_NO", paytmParams.getMobileNo());
            // The checksum comes from the order response itself, not from PaytmParams.
            paramMap.put("CHECKSUMHASH", rawData.getChecksumHash());
        } catch (Exception e) {
            showSnackbar(e.getMessage());
            e.printStackTrace();
            paramMap = null;
        }
        return paramMap;
    }

    /**
     * The bank list is wrapped in HintSpinnerAdapter with the nothing-selected row layout and the
     * select-bank text. Each call installs a new adapter and a new listener.
     */
    private void setupBankSpinner() {
        ArrayAdapter<String> bankAdapter = new ArrayAdapter<>(getContext(),
                R.layout.spinner_item, bankNames);
        bankAdapter.setDropDownViewResource(R.layout.spinner_item);
        HintSpinnerAdapter adapter = new HintSpinnerAdapter(bankAdapter,
                R.layout.city_spinner_row_nothing_selected, getContext(), getContext().getResources().getString(R.string.text_select_bank_name)
        );

        bankSpinner.setAdapter(adapter);
        bankSpinner.setOnItemSelectedListener(new BankSpinnerListener());
    }

    private void submitManualRecharge() {
        // Checks run in this order: transaction id, then payment mode, then bank. Only the first
        // missing item is reported.
        if (transactionIdField.getText().toString().isEmpty()) {
            showToast("Please enter transaction id");
        } else if (manualPaymentModeGroup.getCheckedRadioButtonId() == View.NO_ID) {
            showToast("Please select payment mode");
        } else if (selectedBankName.isEmpty()) {
            showToast("Please select bank");
        } else {
            // The amount is the one in the panel, which the user may have changed.
            PaymentRequest paymentRequest = new PaymentRequest(Float.parseFloat(manualAmountField.getText().toString()),
                    selectedBankName,
                    selectedBankCode,
                    transactionIdField.getText().toString(),
                    MerchantAccountStore.getInstance().readAuth(getContext()));
            // The request above parses manualAmountField, so an emptied or non-numeric panel
            // amount throws NumberFormatException before this line runs. The panel collapses right
            // after sending, without waiting for a result.
            requestManager.submitManualPayment(paymentRequest);
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    /**
     * Records the text of the chosen item as selectedBankName. Any exception, for example from a
     * null item, is swallowed and the previous name is kept.
     */
    protected class BankSpinnerListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            try {
                selectedBankName = parent.getItemAtPosition(pos).toString();
                Logger.logInfo(TAG, " Bank name  value is = " + selectedBankName);
            } catch (Exception e) {

            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    }


    /**
     * Has no methods. It only marks the hosts that onAttach accepts.
     */
    public interface FragmentListener {

    }

}
