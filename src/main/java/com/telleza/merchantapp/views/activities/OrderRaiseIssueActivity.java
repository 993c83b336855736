/*
 * Raises a new issue against an order. onCreate asks ApiRequestManager for the issue catalogue,
 * and the reply fills a two-level choice: an issue spinner, then a sub-issue spinner. Submit sends
 * the chosen pair, the description and the order id through IssueManager. Both presenters report
 * back through the UIUpdateListener methods: showContent receives either the IssuesResponse, which
 * fills the lists, or a StatusWrapper with the submission result, and updateDetails also handles a
 * StatusWrapper. The response callback and the two selection listeners share issueList,
 * subIssueList and subIssuesMap. Listeners are added in onCreate and removed in onDestroy.
 */
package com.telleza.merchantapp.views.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.presenter.ApiRequestManager;
import com.telleza.merchantapp.presenter.IssueManager;
import com.telleza.merchantapp.util.DialogUtils;
import com.telleza.merchantapp.util.Logger;
import com.telleza.merchantapp.util.MixpanelHelper;
import com.telleza.merchantapp.database.MerchantAccountStore;
import com.telleza.merchantapp.interfaces.DetailUpdator;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.request.IssueRequest;
import com.telleza.merchantapp.network.response.ErrorMessages;
import com.telleza.merchantapp.network.response.issue.IssueItem;
import com.telleza.merchantapp.network.response.issue.IssuesResponse;
import com.telleza.merchantapp.network.response.status.StatusWrapper;
import com.telleza.merchantapp.views.HintSpinnerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderRaiseIssueActivity extends BaseActivity implements  View.OnClickListener, DetailUpdator, UIUpdateListener {

    private Spinner issuesSpinner, subIssueSpinner;
    private EditText issueDescriptionEditText;
    private ProgressDialog progressDialog;
    /**
     * Each list is the backing list of its spinner adapter, so it is cleared and refilled in place
     * and never replaced; a new list object would not be seen by the adapter.
     */
    private ArrayList<String> issueList,subIssueList;
    private ArrayAdapter<String> subIssuesAdapter;
    private ArrayAdapter<String> issuesAdapter;
    /**
     * selectedIssue and selectedSubIssue hold the text last picked in each spinner; orderId comes
     * from the "order_id" intent extra and may be null.
     */
    private String selectedIssue, selectedSubIssue, orderId;

    /**
     * Maps an issue's index in issueList, written as a string ("0", "1", ...), to that issue's
     * sub-issues; showContent fills it.
     */
    private HashMap<String,List<String>> subIssuesMap;

    private Button submitButton;
    private TextView orderIdTextView;

    private TextInputLayout issueDescriptionLayout;
    private ApiRequestManager dataPresenter;
    private IssueManager issueRequester;

    private final String TAG = OrderRaiseIssueActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both presenters get this activity as a listener before any request is made, so the
        // replies to loadIssues and submitIssue reach showContent.
        dataPresenter = new ApiRequestManager();
        dataPresenter.addListener(this);

        issueRequester = new IssueManager();
        issueRequester.addListener(this);
        setContentView(R.layout.activity_order_raise_issue);

        progressDialog = DialogUtils.createProgressDialog(this,
        getResources().getString(R.string.text_please_wait));

        // Requests the issue catalogue; the IssuesResponse arrives in showContent, which fills
        // issueList and notifies issuesAdapter.
        dataPresenter.loadIssues(this);

        initViews();

        // Wraps issueList, which initViews creates, so initViews must run before this adapter is
        // built.
        issuesAdapter = new ArrayAdapter<String>(OrderRaiseIssueActivity.this, R.layout.spinner_item,
                issueList);

        issuesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting spinner values
        issuesSpinner.setAdapter(new HintSpinnerAdapter(issuesAdapter, R.layout.city_spinner_row_nothing_selected,
                this,getResources().getString(R.string.text_select_issues)));
        issuesSpinner.setOnItemSelectedListener(new IssueSelectListener());

        subIssuesAdapter = new ArrayAdapter<String>(OrderRaiseIssueActivity.this, R.layout.spinner_item,
                subIssueList);

        subIssuesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting spinner values
        subIssueSpinner.setAdapter(new HintSpinnerAdapter(subIssuesAdapter, R.layout.city_spinner_row_nothing_selected,
                this,getResources().getString(R.string.text_select_sub_issues)));
        subIssueSpinner.setOnItemSelectedListener(new SubIssueSelectListener());

        // A missing or empty order id hides the order label, but the value, even null, is still
        // passed into the IssueRequest on submit.
        orderId = getIntent().getStringExtra("order_id");

        if(orderId != null && !orderId.isEmpty()){
            orderIdTextView.setText(getString(R.string.text_order) + ": " + orderId);
        }else{
            orderIdTextView.setVisibility(View.GONE);
        }
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Detaching here stops the presenters from calling back into this activity after it is
        // destroyed.
        dataPresenter.removeListener(this);
        issueRequester.removeListener(this);
        super.onDestroy();
    }

    private void initViews(){
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        issueList = new ArrayList<>();
        subIssueList = new ArrayList<>();
        subIssuesMap = new HashMap<>();
        issuesSpinner = (Spinner) findViewById(R.id.issues_spinner);
        subIssueSpinner = (Spinner) findViewById(R.id.subIssue_spinner);
        // The sub-issue spinner stays hidden until IssueSelectListener shows it on the first issue
        // selection.
        subIssueSpinner.setVisibility(View.GONE);
        issueDescriptionEditText = (EditText) findViewById(R.id.issues_discription_text_view);

        submitButton = (Button) findViewById(R.id.submit_action);
        issueDescriptionLayout = (TextInputLayout) findViewById(R.id.issues_discription_text_input_layout);
        orderIdTextView = (TextView) findViewById(R.id.order_id_text_view);
    }

    private void setupToolbar(Toolbar toolbar) {
        setToolbarTitle(getResources().getString(R.string.raise_issue),toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar can return null; the resulting NullPointerException is caught and
        // logged instead of stopping onCreate.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit_action:
                // Submit needs a non-empty description and a selected issue that is not the hint
                // text; the sub-issue may still be null and is sent as it is.
                if(!issueDescriptionEditText.getText().toString().isEmpty() && selectedIssue != null
                        && !selectedIssue.equals(getString(R.string.text_select_issues))){
                    // The dialog stays up until a result is handled in updateDetails or the
                    // presenter calls showLoading(false).
                    progressDialog.show();
                    String authToken = MerchantAccountStore.getInstance().readAuth(v.getContext());
                    issueRequester.submitIssue(new IssueRequest(authToken, selectedIssue,selectedSubIssue,
                            issueDescriptionEditText.getText().toString().trim(), orderId));
                    // Records an analytics event carrying merchant_id after the request is sent; a
                    // JSONException from put is logged and does not undo the submission.
                    try {
                        String merchantId = MerchantAccountStore.getInstance().getMerchantId(getApplicationContext());
                        JSONObject properties = new JSONObject();
                        properties.put("merchant_id", merchantId);
                        MixpanelHelper.getInstance().getMixpanel(this, String.valueOf(merchantId)).track("Issue Submitted",properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }else{
                    // The same error goes on the description field whether the description or the
                    // issue choice is missing.
                    issueDescriptionLayout.setError(getString(R.string.error_issue_chat_reply_empty));
                }
                break;
            case R.id.cancel_action:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void updateDetails(Object response) {
        // Expects a StatusWrapper. Code 200 shows the success message, and any other code is
        // turned into text by ErrorMessages. The dialog is dismissed only when a status is
        // present.
        StatusWrapper statusWrapper = (StatusWrapper) response;
        if(statusWrapper != null && statusWrapper.getStatus() != null){
            if(statusWrapper.getStatus().getCode() == 200){
                showSnackbar(getString(R.string.text_issue_raised));
            }else{
                showSnackbar(ErrorMessages.getErrorMessage(getApplicationContext(),statusWrapper.getStatus().getCode()));
            }
            dismissProgress();
        }
    }

    /**
     * Hides the dialog only if it is showing; any exception thrown by cancel is swallowed.
     */
    private void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        } catch (Exception e) {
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

        if(content != null){
            if(content instanceof IssuesResponse){
                issueList.clear();
                subIssueList.clear();
                IssuesResponse  issuesResponse = (IssuesResponse) content;
                // Keys each issue's sub-issues by its position in the reply. For example, issues
                // [A, B] give issueList [A, B] and map {"0": subs of A, "1": subs of B}; picking B
                // at spinner position 2 later looks up "1".
                for(int count = 0; count < issuesResponse.getIssues().size(); count ++){
                    IssueItem item = issuesResponse.getIssues().get(count);
                    issueList.add(item.getIssue());
                    subIssuesMap.put(String.valueOf(count),item.getSubIssues());

                }
                issuesAdapter.notifyDataSetChanged();
            }else if(content instanceof StatusWrapper){
                StatusWrapper statusWrapper = (StatusWrapper) content;
                if(statusWrapper != null && statusWrapper.getStatus() != null){
                    // The screen closes once the issue is raised; on another code it stays for a retry.
                    if(statusWrapper.getStatus().getCode() == 200){
                        showToast(getString(R.string.text_issue_raised));
                        finish();
                    }else{
                        showSnackbar(ErrorMessages.getErrorMessage(getApplicationContext(),statusWrapper.getStatus().getCode()));
                    }
                }
            }
        }
    }

    @Override
    public void showError(Throwable error) {
        error.printStackTrace();
        showSnackbar(getString(R.string.io_exe));
    }

    //Issue List item selection listener
    protected class IssueSelectListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, final View view, final int pos, final long id) {
            try {
                subIssueSpinner.setVisibility(View.VISIBLE);
                // Resolves the item text through the adapter view, so the hint row at position 0
                // also passes through this listener.
                selectedIssue= adapterView.getItemAtPosition(pos).toString();
                // A sub-issue picked for an earlier issue does not belong to this one.
                selectedSubIssue = null;
                subIssueSpinner.setSelection(0);
                // Looks up sub-issues by the issue's index in issueList (spinner position 0 is the
                // hint), the string key that filled the map. An issue without an entry lists none.
                List<String> subIssues = subIssuesMap.get(String.valueOf(pos - 1));
                if (subIssues == null) subIssues = new ArrayList<>();
                Logger.logInfo(TAG,"Size of the list is =  " + subIssues.size());
                subIssueList.clear();
                // Copies into subIssueList instead of assigning subIssues, because
                // subIssuesAdapter holds the subIssueList object.
                for(String item : subIssues){
                    subIssueList.add(item);
                }
                subIssuesAdapter.notifyDataSetChanged();
            } catch (final NullPointerException e) {
                // Ignored
            }
        }

        @Override
        public void onNothingSelected(final AdapterView<?> arg0) {
        }
    }

    //Sub issue List item selection listener
    protected class SubIssueSelectListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, final View view, final int pos, final long id) {
            try {
                // Stores the picked sub-issue text, which onClick sends unchanged in the
                // IssueRequest.
                selectedSubIssue= adapterView.getItemAtPosition(pos).toString();
            } catch (final NullPointerException e) {
                // Ignored
            }
        }

        @Override
        public void onNothingSelected(final AdapterView<?> arg0) {
        }
    }
}
