/*
 * Collects feedback for the order whose id arrives as the string extra "order_id": a star rating,
 * a description and, for low ratings, an issue and sub-issue, and submits them as a
 * DriverRatingRequest. onCreate shows the progress dialog, asks the presenter for the issue list
 * and binds the views. showContent later fills the issue spinner from an IssuesResponse and stores
 * each issue's sub-issues under its index. Picking an issue refills the sub-issue spinner from
 * that map, and the rating decides whether the issue spinners show and must be filled. A
 * StatusResponse with code 200 closes the screen; other codes show a mapped error message.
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
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.presenter.ApiRequestManager;
import com.telleza.merchantapp.database.MerchantAccountStore;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.request.DriverRatingRequest;
import com.telleza.merchantapp.network.response.ErrorMessages;
import com.telleza.merchantapp.network.response.issue.IssueItem;
import com.telleza.merchantapp.network.response.issue.IssuesResponse;
import com.telleza.merchantapp.network.response.orderstatus.StatusResponse;
import com.telleza.merchantapp.util.DialogUtils;
import com.telleza.merchantapp.util.Logger;
import com.telleza.merchantapp.views.HintSpinnerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the submit button's click listener and as the presenter's UI listener.
 */
public class OrderFeedbackActivity extends BaseActivity implements View.OnClickListener, UIUpdateListener {

    private final String TAG = OrderFeedbackActivity.class.getSimpleName();
    /**
     * Ratings at or below this count as low. Because ratings are cut to whole stars before
     * comparing, 3 stars is low and 4 is not.
     */
    private final float ratingThreshold = 3.0f;
    private RatingBar ratingBar;
    private Spinner issuesSpinner;
    private Spinner subIssueSpinner;
    private EditText issueDescriptionEditText;
    private Button submitButton;
    private TextInputLayout descriptionLayout;
    private TextView orderIdTextView;
    /**
     * Backs issueAdapter; it is cleared and refilled in place so the spinner sees the new items
     * after notifyDataSetChanged.
     */
    private ArrayList<String> issueList;
    /**
     * Backs subIssueAdapter and is refilled in place on each issue pick.
     */
    private ArrayList<String> subIssueList;
    /**
     * Keyed by the issue's zero-based index written as text, such as "0" for the first issue.
     */
    private HashMap<String, List<String>> subIssuesByIssue;
    private ArrayAdapter<String> issueAdapter;
    private ArrayAdapter<String> subIssueAdapter;
    /**
     * Null until an issue is picked; the submit check for low ratings relies on that.
     */
    private String selectedIssue;

    /**
     * Reset to null on every issue pick, so a sub-issue from an earlier issue cannot be sent.
     */
    private String selectedSubIssue;
    private String orderId;
    /**
     * Whole-star rating, 0 until the bar is first changed.
     */
    private int rating;
    private ProgressDialog progressDialog;
    private ApiRequestManager feedbackPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feedbackPresenter = new ApiRequestManager();

