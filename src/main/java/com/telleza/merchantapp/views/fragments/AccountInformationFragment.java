/*
 * Read-only screen for a merchant's account details. newInstance stores the data as JSON in the
 * arguments, and onCreate parses it back as a MerchantProfile. onCreateView then inflates the
 * layout, binds the views and fills them from the profile's account details. Tapping the edit row
 * sends those details, again as JSON, to AccountInformationEditActivity. The host activity must
 * implement the nested listener interface, or attaching fails.
 */
package com.telleza.merchantapp.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.response.profile.AccountDetails;
import com.telleza.merchantapp.network.response.profile.MerchantProfile;
import com.telleza.merchantapp.views.activities.AccountInformationEditActivity;
import com.google.gson.Gson;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * interface to handle interaction events.
 * Use the {@link AccountInformationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AccountInformationFragment extends Fragment implements View.OnClickListener, UIUpdateListener {
    /**
     * Set in onAttach and cleared in onDetach. Apart from the attach check, nothing here calls it.
     */
    private OnFragmentInteractionListener listener;
    private TextView merchantNameView;
    private TextView merchantIdView;
    private TextView categoryView;
    private TextView subscriptionTypeView;
    private TextView referralCodeView;
    private RelativeLayout editDetailsLayout;
    private EditText userIdView;
    private EditText storeManagerView;
    private EditText phoneNumberView;
    private EditText storeAddressView;

    /**
     * Extracted in populateViews and reused by onClick, so the edit screen receives exactly what
     * is displayed.
     */
    private AccountDetails accountDetails;
    /**
     * Read back from the arguments in onCreate, so an instance the system recreates shows the data
     * it was made with.
     */
    private Object accountData;

    /**
     * The data travels in the arguments bundle, as JSON under "account_data".
     */
    public static AccountInformationFragment newInstance(Object actData) {
        AccountInformationFragment fragment = new AccountInformationFragment();
        Bundle args = new Bundle();
        args.putString("account_data", new Gson().toJson(actData));
        fragment.setArguments(args);
        return fragment;
    }

    public AccountInformationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments from newInstance. Whatever object was passed in is read back as a
        // MerchantProfile, so only the JSON fields matching that class come through.
        accountData = new Gson().fromJson(getArguments().getString("account_data"), MerchantProfile.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_information, container, false);
        // Views must be bound before populateViews writes to them, and the click listener needs
        // editDetailsLayout to be bound as well.
        bindViews(view);
        populateViews();
        editDetailsLayout.setOnClickListener(this);
        return view;
    }

    private void bindViews(View view) {
        merchantNameView = (TextView) view.findViewById(R.id.merchant_name_tv);
        merchantIdView = (TextView) view.findViewById(R.id.merchant_id_tv);
        categoryView = (TextView) view.findViewById(R.id.category_tv);
        subscriptionTypeView = (TextView) view.findViewById(R.id.subscription_type_tv);
        referralCodeView = (TextView) view.findViewById(R.id.referral_code_tv);
        storeManagerView = (EditText) view.findViewById(R.id.store_manager_edit_tv);
        userIdView = (EditText) view.findViewById(R.id.user_id_edit_tv);
        phoneNumberView = (EditText) view.findViewById(R.id.phone_number_edit_tv);
        storeAddressView = (EditText) view.findViewById(R.id.store_address_edit_tv);
        editDetailsLayout = (RelativeLayout) view.findViewById(R.id.edit_details_layout);

    }

    private void populateViews() {
        if (accountData instanceof MerchantProfile) {
            accountDetails = ((MerchantProfile) accountData).getAccountDetails();
            // The instanceof test doubles as a null check: with no account details, every view
            // keeps its layout text.
            if (accountDetails instanceof AccountDetails) {
                merchantNameView.setText(accountDetails.getName());
                merchantIdView.setText(accountDetails.getExternalId());
                // Category and type come from the first category subscription, so that list must
                // have at least one entry.
                categoryView.setText(accountDetails.getCategorySubscriptions().get(0).getCategory());
                subscriptionTypeView.setText(accountDetails.getCategorySubscriptions().get(0).getType());
                referralCodeView.setText(accountDetails.getReferralCode());
                userIdView.setText(accountDetails.getUserId());
                // Store details are optional; without them, the manager, phone and address fields
                // stay as laid out.
                if (accountDetails.getStoreDetails() != null) {
                    storeManagerView.setText(accountDetails.getStoreDetails().getManagerName());
                    phoneNumberView.setText(accountDetails.getStoreDetails().getPhoneNumber());
                    // The four parts are joined with no separator, for example "Line1" + "Area" +
                    // "City" + "123456" gives "Line1AreaCity123456". A null part is joined as the
                    // text "null".
                    String address = accountDetails.getStoreDetails().getAddress().getAddressLine() + accountDetails.getStoreDetails().getAddress().getLocality() +
                            accountDetails.getStoreDetails().getAddress().getCity() + accountDetails.getStoreDetails().getAddress().getPincode();
                    storeAddressView.setText(address);
                }
            }
        }


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement OnFragmentInteractionListener throws, so
        // only such activities can show this fragment.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the detached fragment no longer points at the activity.
        listener = null;
    }

    /**
     * The UIUpdateListener callbacks do nothing here; the screen's data arrives only through the
     * arguments.
     */
    @Override
    public void showLoading(boolean isLoading) {

    }

    @Override
    public void showContent(Object content) {

    }

    @Override
    public void showError(Throwable error) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_details_layout:
                Intent intent = new Intent(getActivity(), AccountInformationEditActivity.class);
                Gson gson = new Gson();
                // If the profile had no account details, Gson writes the text "null" as the extra.
                intent.putExtra("ACCOUNT_DETAILS", gson.toJson(accountDetails));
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
