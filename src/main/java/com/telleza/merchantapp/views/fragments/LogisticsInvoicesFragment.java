/*
 * Shows the postpaid invoice list under a fixed header row. onCreate attaches a ContentPresenter
 * and asks it for postpaid details. onViewCreated wraps an invoice adapter built over the invoices
 * list in a header adapter and sets it on a vertical RecyclerView with dividers. The presenter
 * later calls showContent, which refills that same list in place and refreshes through the header
 * adapter.
 */
package com.telleza.merchantapp.views.fragments;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.adapters.InvoiceListAdapter2;
import com.telleza.merchantapp.presenter.ContentPresenter;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.response.accounts.postpaid.InvoiceList;
import com.telleza.merchantapp.network.response.accounts.postpaid.PostpaidDetails;
import com.telleza.merchantapp.views.custom.HeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

public class LogisticsInvoicesFragment extends BaseFragment implements View.OnClickListener, UIUpdateListener {

    private static String logTag = "LogisticsInvoicesFrag";

    private ContentPresenter presenter;
    private RecyclerView recyclerView;
    private HeaderFooterAdapter<InvoiceListAdapter2> headerAdapter;
    private InvoiceListAdapter2 invoiceAdapter;
    /**
     * Created once and never reassigned. onViewCreated hands this instance to the adapter, and
     * showContent clears and refills it, so the adapter is never given a new list object.
     */
    private List<InvoiceList> invoices = new ArrayList<>();

    public LogisticsInvoicesFragment() {
    }

    public static LogisticsInvoicesFragment newInstance() {
        return new LogisticsInvoicesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ContentPresenter();
        presenter.attachView(this);
        // Requested once per fragment instance, in onCreate, before any view or adapter has been
        // built.
        presenter.loadPostpaidDetails(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_logistics_invoices, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_invoices);
        invoiceAdapter = new InvoiceListAdapter2(getActivity(), invoices);
        // The wrapper, not invoiceAdapter, is the adapter set on the RecyclerView, so refresh
        // calls must go through headerAdapter.
        headerAdapter = new HeaderFooterAdapter<>(invoiceAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The RecyclerView is passed only for layout parameters, with attach set to false, because
        // the header adapter places the view as its header row.
        View headerView = LayoutInflater.from(view.getContext()).inflate(R.layout.layout_logistics_invoice_header,
                recyclerView, false);
        headerAdapter.addHeader(headerView);

        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(
                recyclerView.getContext(),
                layoutManager.getOrientation());
        recyclerView.addItemDecoration(mDividerItemDecoration);

        recyclerView.setAdapter(headerAdapter);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showLoading(boolean loading) {

    }

    @Override
    public void showContent(Object content) {
        // Other content types are ignored. Any exception while copying is logged and leaves the
        // list already cleared, for example a null invoice list passed to addAll.
        if (content instanceof  PostpaidDetails){
            try {
                invoices.clear();
                invoices.addAll(((PostpaidDetails)content).getInvoices());
                // The wrapper is the adapter the RecyclerView observes, so notifying it redraws
                // both the header and the invoice rows.
                headerAdapter.notifyDataSetChanged();
            }catch (Exception e){
                Log.e(logTag, "Invalid data");
            }
        }
    }

    @Override
    public void showError(Throwable e) {

    }
}