        feedbackPresenter.attachListener(this);
        progressDialog = DialogUtils.createProgressDialog(this, getString(R.string.text_please_wait));
        // The dialog is shown before the issue request and stays up until showLoading(false) or a
        // finishing submit removes it.
        rating = 0;
        progressDialog.show();
        setContentView(R.layout.activity_order_feedback);
        feedbackPresenter.loadIssues(this);
        setupViews();

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {

                // The spinners' visibility and the description hint follow the same threshold that
                // onClick uses to demand an issue, on the whole stars it keeps.
                if ((int) v <= ratingThreshold) {
                    issuesSpinner.setVisibility(View.VISIBLE);
                    subIssueSpinner.setVisibility(View.VISIBLE);
                    issueDescriptionEditText.setHint(getString(R.string.text_discription));
                } else {
                    issuesSpinner.setVisibility(View.GONE);
                    subIssueSpinner.setVisibility(View.GONE);
                    issueDescriptionEditText.setHint(getString(R.string.text_comments));
                }
                Logger.logInfo(TAG, " Rating value is =  " + v);
                // The cast truncates, so 3.5 stars is stored and checked as 3.
                rating = (int) v;
            }
        });

        // Read as a string and sent unchanged in the feedback request.
        orderId = getIntent().getStringExtra("order_id");
        orderIdTextView.setText(getString(R.string.text_order) + ": " + orderId);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        feedbackPresenter.detachListener(this);
        super.onDestroy();
    }

    /**
     * The lists are created here and handed to the adapters, so later clear, add and
     * notifyDataSetChanged calls update the spinners without new adapters. Each spinner is wrapped
     * in a HintSpinnerAdapter that adds a hint row, given its own hint text and a "nothing
     * selected" row layout.
     */
    private void setupViews() {
        issueList = new ArrayList<>();
        subIssueList = new ArrayList<>();
        subIssuesByIssue = new HashMap<>();
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        issuesSpinner = (Spinner) findViewById(R.id.issues_spinner);
        subIssueSpinner = (Spinner) findViewById(R.id.subIssue_spinner);
        issueDescriptionEditText = (EditText) findViewById(R.id.issues_discription_text_view);
        descriptionLayout = (TextInputLayout) findViewById(R.id.issues_discription_text_input_layout);
        orderIdTextView = (TextView) findViewById(R.id.order_id_text_view);
        submitButton = (Button) findViewById(R.id.submit_action);

        issueAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, issueList);
        issueAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        issuesSpinner.setAdapter(new HintSpinnerAdapter(
                issueAdapter, R.layout.city_spinner_row_nothing_selected, this,
                getResources().getString(R.string.text_select_issues)));
        issuesSpinner.setOnItemSelectedListener(new IssueSelectedListener());

        subIssueAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, subIssueList);
        subIssueAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subIssueSpinner.setAdapter(new HintSpinnerAdapter(
                subIssueAdapter, R.layout.city_spinner_row_nothing_selected, this,
                getResources().getString(R.string.text_select_sub_issues)));
        subIssueSpinner.setOnItemSelectedListener(new SubIssueSelectedListener());
    }

    /**
     * Sets the title from resources and installs the toolbar; a null action bar is printed and
     * skipped.
     */
    private void setupToolbar(Toolbar toolbar) {
        setToolbarTitle(getResources().getString(R.string.feedback), toolbar);
        setSupportActionBar(toolbar);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    /**
     * Checks run in order. An empty description stops everything with a field error. For ratings
     * of 3 or less, a rating of 0 is refused first, then a missing issue, then a missing
     * sub-issue. Higher ratings skip those checks and send whatever issue and sub-issue are held,
     * which may be null; a 4-star rating with text "late" and no issue picked is sent as is.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.submit_action:
                if (issueDescriptionEditText.getText().toString().isEmpty()) {
                    descriptionLayout.setError(getString(R.string.error_issue_chat_reply_empty));
                } else if (rating <= ratingThreshold) {
                    if (rating <= 0) {
                        showSnackbar("Please Give Rating.");
                    } else if (selectedIssue == null) {
                        showSnackbar("Please Select Issue.");
                    } else if (selectedSubIssue == null) {
                        showSnackbar("Please Select Sub Issue");
                    } else {
                        progressDialog.show();
                        // The auth string is read from the account store at submit time and
                        // travels inside the request.
                        String authString = MerchantAccountStore.getInstance().readAuth(this);
                        DriverRatingRequest request = new DriverRatingRequest(
                                authString, rating, selectedIssue, selectedSubIssue,
                                issueDescriptionEditText.getText().toString().trim(),
                                orderId);
                        feedbackPresenter.submitFeedback(request);

                    }
                } else {
                    progressDialog.show();
                    String authString = MerchantAccountStore.getInstance().readAuth(this);
                    DriverRatingRequest request = new DriverRatingRequest(
                            authString, rating, selectedIssue, selectedSubIssue,
                            issueDescriptionEditText.getText().toString().trim(),
                            orderId);
                    feedbackPresenter.submitFeedback(request);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Dismisses only a showing dialog and ignores any exception from dismiss.
     */
    private void hideProgress() {
        try {
            if (progressDialog != null &&
                    progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            // Nothing to do
        }
    }

    /**
     * Loader state
     *
     * @param loader
     */
    @Override
    public void showLoading(boolean loader) {
        if (loader) {
            progressDialog.show();
        } else {
            hideProgress();
        }
    }

    /**
     * Method to populate content with response from the server
     *
     * @param data
     */
    @Override
    public void showContent(Object data) {
        if (data != null) {
            if (data instanceof IssuesResponse) {
                // Clearing first keeps a repeated response from adding duplicates; the map's put
                // then replaces entries for the same index.
                issueList.clear();
                subIssueList.clear();
                IssuesResponse response = (IssuesResponse) data;
                // Sub-issues are keyed by the issue's index as text. For example, the first
                // issue's list is stored under "0"; its spinner position is 1, after the hint.
                for (int i = 0; i < response.getIssues().size(); i++) {
                    IssueItem item = response.getIssues().get(i);
                    issueList.add(item.getIssue());
                    subIssuesByIssue.put(String.valueOf(i),
                            item.getSubIssues());
                }
                // Only the issue adapter is notified here; the sub-issue spinner is refreshed when
                // an issue is picked.
                issueAdapter.notifyDataSetChanged();
            } else if (data instanceof StatusResponse) {
                StatusResponse response = (StatusResponse) data;
                // On success the toast is shown, and the screen is closed only while
                // isActivityActive reports it active.
                if (response.getStatus().getCode().intValue() == 200) {
                    showToast(getString(R.string.text_feedback_submitted));
                    if (isActivityActive()) {
                        finish();
                    }
                } else {
                    // Other status codes are turned into text through ErrorMessages and shown in a
                    // snackbar, leaving the form open for another try.
                    showSnackbar(ErrorMessages.getErrorMessage(getApplicationContext(),
                            response.getStatus().getCode().intValue()));
                }
            }
        }
    }

    /**
     * Method to handle error callback
     */
    @Override
    public void showError(Throwable e) {
        e.printStackTrace();
    }

    /**
     * Handles picks in the issue spinner. Spinner position 0 is the hint row, so the map key is
     * position minus one.
     */
    protected class IssueSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
            // An issue without a sub-issue list lists none, and a sub-issue picked for an earlier
            // issue is dropped.
            try {
                selectedIssue = adapterView.getItemAtPosition(position).toString();
                selectedSubIssue = null;
                // Moves the sub-issue spinner back to its first row when the issue changes.
                subIssueSpinner.setSelection(0);
                Logger.logInfo(TAG, " Position is = " + position);
                // Position 2 looks up key "1", the second issue's list; position 0 looks up "-1",
                // which has no entry, so the sub-issue list ends up empty.
                List<String> subIssues = subIssuesByIssue.get(String.valueOf(position - 1));
                if (subIssues == null) subIssues = new ArrayList<>();
                Logger.logInfo(TAG, "Size of the list is =  " + subIssues.size());
                subIssueList.clear();
                for (String subIssue : subIssues) {
                    subIssueList.add(subIssue);
                }
                subIssueAdapter.notifyDataSetChanged();
            } catch (NullPointerException exception) {
                //no need to handle
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    /**
     * Stores the picked sub-issue text. If the row has no item, the resulting NullPointerException
     * is ignored and selectedSubIssue keeps its previous value.
     */
    protected class SubIssueSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
            try {
                Logger.logInfo(TAG, " sub issues item clicked = " + adapterView.getItemAtPosition(position).toString());
                selectedSubIssue = adapterView.getItemAtPosition(position).toString();
            } catch (NullPointerException exception) {
                //no need to handle
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }
}
