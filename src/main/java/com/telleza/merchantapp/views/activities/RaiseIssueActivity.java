/*
 * Lets the merchant reply to an existing issue. The issue comes in as an IssuesModel under the
 * "objects" extra, and an optional "order_id" extra adds the order. The screen shows the issue
 * number, order, status and date. Submit sends the typed text through IssueManager.replyToIssue
 * with the issue id parsed to an int. IssueManager reports back through UIUpdateListener: an
 * OrderStatusResponse with code 200 shows a toast and closes the screen, and other codes show a
 * mapped message.
 */
package com.telleza.merchantapp.views.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.presenter.IssueManager;
import com.telleza.merchantapp.util.Logger;
import com.telleza.merchantapp.util.MixpanelHelper;
import com.telleza.merchantapp.util.DialogUtils;
import com.telleza.merchantapp.database.MerchantAccountStore;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.model.IssuesModel;
import com.telleza.merchantapp.network.response.ErrorMessages;
import com.telleza.merchantapp.network.response.orderstatus2.OrderStatusResponse;

import org.json.JSONObject;

public class RaiseIssueActivity extends BaseActivity implements View.OnClickListener, UIUpdateListener {

    private EditText issueEditText;
    /**
     * Kept as text from the model and parsed with Integer.parseInt at submit, so it must be
     * decimal digits; for example "42" is sent as 42, and text that is not a number throws
     * NumberFormatException.
     */
    private String issueId;
    private ProgressDialog progressDialog;
    private Button submitButton;

    private IssueManager requestPresenter;

    private TextInputLayout issueInputLayout;

    private final String TAG = RaiseIssueActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered before any reply can be sent, so showLoading and showContent
        // reach this activity.
        requestPresenter = new IssueManager();
        requestPresenter.addListener(this);
        setContentView(R.layout.activity_raise_issue);
        progressDialog = DialogUtils.createProgressDialog(this,getString(R.string.text_please_wait));
        initViews();
    }

    private void initViews(){
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        // Requires the "objects" extra; without it, model is null and the next line throws.
        IssuesModel model = getIntent().getParcelableExtra("objects");
        issueId = model.getIssueId();

        TextView issueNumberTextView = (TextView) findViewById(R.id.raise_issuee_no);
        TextView orderId = (TextView) findViewById(R.id.raise_issue_order_id);
        TextView dateTextView = (TextView) findViewById(R.id.raise_issue_date);
        TextView statusTextView = (TextView) findViewById(R.id.issue_raise_status);
        issueEditText = (EditText) findViewById(R.id.issues_raised);
        submitButton = (Button) findViewById(R.id.submit_button);
        issueInputLayout = (TextInputLayout) findViewById(R.id.issue_raised_text_input_layout);
        submitButton.setOnClickListener(this);
        statusTextView.setText(model.getStatus());
        issueNumberTextView.setText(getString(R.string.text_issue) + ": " + issueId);

        String orderIdValue = getIntent().getStringExtra("order_id");
        if(orderIdValue != null && !orderIdValue.isEmpty()){
            // The order-id label resource is joined directly to the value, with no separator added
            // here.
            orderId.setText(getString(R.string.text_order_id) + orderIdValue);
        }else{
            orderId.setVisibility(View.GONE);
        }
        dateTextView.setText(model.getDate());
    }

    private void setupToolbar(Toolbar toolbar) {
        setToolbarTitle(getResources().getString(R.string.raise_issue),toolbar);
        setSupportActionBar(toolbar);

        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit_button:
                Logger.logInfo(TAG, "submit button clicked ");
                // Checks the untrimmed text for emptiness, and the text is sent to replyToIssue
                // untrimmed.
                if(!issueEditText.getText().toString().isEmpty()){
                    progressDialog.show();
                    requestPresenter.replyToIssue(this,Integer.parseInt(issueId),issueEditText.getText().toString());
                    // Sends the analytics event with an empty property object; the merchant id
                    // only selects the tracker instance.
                    String merchantId = MerchantAccountStore.getInstance().getMerchantId(getApplicationContext());
                    JSONObject properties = new JSONObject();
                    MixpanelHelper.getInstance().getMixpanel(this, String.valueOf(merchantId)).track("Issue Detail- Reply",properties);
                }else{
                    issueInputLayout.setError(getString(R.string.error_issue_chat_reply_empty));
                }

                break;
            default:
                break;
        }
    }

    /**
     * Dismisses only when the dialog is showing; any exception from dismiss is swallowed.
     */
    private void dismissProgress(){
        try{
            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }catch (Exception e){

        }
    }

    @Override
    public void showLoading(boolean loading) {
        if(loading){
            progressDialog.show();
        }else{
            dismissProgress();
        }
    }

    @Override
    public void showContent(Object content) {
        // Ignores content of any other type, so a reply that is not an OrderStatusResponse leaves
        // the dialog up until showLoading(false).
        if(content != null && content instanceof OrderStatusResponse){
            OrderStatusResponse response = (OrderStatusResponse) content;
            // Code 200 means the reply was accepted and the screen closes; other codes are mapped to
            // a message by ErrorMessages.
            if(response.getStatus().getCode() == 200){
                showToast(getString(R.string.text_issue_raised));
                finish();
            }else{
                showSnackbar(ErrorMessages.getErrorMessage(getApplicationContext(),response.getStatus().getCode()));
            }
            // Runs after finish() as well; dismissing the dialog before the window goes prevents
            // it from being left attached.
            dismissProgress();
        }
    }

    @Override
    public void showError(Throwable error) {
        // Any transport error is logged and shown as the generic io_exe message.
        error.printStackTrace();
        showSnackbar(getString(R.string.io_exe));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches from IssueManager so a late reply does not reach the destroyed activity.
        requestPresenter.removeListener(this);
    }
}
