/*
 * Lists postpaid invoices in a RecyclerView, one row each with reference id, settled flag and
 * amount, and opens InvoiceDetailActivity when a row is tapped. onCreateViewHolder and
 * onBindViewHolder pass straight to createHolder and bindHolder. The holder looks up the three
 * TextViews once, and bindHolder fills them and sets a tap handler that hands the whole invoice to
 * the next screen as JSON.
 */
package com.telleza.merchantapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.network.response.accounts.postpaid.InvoiceList;
import com.telleza.merchantapp.views.activities.InvoiceDetailActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class InvoiceListAdapter2 extends RecyclerView.Adapter implements View.OnClickListener{


    private List<InvoiceList> invoices = new ArrayList<>();
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((InvoiceViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    /**
     * The list passed in replaces the empty default and is read on each bind and count, so it must
     * not be null.
     */
    public InvoiceListAdapter2(Context context, List<InvoiceList> invoices) {

        this.context = context;
        this.invoices = invoices;
    }

    public InvoiceViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v  = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_row_logistics_invoice, parent, false);
        return new InvoiceViewHolder(v);
    }

    @Override
    public void onClick(View v) {

    }

    public class InvoiceViewHolder extends RecyclerView.ViewHolder{

        private TextView referenceIdText;
        private TextView amountText;
        private TextView settledText;

        public InvoiceViewHolder(View itemView) {
            super(itemView);

            referenceIdText = (TextView) itemView.findViewById(R.id.reference_id_tv);
            settledText = (TextView)  itemView.findViewById(R.id.is_settled_tv);
            amountText = (TextView) itemView.findViewById(R.id.amount_tv);
        }
    }


    public void bindHolder(InvoiceViewHolder holder, int position) {

        final InvoiceList invoice  = invoices.get(position);

        holder.referenceIdText.setText(invoice.getReferenceId());
        // The boolean shows as the text "true" or "false".
        holder.settledText.setText(String.valueOf(invoice.isSettled()));
        holder.amountText.setText(invoice.getAmount());

        // The handler is replaced on every bind, so a recycled row always opens the invoice it
        // currently shows; invoice is final so the anonymous class can capture it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InvoiceDetailActivity.class);
                Gson gson = new Gson();
                // Gson turns the invoice's fields into a JSON string stored under
                // "INVOICE_DETAILS", and the detail screen has to read it back under that same
                // key.
                String invoiceObject = gson.toJson(invoice);
                intent.putExtra("INVOICE_DETAILS",invoiceObject);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return invoices.size();
    }
}
