/*
 * Loads pricing data and lays it out as two tables, one for on-demand rates and one for scheduled
 * rates, with the category names in a spinner. onCreateView creates the loading dialog, asks
 * ContentPresenter to fetch pricing and binds the views and lists. The presenter answers through
 * UIUpdateListener. A 200 PricingResponse is flattened over every category and service into two
 * lists of row strings, and addPriceRow turns each string into a four-column table row. The
 * presenter is detached in onDestroy.
 */
package com.telleza.merchantapp.views.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.response.ErrorMessages;
import com.telleza.merchantapp.network.response.accounts.AccountCategory;
import com.telleza.merchantapp.network.response.accounts.PricingResponse;
import com.telleza.merchantapp.network.response.accounts.ServiceConfig;
import com.telleza.merchantapp.presenter.ContentPresenter;
import com.telleza.merchantapp.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PricingFragment extends Fragment implements UIUpdateListener {

    private OnFragmentInteractionListener listener;
    private TableLayout onDemandLayout, scheduledLayout;
    private ContentPresenter pricingLoader;
    private ProgressDialog progressDialog;
    /**
     * Set by the Activity overload of onAttach. It serves as the context for the fetch, the row
     * views and the spinner adapter.
     */
    private Activity activity;
    private Spinner spinner;
    private final String TAG = PricingFragment.class.getSimpleName();
    private ArrayList<String> categoryNames;
    /**
     * Row strings flattened from all categories. Each successful response clears and refills them.
     */
    private ArrayList<String> scheduledValues, onDemandValues;

    public PricingFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment.

     * @return A new instance of fragment PricingFragment.
     */
    public static PricingFragment newInstance() {
        return new PricingFragment();
    }

    /**
     * The support Fragment's onAttach(Context) calls this overload when the host is an activity,
     * so activity is set before onCreate.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pricingLoader = new ContentPresenter();
        pricingLoader.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pricing, container, false);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Hang On...");
        progressDialog.setCancelable(false);
        // The fetch starts before bindViews creates the lists and spinner. showContent depends on
        // those, so its result must be delivered after this method returns.
        pricingLoader.fetchPricing(activity);
        bindViews(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement the listener, the cast fails and is rethrown as a
        // ClassCastException with a clearer message.
        try {
            listener = (OnFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() +
                    " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void showLoading(boolean loading) {
        if (loading) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showContent(Object data) {
        if (data != null) {
            PricingResponse pricingResponse = (PricingResponse) data;

            // Only a 200 status rebuilds the lists and adds rows. Other codes show the mapped
            // error message in a Snackbar and leave the tables as they are.
            if (pricingResponse.getStatus().getCode() == 200) {
                scheduledValues.clear();
                onDemandValues.clear();
                categoryNames.clear();
                // Values from every category go into the same two lists, so the spinner only lists
                // names and does not filter rows. Example: two categories whose services hold
                // three on-demand entries each give six on-demand rows, indexed 0 to 5.
                for (AccountCategory accountCategory : pricingResponse.getPricingDetails().getCategories()) {
                    categoryNames.add(accountCategory.getName());

                    for (ServiceConfig serviceConfig : accountCategory.getServices()) {
                        // A null service, rate config or rate list is skipped, so a service with
                        // only one kind of rate adds nothing to the other table.
                        if (serviceConfig!=null && serviceConfig.getRateConfig()!=null && serviceConfig.getRateConfig().getOnDemand()!=null){
                            for (int i=0;i<serviceConfig.getRateConfig().getOnDemand().size();i++) {
                                onDemandValues.add(serviceConfig.getRateConfig().getOnDemand().get(i).toString());
                            }
                        }
                        if (serviceConfig!=null && serviceConfig.getRateConfig()!=null && serviceConfig.getRateConfig().getScheduled()!=null){
                            for (int i=0;i<serviceConfig.getRateConfig().getScheduled().size();i++) {
                                scheduledValues.add(serviceConfig.getRateConfig().getScheduled().get(i).toString());
                            }
                        }


                    }

                }
                // The index runs across all categories, so only the first row of each table is
                // drawn bold.
                for (int i = 0; i < onDemandValues.size(); i++) {
                    addPriceRow(onDemandValues.get(i), i, true);
                }
                for (int i = 0; i < scheduledValues.size(); i++) {
                    addPriceRow(scheduledValues.get(i), i, false);
                }
                ArrayAdapter<String> categoriesAdapter = new ArrayAdapter<String>(activity,
                        R.layout.spinner_item, categoryNames);
                categoriesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(categoriesAdapter);
                spinner.setOnItemSelectedListener(new SpinnerSelectionListener());
            } else {
                Snackbar.make(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0),
                        ErrorMessages.getErrorMessage(getContext(), pricingResponse.getStatus().getCode()),
                        Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void showError(Throwable error) {
        error.printStackTrace();
    }

    private void bindViews(View view) {
        onDemandLayout = (TableLayout) view.findViewById(R.id.on_demand_small_med_big_layout);
        scheduledLayout = (TableLayout) view.findViewById(R.id.scheduled_small_med_big_layout);
        spinner = (Spinner) view.findViewById(R.id.pricing_spinners);
        categoryNames = new ArrayList<>();
        onDemandValues = new ArrayList<>();
        scheduledValues = new ArrayList<>();

    }

    /**
     * Builds one four-column row from a list's string form and adds it to the on-demand table when
     * onDemand is true, otherwise to the scheduled table.
     */
    private void addPriceRow(String valueList, int rowIndex, boolean onDemand) {
        // Strips every bracket and splits on commas. For a list string such as [a, b, c, d] this
        // gives a, then b, c and d each with a leading space. Fewer than four parts make
        // values.get(3) throw.
        String finalString = valueList.replace("[", "").replace("]", "");
        Logger.logInfo(TAG, " final String value is = " + finalString);
        // Split the row into its four column values; the first row is the header
        final List<String> values = Arrays.asList(finalString.split(","));
        TableRow tableRow = new TableRow(activity);
        TextView serialView = new TextView(activity);
        // setTextSize with one argument uses scaled pixels.
        serialView.setTextSize(16);
        TextView timeFrameView = new TextView(activity);
        timeFrameView.setTextSize(16);
        TextView priceOfferedView = new TextView(activity);
        priceOfferedView.setTextSize(16);
        TextView pricePenaltyView = new TextView(activity);
        pricePenaltyView.setTextSize(16);
        serialView.setTextColor(Color.BLACK);
        timeFrameView.setTextColor(Color.BLACK);
        priceOfferedView.setTextColor(Color.BLACK);
        pricePenaltyView.setTextColor(Color.BLACK);
        if (rowIndex == 0) {
            serialView.setTypeface(Typeface.DEFAULT_BOLD);
            timeFrameView.setTypeface(Typeface.DEFAULT_BOLD);
            priceOfferedView.setTypeface(Typeface.DEFAULT_BOLD);
            pricePenaltyView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        serialView.setText(values.get(0));
        timeFrameView.setText(values.get(1));
        priceOfferedView.setText(values.get(2));
        pricePenaltyView.setText(values.get(3));
        tableRow.addView(serialView);
        tableRow.addView(timeFrameView);
        tableRow.addView(priceOfferedView);
        tableRow.addView(pricePenaltyView);
        // The flag chooses which table receives the row. Rows are appended after any that are
        // already there.
        if (onDemand)
            onDemandLayout.addView(tableRow);
        else
            scheduledLayout.addView(tableRow);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is created only in onCreateView, so it can be null here if no view was ever
        // made.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        pricingLoader.detachView(this);
    }

    /**
     * Both callbacks are empty, so picking a category leaves the tables unchanged.
     */
    protected class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int index, long l) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
    }

}
