/*
 * Dialog that collects a recharge amount, transaction id, payment mode and bank name and sends
 * them through ApiRequestManager as a PaymentRequest. The constructor inflates the layout,
 * pre-fills the amount, builds both spinners behind HintSpinnerAdapter and attaches itself as the
 * presenter's view. Spinner listeners store the chosen strings in selectedPaymentMode and
 * selectedBankName, which submitRecharge checks before building the request with the stored auth.
 * The ProgressDialogHandler callback cancelProgressDialog shows a Snackbar on the host activity
 * and dismisses the dialog.
 */
package com.telleza.merchantapp.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.presenter.ApiRequestManager;
import com.telleza.merchantapp.database.MerchantAccountStore;
import com.telleza.merchantapp.interfaces.ProgressDialogHandler;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.request.PaymentRequest;
import com.telleza.merchantapp.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class represents a dialog for entering manual recharge details and helps the user to
 * submit a new recharge
 */

public class RechargeDialog extends AppCompatDialog implements View.OnClickListener, ProgressDialogHandler, UIUpdateListener {
    private final String tag = RechargeDialog.class.getSimpleName();

    private Context context;
    private EditText amountInput, transactionIdInput;
    private Button confirmButton, cancelButton;
    private TextInputLayout amountInputLayout, transactionIdInputLayout;
    /**
     * The caller's total, used only to pre-fill the amount field; the submitted value is reparsed
     * from the field's text, so user edits win.
     */
    private float amount;
    private Spinner paymentModeSpinner, bankNameSpinner;
    private ArrayList<String> paymentModes;
    private List<String> bankNames;
    /**
     * Stays empty until a real option is picked; submitRecharge treats empty as nothing selected.
     */
    private String selectedPaymentMode = "";
    private String selectedBankName = "";
    private TextView paymentModeTextView, bankNameTextView;
    private ApiRequestManager presenter;

    public RechargeDialog(Context context, float totalAmount) {
        // setContentView must run before the findViewById calls below, which otherwise return
        // null.
        super(context, R.style.CustomDialog);
        setContentView(R.layout.layout_manual_recharge_dialog);
        // Touching outside no longer closes the dialog; the cancel button and cancelProgressDialog
        // call dismiss.
        setCanceledOnTouchOutside(false);
        // Kept because cancelProgressDialog casts it to Activity, so the dialog must be created
        // with an Activity context.
        this.context = context;
        this.amount = totalAmount;
        this.amountInput = (EditText) findViewById(R.id.manual_recharge_amount);
        this.amountInput.setText(String.valueOf(amount));
        this.transactionIdInput = (EditText) findViewById(R.id.manual_recharge_transction_id);
        this.paymentModeSpinner = (Spinner) findViewById(R.id.manual_recharge_payment_mode);
        this.bankNameSpinner = (Spinner) findViewById(R.id.manual_recharge_bank_name);
        this.confirmButton = (Button) findViewById(R.id.manual_recharge_confirm);
        this.cancelButton = (Button) findViewById(R.id.manual_recharge_cancel);
        this.amountInputLayout = (TextInputLayout) findViewById(R.id.manual_recharge_amount_edit_text_input_layout);
        this.transactionIdInputLayout = (TextInputLayout) findViewById(R.id.manual_recharge_transction_id_edit_text_input_layout);
        this.paymentModeTextView = (TextView) findViewById(R.id.manual_recharge_payment_mode_text_view);
        this.bankNameTextView = (TextView) findViewById(R.id.manual_recharge_bank_name_text_view);
        this.confirmButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);

        // Must exist before setupPaymentModeSpinner appends to it.
        paymentModes = new ArrayList<>();
        // Arrays.asList gives a fixed-size list backed by the resource array.
        bankNames = Arrays.asList(getContext().getResources().getStringArray(R.array.bank_names));
        setupPaymentModeSpinner();
        setupBankSpinner();

