/*
 * Cancels an order after the user picks a reason and writes a description. On creation it reads
 * the order id from the "order_id" extra and asks ApiRequestManager for the cancellation reasons,
 * which fill a spinner showing a hint until a choice is made. Send checks the inputs and passes
 * the description, order id and reason to OrderDataPresenter.cancelOrder. Both presenters report
 * to this activity, and showContent tells their results apart by type; a successful cancellation
 * opens the dashboard.
 */
package com.telleza.merchantapp.views.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.response.ErrorMessages;
import com.telleza.merchantapp.network.response.cancelreason.CancelReasonsResponse;
import com.telleza.merchantapp.network.response.status.StatusWrapper;
import com.telleza.merchantapp.presenter.ApiRequestManager;
import com.telleza.merchantapp.presenter.OrderDataPresenter;
import com.telleza.merchantapp.views.HintSpinnerAdapter;

import java.util.ArrayList;

/**
 * Activity for cancelling an order with a reason and a description.
 */
public class CancelActivity extends BaseActivity implements View.OnClickListener, UIUpdateListener {

    /**
     * Set by ReasonSelectedListener; null until a non-null spinner item is selected.
     */
    private String selectedReason;
    private TextInputLayout descriptionLayout;
    private Button sendButton;
    private EditText descriptionEditText;
    private Spinner reasonSpinner;
    private final String tag = CancelActivity.class.getSimpleName();
    /**
     * Shared with reasonAdapter. Reasons are appended in place so the spinner sees them after
     * notifyDataSetChanged.
     */
    private ArrayList<String> reasons;
    private ApiRequestManager reasonsPresenter;
    private OrderDataPresenter cancelPresenter;
    private String orderId;
    /**
     * Not cancelable, so Back cannot close it; only showLoading(false) dismisses it.
     */
    private ProgressDialog progressDialog;
    private ArrayAdapter<String> reasonAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel);
        // Runs first because it creates the reasons list that the adapter below wraps.
        initViews();
        orderId = getIntent().getStringExtra("order_id");
        reasonsPresenter = new ApiRequestManager();
        reasonsPresenter.attachView(this);
        cancelPresenter = new OrderDataPresenter();
        cancelPresenter.attachView(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Hang On...");
        progressDialog.setCancelable(false);
        // Results arrive through showContent, which appends to reasons and refreshes
        // reasonAdapter.
        reasonsPresenter.fetchCancelReasons(this);

        reasonAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, reasons);
        reasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The plain adapter is wrapped with a row layout and hint text for when nothing is
        // selected.
        reasonSpinner.setAdapter(new HintSpinnerAdapter(reasonAdapter,
                R.layout.city_spinner_row_nothing_selected,
                this,
                getResources().getString(R.string.text_cancelation_reason)));
        reasonSpinner.setOnItemSelectedListener(new ReasonSelectedListener());
    }

    // Intializes custom toolbar
    private void setupToolbar(Toolbar toolbar) {
        setToolbarTitle(getResources().getString(R.string.text_cancel_order), toolbar);

        setSupportActionBar(toolbar);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        reasons = new ArrayList<>();
        reasonSpinner=(Spinner)findViewById(R.id.cancel_issues_spinner);
        descriptionEditText=(EditText)findViewById(R.id.cancel_issues_discription_text_view);
        descriptionLayout=(TextInputLayout)findViewById(R.id.issues_discription_text_input_layout);

        sendButton=(Button)findViewById(R.id.send_button);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_button:
                // The description is checked first, then the reason. Only when both are present is
                // the dialog shown and the request sent.
                if (descriptionEditText.getText().toString().isEmpty()) {
                    descriptionLayout.setError(" Please enter description ");
                } else if (selectedReason == null || selectedReason.isEmpty()) {
                    showSnackbar("Please select cancellation reason");
                } else
                {
                    progressDialog.show();
                    cancelPresenter.cancelOrder(this, descriptionEditText.getText().toString(), orderId, selectedReason);
                }
                break;
        }
    }

    @Override
    public void showLoading(boolean show) {
        // Dismisses only a dialog that is showing; true shows it again.
        if(!show) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } else {
            progressDialog.show();
        }
    }

    @Override
    public void showContent(Object response) {
        if (response != null) {
            if (response instanceof CancelReasonsResponse) {
                CancelReasonsResponse cancelReasonsResponse = (CancelReasonsResponse) response;
                // Only code 200 adds reasons; any other code is turned into a message by
                // ErrorMessages.
                if (cancelReasonsResponse.getStatus().getCode() == 200) {
                    // Each reason is appended after any already in the list.
                    for (String s : cancelReasonsResponse.getCancelReasons()) {
                        reasons.add(s);
                    }
                    reasonAdapter.notifyDataSetChanged();
                } else {
                    showSnackbar(ErrorMessages.getErrorMessage(getApplicationContext(), cancelReasonsResponse.getStatus().getCode()));
                }
            } else {
                if (response instanceof StatusWrapper) {
                    StatusWrapper apiResponse = (StatusWrapper) response;
                    // Code 200 means the order was cancelled; any other code keeps the user here
                    // with a failure toast.
                    if (apiResponse.getStatus().getCode() == 200) {
                        showToast("Order has been successfully cancelled");
                        // This screen finishes as the dashboard opens, so Back cannot return to
                        // the cancelled order's form.
                        startActivity(new Intent(this, DashboardActivity.class));
                        finish();

                    } else {
                        showToast("Cancellation failed. Please contact customer support");
                    }
                }
            }
        }
    }

        @Override
        public void showError (Throwable error){
            // Prints the stack trace, then shows the io_exe string resource in a snackbar.
            error.printStackTrace();
            // The presenter's showLoading(false) follows and closes the progress dialog.
            showSnackbar(getString(R.string.io_exe));
        }

        protected class ReasonSelectedListener implements AdapterView.OnItemSelectedListener {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // A null item leaves selectedReason unchanged, so the previous choice stands;
                // otherwise the item's text becomes the reason that is sent.
                if (adapterView.getItemAtPosition(position) != null) {
                    selectedReason = adapterView.getItemAtPosition(position).toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        }

    }
