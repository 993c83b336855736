/*
 * Lists the merchant's support tickets. onCreate registers with IssueManager, shows a progress
 * dialog and requests tickets with the "all_tickets" filter. The result comes back through
 * showContent, which turns each ticket into an IssuesModel appended to the list the adapter was
 * built on, then refreshes the adapter. showLoading drives the same progress dialog, and onDestroy
 * detaches from the manager before teardown.
 */
package com.telleza.merchantapp.views.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.adapters.IssuesAdapter;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.model.IssuesModel;
import com.telleza.merchantapp.network.response.ErrorMessages;
import com.telleza.merchantapp.network.response.ticket.Ticket;
import com.telleza.merchantapp.network.response.ticket.TicketsResponse;
import com.telleza.merchantapp.presenter.IssueManager;
import com.telleza.merchantapp.util.DialogUtils;
import com.telleza.merchantapp.util.Logger;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class IssueTrackerActivity extends BaseActivity implements UIUpdateListener {

    private final String ticketFilter = "all_tickets";
    private IssueManager issueManager;
    private ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * The same list object given to IssuesAdapter, so appending here and calling
     * notifyDataSetChanged is how rows appear.
     */
    private ArrayList<IssuesModel> issues;
    private IssuesAdapter issuesAdapter;
    private final String logTag = IssueTrackerActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        issueManager = new IssueManager();
        issueManager.addListener(this);
        setContentView(R.layout.activity_issue_tracker);
        progressDialog = DialogUtils.createProgressDialog(IssueTrackerActivity.this, getString(R.string.text_please_wait));
        // Shown before the request so the screen is covered from the start; showLoading(false)
        // hides it again.
        progressDialog.show();
        issueManager.fetchTickets(IssueTrackerActivity.this, ticketFilter, 1);
        initRecyclerView();
    }

    @Override
    protected void onDestroy() {
        // Undoes the addListener from onCreate before the activity is torn down.
        issueManager.detach(this);
        super.onDestroy();
    }

    private void setupToolbar(Toolbar toolbar) {
        setToolbarTitle(getResources().getString(R.string.issue_tracker), toolbar);
        setSupportActionBar(toolbar);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void initRecyclerView() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        issues = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        issuesAdapter = new IssuesAdapter(issues);
        // Tells RecyclerView that content changes do not alter its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(IssueTrackerActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(issuesAdapter);
    }

    /**
     * Cancels only a dialog still showing; any exception from cancelling is dropped.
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
        if (loading) {
            progressDialog.show();
        } else {
            dismissProgress();
        }
    }

    @Override
    public void showContent(Object object) {
        if (object != null) {
            // Ticket responses with a status other than 200 show the mapped error; other types and
            // null reach only the adapter refresh at the end.
            if (object instanceof TicketsResponse) {
                TicketsResponse response = (TicketsResponse) object;
                if (response.getStatus().getCode() == 200) {
                    if (response.getTickets() != null) {
                        for (Ticket ticket : response.getTickets()) {
                            try {
                                Logger.logInfo(logTag, " Subject is = " + ticket.getSubject());
                                // The subject is split on "-" and the first two pieces, trimmed,
                                // become the model's third and fourth fields. For example, "Order
                                // 42 - Late delivery" gives "Order 42" and "Late delivery", and
                                // "A-B-C" drops "C". A subject with no "-" throws on the second
                                // token, so that ticket is skipped by the catch while the rest are
                                // still added.
                                StringTokenizer tokenizer = new StringTokenizer(ticket.getSubject(), "-");
                                issues.add(new IssuesModel(ticket.getCreatedAt(), ticket.getStatusName(), tokenizer.nextElement().toString().trim(), tokenizer.nextElement().toString().trim(), String.valueOf(ticket.getDisplayId())));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                } else {
                    showSnackbar(ErrorMessages.getErrorMessage(getApplicationContext(), response.getStatus().getCode()));
                }
            }
        }
        // Runs on every call, including null and error responses; items are appended without
        // clearing, so each response adds to the rows already shown.
        issuesAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(Throwable error) {
        error.printStackTrace();
    }
}
