/*
 * Shows one support ticket's conversation. The header is filled from the issue summary passed in
 * the launching intent. Every resume shows a progress dialog and asks IssueManager for the ticket
 * details by number. The presenter answers through showContent, which rebuilds the message list
 * shared with MessageAdapter from the ticket description and its public notes and records the
 * order id; updateUi, showLoading or cancelProgressDialog then close the dialog. The floating
 * button opens RaiseIssueActivity with the same issue and the order id from the last successful
 * fetch.
 */
package com.telleza.merchantapp.views.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.adapters.MessageAdapter;
import com.telleza.merchantapp.presenter.IssueManager;
import com.telleza.merchantapp.database.MerchantAccountStore;
import com.telleza.merchantapp.interfaces.GenericUIUpdator;
import com.telleza.merchantapp.interfaces.ProgressDialogHandler;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.model.IssueReplyItem;
import com.telleza.merchantapp.model.IssuesModel;
import com.telleza.merchantapp.network.response.ErrorMessages;
import com.telleza.merchantapp.network.response.ticket2.NoteBody;
import com.telleza.merchantapp.network.response.ticket2.NoteWrapper;
import com.telleza.merchantapp.network.response.ticket2.TicketDetails;
import com.telleza.merchantapp.network.response.ticket2.TicketStatusWrapper;
import com.telleza.merchantapp.util.CommonUtils;
import com.telleza.merchantapp.util.DialogUtils;
import com.telleza.merchantapp.util.MixpanelHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the three callback interfaces so the presenter registered in onCreate can push
 * results, loading state and errors back to this screen.
 */
