/*
 * Displays the merchant's ledger entries in an ExpandableListView below a header row and loads
 * page 1 through ContentPresenter when the view is created. Two date fields open a
 * DatePickerFragment. Apply checks that both dates are filled and requests filtered ledgers, while
 * Clear empties the fields and reloads the unfiltered list. The two buttons swap visibility to
 * show which mode is active. The presenter answers through UIUpdateListener: showLoading drives a
 * progress dialog, and showContent converts network ledger entries into display models in the list
 * the adapter shares.
 */
package com.telleza.merchantapp.views.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.adapters.LedgerAdapter;
import com.telleza.merchantapp.presenter.ContentPresenter;
import com.telleza.merchantapp.interfaces.OnDateSelectedListener;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.model.LedgerEntry;
import com.telleza.merchantapp.util.Logger;
import com.telleza.merchantapp.views.custom.RunnrEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Activities that contain this fragment must implement the
 * {@link LedgersFragment.LedgersInteractionListener} interface.
 * Use the {@link LedgersFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LedgersFragment extends BaseFragment implements View.OnClickListener, OnDateSelectedListener, UIUpdateListener {

    /**
     * Same list the adapter was built with; showContent clears and refills it.
     */
    private ArrayList<LedgerEntry> ledgers;
    private LedgersInteractionListener listener;
    private ExpandableListView ledgersListView;
    private LedgerAdapter ledgersAdapter;
    private Button applyFilterButton;
    private Button clearFilterButton;
    private RunnrEditText fromDateEditText;
    private RunnrEditText toDateEditText;
    /**
     * Filled by validateDates from the date fields, and overwritten by onActivityResult when a
     * date extra arrives.
     */
    private String fromDate;
    private String toDate;
    private ContentPresenter ledgersPresenter;
    private ProgressDialog progressDialog;
    private final String TAG = LedgersFragment.class.getSimpleName();
    /**
     * Never changed in this class, so every request asks for page 1.
     */
    private int pageNumber = 1;

    public static LedgersFragment newInstance() {
        return new LedgersFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Hang On...");
        progressDialog.setCancelable(false);
        ledgersPresenter = new ContentPresenter();
        ledgersPresenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ledgers, container, false);
        initViews(view);
        // The first fetch starts here, which relies on onCreate having already attached the
        // presenter.
        ledgersPresenter.fetchLedgers(getActivity(),pageNumber);

        fromDateEditText.setOnClickListener(this);
        toDateEditText.setOnClickListener(this);
        applyFilterButton.setOnClickListener(this);
        clearFilterButton.setOnClickListener(this);

        return view;
    }

    private void initViews(View view){
        ledgers = new ArrayList<>();
        ledgersAdapter = new LedgerAdapter(getActivity(), R.layout.row_ledgers_list, ledgers);

        ledgersListView = (ExpandableListView) view.findViewById(R.id.leadgers_list_view);
        fromDateEditText = (RunnrEditText) view.findViewById(R.id.from_date_et);
        toDateEditText = (RunnrEditText) view.findViewById(R.id.to_date_et);
        applyFilterButton = (Button) view.findViewById(R.id.apply_filter_btn);
        clearFilterButton = (Button) view.findViewById(R.id.clear_filter_btn);

        // The header is added before setAdapter, an order that older ListView versions require.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.header_leadgers, null);
        ledgersListView.addHeaderView(headerView);

        ledgersListView.setAdapter(ledgersAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement LedgersInteractionListener; otherwise attachment fails with
            // a ClassCastException naming the host.
            listener = (LedgersInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.from_date_et:
                // Both date fields open the same picker, which fills the tapped field and reports
                // back through onDateSelected.
                DatePickerFragment.newInstance((RunnrEditText) v, this).show(getActivity().getFragmentManager(), "datePicker");
                break;

            case R.id.to_date_et:
                DatePickerFragment.newInstance((RunnrEditText) v, this).show(getActivity().getFragmentManager(), "datePicker");
                break;

            case R.id.apply_filter_btn:
                // Filtering needs both dates; the buttons swap so Clear is offered while the
                // filter is active.
                if(validateDates()) {
                    applyFilterButton.setVisibility(View.GONE);
                    clearFilterButton.setVisibility(View.VISIBLE);
                    ledgersPresenter.fetchFilteredLedgers(getActivity(), pageNumber, fromDate, toDate, "Filter");
                }
                break;

            // Resets to the unfiltered first page and shows Apply again.
            case R.id.clear_filter_btn:
                clearFilterButton.setVisibility(View.GONE);
                applyFilterButton.setVisibility(View.VISIBLE);
                fromDateEditText.setText("");
                toDateEditText.setText("");
                ledgersPresenter.fetchLedgers(getActivity(), pageNumber);
                break;
        }
    }

    private boolean validateDates(){

        boolean isErrorFree = false;

        fromDate = fromDateEditText.getText().toString();
        toDate = toDateEditText.getText().toString();

        // A missing from-date is reported before the to-date is checked, so each attempt shows at
        // most one toast.
        if(fromDate.isEmpty()){
            showToast("Please select from date");
        }else if(toDate.isEmpty()){
            showToast("Please select to date");
        }else {
            isErrorFree = true;
        }

        return isErrorFree;
    }

    @Override
    public void showLoading(boolean status) {
        if (status) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }

    }

    @Override
    public void showContent(Object content) {
        // A null result leaves the current list untouched.
        if (null != content) {
            ledgers.clear();
            List<com.telleza.merchantapp.network.response.accounts.LedgerEntry> ledgerEntries = (List<com.telleza.merchantapp.network.response.accounts.LedgerEntry>) content;

            Logger.logInfo(TAG, " Ledgers in fragment value is = " + ledgerEntries.size());

            for (com.telleza.merchantapp.network.response.accounts.LedgerEntry entry : ledgerEntries) {
                String createdDate = "";
                String createdTime = "";
                // createdAt is expected as a date and a time separated by a space, and its first
                // two parts become the displayed date and time; entries without createdAt get
                // empty strings.
                if (entry.getCreatedAt() != null) {
                    String[] splitedValues = entry.getCreatedAt().split(" ");
                    createdDate = splitedValues[0];
                    createdTime = splitedValues[1];
                }

                ledgers.add(new LedgerEntry(createdDate, createdTime, entry.getPhoneNo(), entry.getAction(), entry.getPaymentDelta(), entry.getRefId(), entry.getRefType(), null, null, null, entry.getServiceTax()));
            }

            // The adapter's data-set observer is told that the shared list changed, so the list
            // redraws.
            ledgersAdapter.getDataSetObserver().onChanged();
        }
    }

    @Override
    public void showError(Throwable t) {
        t.printStackTrace();
    }


    public interface LedgersInteractionListener {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ledgersPresenter.detachView(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.logInfo(TAG, " inside on result activity ");

        if (data != null) {

            // Each result reads only one extra: from_date takes priority when both are present,
            // and the "00:00:00" time text is removed from the value.
            if (data.getExtras().containsKey("from_date")) {
                String fromDateValue = data.getStringExtra("from_date");
                fromDate = fromDateValue.replace("00:00:00", "");
                Logger.logInfo(TAG, " from date value is = " + fromDateValue);
            } else if (data.getExtras().containsKey("to_date")) {
                String toDateValue = data.getStringExtra("to_date");
                toDate = toDateValue.replace("00:00:00", "");
                Logger.logInfo(TAG, " to date value is = " + toDateValue);
            }
        }
    }

    @Override
    public void onDateSelected(String date) {
        // Picking a date returns the buttons to the Apply state, so the new range has to be
        // applied explicitly.
        applyFilterButton.setVisibility(View.VISIBLE);
        clearFilterButton.setVisibility(View.GONE);
    }
}
