/*
 * Shows one invoice's reference id, amount, settled state and generated and due dates, read-only.
 * The caller passes the invoice as a JSON string in the "INVOICE_DETAILS" extra, which Gson turns
 * into an InvoiceList before the text views are filled.
 */
package com.telleza.merchantapp.views.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.network.response.accounts.postpaid.InvoiceList;
import com.telleza.merchantapp.util.CommonUtils;
import com.google.gson.Gson;

public class InvoiceDetailActivity extends ToolbarActivity {

    private InvoiceList invoice;
    private TextView referenceIdTextView, amountTextView, generatedDateTextView, dueDateTextView, isSettledTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invoice_detail);
        initViews();
    }

    private void initViews() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        referenceIdTextView = (TextView) findViewById(R.id.reference_id_tv);
        amountTextView = (TextView) findViewById(R.id.amount_tv);
        generatedDateTextView = (TextView) findViewById(R.id.invoice_generated_date_tv);
        dueDateTextView = (TextView) findViewById(R.id.invoice_due_date_tv);
        isSettledTextView = (TextView) findViewById(R.id.is_settled_tv);

        String invoiceDetail = getIntent().getStringExtra("INVOICE_DETAILS");
        // Parsed on every creation, so the screen's content comes only from the intent extra and
        // nothing is saved across recreation.
        invoice = new Gson().fromJson(invoiceDetail, InvoiceList.class);
        populateData();
    }

    private void populateData() {
        referenceIdTextView.setText(invoice.getReferenceId());
        // A true settled flag shows "SETTLED", false "UNSETTLED".
        isSettledTextView.setText(invoice.isSettled() ? "SETTLED" : "UNSETTLED");
        amountTextView.setText(invoice.getAmount());
        // Both dates pass through CommonUtils.formatDate rather than being shown as stored.
        generatedDateTextView.setText(CommonUtils.formatDate(invoice.getGeneratedDate()));
        dueDateTextView.setText(CommonUtils.formatDate(invoice.getDueDate()));
    }

    private void setupToolbar(Toolbar toolbar) {
        setToolbarTitle(getResources().getString(R.string.action_bar_invoice_details), toolbar);
        setSupportActionBar(toolbar);
        // The catch covers a missing action bar; the up arrow is then not shown.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