public class IssuesTrackerReplyActivity extends BaseActivity implements
        GenericUIUpdator, ProgressDialogHandler, UIUpdateListener {

    private static final String TAG = IssuesTrackerReplyActivity.class.getSimpleName();
    /**
     * Backing list handed to MessageAdapter. It is cleared and refilled in place on each
     * TicketStatusWrapper result, so the adapter always reads the same list object.
     */
    private ArrayList<IssueReplyItem> issueReplyItems;

    /**
     * Ticket number taken from the intent's IssuesModel; onResume parses it as an int for the
     * fetch.
     */
    private String issueNo = "";
    private String issueDate;
    private IssueManager presenter;
    private ProgressDialog progressDialog;
    private IssuesModel issuesModel;
    private MessageAdapter issuesTrackerReplyAdapter;
    private TextView orderIdTextView;
    /**
     * Empty until a fetch succeeds. The floating button sends whatever value it holds at click
     * time, so a tap before the first reply sends an empty string.
     */
    private String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new IssueManager();
        // Registration lets the presenter call back into this activity; onDestroy undoes it before
        // the activity goes away.
        presenter.register(this);
        setContentView(R.layout.activity_issues_tracker_reply);
        String merchantId = MerchantAccountStore.getInstance().getMerchantId(getApplicationContext());
        JSONObject properties = new JSONObject();
        MixpanelHelper.getInstance().getMixpanel(this,
                String.valueOf(merchantId)).track("View Issue Details", properties);
        progressDialog = DialogUtils.createProgressDialog(IssuesTrackerReplyActivity.this,
                getString(R.string.text_please_wait));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        TextView issueNoTextView = (TextView) findViewById(R.id.issuee_no);
        TextView issueDateTextView = (TextView) findViewById(R.id.issue_date);
        TextView issueStatusTextView = (TextView) findViewById(R.id.issue_status_text);
        orderIdTextView = (TextView) findViewById(R.id.issue_order_id);
        // The caller must put an IssuesModel under "objects". The status, number and date in the
        // header come from it and are not updated by the fetch.
        issuesModel = getIntent().getParcelableExtra("objects");
        issueStatusTextView.setText(issuesModel.getStatus());
        issueNo = issuesModel.getIssueNo();
        issueDate = issuesModel.getCreatedDate();
        issueNoTextView.setText(getString(R.string.text_issue) + ": " + issueNo);
        issueDateTextView.setText(issueDate);

        issueReplyItems = new ArrayList<>();
        ListView issuesTrackerReplyListView = (ListView) findViewById(R.id.issue_tracker_reply_list);
        issuesTrackerReplyAdapter = new MessageAdapter(issueReplyItems, IssuesTrackerReplyActivity.this);
        issuesTrackerReplyListView.setAdapter(issuesTrackerReplyAdapter);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IssuesTrackerReplyActivity.this, RaiseIssueActivity.class);
                intent.putExtra("objects", issuesModel);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        presenter.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        progressDialog.show();
        // Runs on every resume, so the thread is reloaded each time the user comes back from
        // RaiseIssueActivity.
        presenter.fetchIssueDetails(this, Integer.parseInt(issueNo));
    }

    private void setupToolbar(Toolbar toolbar) {
        setToolbarTitle(getResources().getString(R.string.issue_tracker), toolbar);
        setSupportActionBar(toolbar);
        try {
            // getSupportActionBar can return null; the NullPointerException is caught so the
            // screen still opens, just without the up arrow.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateUi(Object uiObject) {
        dismissProgressDialog();
    }

    /**
     * Guarded by null and isShowing checks, and any exception is swallowed, so several callbacks
     * can call it in a row.
     */
    private void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (final Exception e) {
        }
    }

    @Override
    public void cancelProgressDialog(boolean isDismiss, String message) {
        // A false isDismiss means the call carries a message, which is shown before the dialog
        // closes.
        if (!isDismiss) {
            showSnackbar(message);
        }
        dismissProgressDialog();
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            progressDialog.show();
        } else
            dismissProgressDialog();
    }

    @Override
    public void showContent(Object content) {
        if ((content != null) && (content instanceof TicketStatusWrapper)) {
            // Cleared before the status check, so a non-200 reply leaves the thread empty while
            // the error snackbar shows.
            issueReplyItems.clear();
            TicketStatusWrapper ticketStatusWrapper = (TicketStatusWrapper) content;
            if (ticketStatusWrapper.getStatus().getCode().intValue() == 200) {
                TicketDetails ticketDetails = ticketStatusWrapper.getTicket().getHelpdeskTicket();
                orderId = String.valueOf(ticketDetails.getCustomField().getOrderId());

                String requesterId = ticketDetails.getRequesterId();

                // The ticket description becomes the first message and uses false, the same flag
                // given to notes written by the requester.
                IssueReplyItem issueReplyItem = new IssueReplyItem(ticketDetails.getDescription(),
                        false, ticketDetails.getCreatedAt());
                issueReplyItems.add(issueReplyItem);

                List<NoteWrapper> notes = ticketDetails.getNotes();
                for (NoteWrapper noteWrapper : notes) {
                    NoteBody noteBody = noteWrapper.getNote();
                    // Private notes are skipped. A public note whose user id matches the requester
                    // id, ignoring case, gets false, and any other author gets true. For example,
                    // with requester "42", a note from "42" is added with false and one from "7"
                    // with true.
                    if (!noteBody.getIsPrivate()) {
                        if (noteBody.getUserId().equalsIgnoreCase(requesterId)) {
                            issueReplyItems.add(new IssueReplyItem(noteBody.getBody(),
                                    false, CommonUtils.formatDate(noteBody.getUpdatedAt())));
                        } else {
                            issueReplyItems.add(new IssueReplyItem(noteBody.getBody(),
                                    true, CommonUtils.formatDate(noteBody.getUpdatedAt())));
                        }
                    }
                }
                // Notifying once after the loop redraws the list with all messages together.
                issuesTrackerReplyAdapter.notifyDataSetChanged();
                orderIdTextView.setText(getResources().getString(R.string.text_order_id) + " " + orderId );
            } else {
                issuesTrackerReplyAdapter.notifyDataSetChanged();
                showSnackbar(ErrorMessages.getErrorMessage(getApplicationContext(), ticketStatusWrapper.getStatus().getCode().intValue()));
            }
        }
    }


    @Override
    public void showError(Throwable error) {
        // Errors are only printed; closing the progress dialog is left to the other callbacks.
        error.printStackTrace();
    }


 }
