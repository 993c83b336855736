/*
 * Read-only screen for a merchant's business details: company, registered address, bank account
 * and owner contact. newInstance stores the data as JSON in the arguments, and onCreate parses it
 * back as a MerchantProfile. onCreateView binds the views and then fills them from the profile's
 * business details. Tapping the edit row sends those details as JSON to
 * BusinessInformationEditActivity. The host activity must implement the nested listener interface,
 * or attaching fails.
 */
package com.telleza.merchantapp.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.network.response.profile.BusinessDetails;
import com.telleza.merchantapp.network.response.profile.MerchantProfile;
import com.telleza.merchantapp.views.activities.BusinessInformationEditActivity;
import com.google.gson.Gson;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * interface to handle interaction events.
 * Use the {@link BusinessInformationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BusinessInformationFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach and cleared in onDetach. Apart from the attach check, nothing here calls it.
     */
    private OnFragmentInteractionListener listener;
    private TextView companyNameView;
    private TextView registeredAddressView;
    private TextView accountHolderView;
    private TextView accountNumberView;
    private TextView bankNameView;
    private TextView branchNameView;
    private TextView ifscCodeView;
    private TextView ownerNameView;
    private TextView emailView;
    private TextView phoneView;
    private RelativeLayout editDetailsLayout;
    /**
     * Extracted in populateViews and reused by onClick, so the edit screen receives what is
     * displayed.
     */
    private BusinessDetails businessDetails;


    /**
     * Read back from the arguments in onCreate, so an instance the system recreates shows the data
     * it was made with.
     */
    private Object businessData;

    /**
     * The data travels in the arguments bundle, as JSON under "business_data".
     */
    public static BusinessInformationFragment newInstance(Object data) {
        BusinessInformationFragment fragment = new BusinessInformationFragment();
        Bundle args = new Bundle();
        args.putString("business_data", new Gson().toJson(data));
        fragment.setArguments(args);
        return fragment;
    }

    public BusinessInformationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments from newInstance. The stored JSON is always read back as a
        // MerchantProfile, whatever type was passed in, and only matching fields survive.
        businessData = new Gson().fromJson(getArguments().getString("business_data"), MerchantProfile.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_information, container, false);
        // bindViews must come first, because populateViews writes into the fields it sets.
        bindViews(view);
        populateViews();
        return view;
    }

    private void bindViews(View view) {
        companyNameView = (TextView) view.findViewById(R.id.company_name_tv);
        registeredAddressView = (TextView) view.findViewById(R.id.registered_address_tv);
        accountHolderView = (TextView) view.findViewById(R.id.account_holder_name_tv);
        accountNumberView = (TextView) view.findViewById(R.id.account_number_tv);
        bankNameView = (TextView) view.findViewById(R.id.bank_name_tv);
        ifscCodeView = (TextView) view.findViewById(R.id.ifsc_code_tv);
        branchNameView = (TextView) view.findViewById(R.id.branch_name_tv);
        ownerNameView = (TextView) view.findViewById(R.id.owner_name_tv);
        emailView = (TextView) view.findViewById(R.id.email_id_tv);
        phoneView = (TextView) view.findViewById(R.id.phone_number_tv);
        editDetailsLayout = (RelativeLayout) view.findViewById(R.id.business_edit_details_rl);
        // The click listener is attached during binding, before any data is shown.
        editDetailsLayout.setOnClickListener(this);
    }


    private void populateViews() {
        if (businessData instanceof MerchantProfile) {
            businessDetails = ((MerchantProfile) businessData).getBusinessDetails();
            // The instanceof test also rejects null, leaving every view with its layout text when
            // the profile has no business details.
            if (businessDetails instanceof BusinessDetails) {
                companyNameView.setText(businessDetails.getCompanyName());
                registeredAddressView.setText(businessDetails.getAddress());
                // Whenever business details exist, the bank details and owner details objects are
                // dereferenced without checks, so both must be present.
                accountHolderView.setText(businessDetails.getBankDetails().getHolderName());
                accountNumberView.setText(businessDetails.getBankDetails().getAccountNumber());
                bankNameView.setText(businessDetails.getBankDetails().getBankName());
                ifscCodeView.setText(businessDetails.getBankDetails().getIfsc());
                branchNameView.setText(businessDetails.getBankDetails().getBranch());
                ownerNameView.setText(businessDetails.getOwnerDetails().getName());
                emailView.setText(businessDetails.getOwnerDetails().getEmail());
                phoneView.setText(businessDetails.getOwnerDetails().getPhoneNumber());
            }
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            // Attaching to a host that does not implement OnFragmentInteractionListener throws, so
            // only such activities can show this fragment.
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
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
            case R.id.business_edit_details_rl:
                Intent intent = new Intent(getActivity(), BusinessInformationEditActivity.class);
                Gson gson = new Gson();
                // If the profile had no business details, Gson writes the text "null" as the
                // extra.
                intent.putExtra("BUSINESS_DETAILS", gson.toJson(businessDetails));
                getActivity().startActivity(intent);
                break;
        }
    }


    /**
     * Has no methods; it serves only as the type checked in onAttach.
     */
    public interface OnFragmentInteractionListener {

    }
}