        //get an API request manager
        presenter = new ApiRequestManager();
        // Registers this dialog to receive the callbacks of requests made through the presenter.
        presenter.attachView(this);
    }

    private void setupPaymentModeSpinner() {
        paymentModes.add("NEFT");
        paymentModes.add("CHEQUE");

        //setup an adapter for payment modes
        ArrayAdapter<String> paymentModeAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, paymentModes);
        paymentModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Wrapping puts a hint row at position 0; this layout shows the hint text, and since no
        // drop-down layout is passed, the hint appears as a blank row in the open list.
        paymentModeSpinner.setAdapter(new HintSpinnerAdapter(paymentModeAdapter,
                R.layout.city_spinner_row_nothing_selected, context, context.getResources().getString(R.string.text_select_payment_mode)));
        paymentModeSpinner.setOnItemSelectedListener(new PaymentModeSelectionListener());
    }

    private void setupBankSpinner() {
        //setup bank name spinner
        ArrayAdapter<String> bankNameAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, bankNames);
        bankNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Same wrapping as the payment modes, with its own hint text.
        bankNameSpinner.setAdapter(new HintSpinnerAdapter(bankNameAdapter, R.layout.city_spinner_row_nothing_selected,
                context, context.getResources().getString(R.string.text_select_bank_name)));
        bankNameSpinner.setOnItemSelectedListener(new BankNameSelectionListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.manual_recharge_cancel:
                dismiss();
                break;
            case R.id.manual_recharge_confirm:
                //submit recharge for manual update
                submitRecharge();
                break;
            default:
                break;
        }
    }

    @Override
    public void cancelProgressDialog(boolean cancel, String statusMessage) {
        // Anchors the Snackbar to the first child of the activity's content root, so the message
        // stays on the activity after the dialog is dismissed.
        ViewGroup viewGroup = (ViewGroup) ((Activity)context).findViewById(android.R.id.content);
        Snackbar.make(viewGroup.getChildAt(0), statusMessage, Snackbar.LENGTH_LONG).show();
        dismiss();
    }

    @Override
    public void showLoading(boolean loading) {
        //nothing to do here
    }

    @Override
    public void showContent(Object content) {
        //nothing to do here
    }

    @Override
    public void showError(Throwable e) {
        e.printStackTrace();
    }

    /**
     * The checks run in order, and only the first missing field is flagged per tap. The amount
     * text is parsed with Float.parseFloat, which accepts the pre-filled "150.0"; text it cannot
     * parse, such as "." alone, is flagged on the amount field once the other fields are filled.
     */
    private void submitRecharge() {
        if (amountInput.getText().toString().isEmpty()) {
            amountInputLayout.setError("Please enter amount");
        }
        else if (transactionIdInput.getText().toString().isEmpty()) {
            transactionIdInputLayout.setError("Please enter transaction id");
        }
        else if (selectedPaymentMode.isEmpty()) {
            // A spinner has no error field, so its label text turns red instead.
            paymentModeTextView.setTextColor(Color.RED);
        }
        else if (selectedBankName.isEmpty()) {
            bankNameTextView.setTextColor(Color.RED);
        }
        else {
            float enteredAmount;
            try {
                enteredAmount = Float.parseFloat(amountInput.getText().toString());
            } catch (NumberFormatException e) {
                amountInputLayout.setError("Please enter amount");
                return;
            }
            //get an object for payment request
            PaymentRequest paymentRequest = new PaymentRequest(enteredAmount,
                    selectedBankName, selectedPaymentMode,transactionIdInput.getText().toString(),
                    MerchantAccountStore.getInstance().readAuth(getContext()));
            //now do submit payment request
            presenter.submitPaymentRequest(paymentRequest);
        }
    }

    protected class PaymentModeSelectionListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Position 0 is the hint: getItemAtPosition returns null there, so toString throws
                // and the catch keeps the previous value, which starts as ""; e.g. picking CHEQUE
                // at position 2 stores "CHEQUE".
                selectedPaymentMode = parent.getItemAtPosition(position).toString();
                Logger.logInfo(tag, " Payment  mode value is = " + selectedPaymentMode);
            }
            catch (Exception ex) {
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    protected class BankNameSelectionListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Same hint handling as the payment mode listener: position 0 leaves
                // selectedBankName as it was.
                selectedBankName = parent.getItemAtPosition(position).toString();
                Logger.logInfo(tag, " Bank name  value is = " + selectedBankName);
            }
            catch (Exception ex) {
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}
