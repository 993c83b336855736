/*
 * Edits the merchant's company name, registered address and bank details. Existing details arrive
 * as JSON in the "BUSINESS_DETAILS" intent extra and fill the form. Pressing save builds a new
 * MerchantProfile from the current field text and sends it through a ProfilePresenter, which
 * reports back through showContent, where a StatusWrapper result becomes a success or error toast.
 * No field is validated before sending.
 */
package com.telleza.merchantapp.views.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.a.profile.BankDetails;
import com.telleza.merchantapp.network.request.profile.BusinessInfo;
import com.telleza.merchantapp.network.a.profile.MerchantProfile;
import com.telleza.merchantapp.network.response.profile.BusinessDetails;
import com.telleza.merchantapp.network.response.status.StatusWrapper;
import com.telleza.merchantapp.presenter.ProfilePresenter;
import com.google.gson.Gson;

public class BusinessInformationEditActivity extends ToolbarActivity implements View.OnClickListener, UIUpdateListener
{
    private ProfilePresenter businessPresenter;

    private EditText companyNameEditText;
    private EditText registeredAddressEditText;
    private EditText accountHolderEditText;
    private EditText accountNumberEditText;
    private EditText bankNameEditText;
    private EditText ifscCodeEditText;
    private EditText branchNameEditText;
    private Button saveButton;

    /**
     * Holds the details parsed from the launch intent; used only to fill the form.
     */
    private BusinessDetails businessDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_information_edit);
        initViews();
        businessPresenter=new ProfilePresenter();
        businessPresenter.attachView(this);
    }

    public void initViews()
    {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        companyNameEditText=(EditText) findViewById(R.id.company_name_et);
        registeredAddressEditText=(EditText) findViewById(R.id.registered_address_et);
        accountHolderEditText=(EditText) findViewById(R.id.account_holder_name_et);
        bankNameEditText=(EditText) findViewById(R.id.bank_name_et);
        accountNumberEditText=(EditText) findViewById(R.id.account_number_et);
        ifscCodeEditText=(EditText) findViewById(R.id.ifsc_code_et);
        branchNameEditText=(EditText) findViewById(R.id.branch_name_et);
        saveButton=(Button) findViewById(R.id.save_business_details_btn);
        // Save is the only control that onClick handles.
        saveButton.setOnClickListener(this);

        String businessDetailsJson= getIntent().getStringExtra("BUSINESS_DETAILS");
        // Gson returns null for a null string, so the caller must supply this extra, because
        // populateFields dereferences the result.
        businessDetails= new Gson().fromJson(businessDetailsJson,BusinessDetails.class);
        populateFields();
    }

    private void populateFields()
    {
        companyNameEditText.setText(businessDetails.getCompanyName());
        registeredAddressEditText.setText(businessDetails.getAddress());

        // Without bank details, the five bank fields stay as the layout left them.
        if (businessDetails.getBankDetails()!=null)
        {
            accountHolderEditText.setText(businessDetails.getBankDetails().getHolderName());
            bankNameEditText.setText(businessDetails.getBankDetails().getBankName());
            accountNumberEditText.setText(businessDetails.getBankDetails().getAccountNumber());
            ifscCodeEditText.setText(businessDetails.getBankDetails().getIfsc());
            branchNameEditText.setText(businessDetails.getBankDetails().getBranch());
        }
    }

    /**
     * This screen has no loading indicator, so loading updates are ignored.
     */
    @Override
    public void showLoading(boolean show)
    {
    }

    @Override
    public void showContent(Object response)
    {
        if (response instanceof StatusWrapper)
        {
            StatusWrapper apiResponse=(StatusWrapper) response;
            // Only code 200 counts as success; any other code shows the generic error toast.
            if (apiResponse.getStatus().getCode()==200) showToast(getString(R.string.profile_update_business_information_success));
            else showToast(getString(R.string.profile_update_business_information_error));
        }
    }

    /**
     * Failures produce no message on this screen.
     */
    @Override
    public void showError(Throwable error)
    {
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.save_business_details_btn:
                // The profile is rebuilt from the form on every press, so repeated saves send
                // whatever the fields hold at that moment.
                MerchantProfile merchantDetails= buildBusinessDetails();
                businessPresenter.updateBusinessDetails(this, merchantDetails);
                break;
        }
    }

    /**
     * Creates new objects rather than editing businessDetails, so the request carries exactly the
     * form text, with empty fields sent as empty strings. Bank details are nested inside the
     * business info, which becomes the profile's business details; no other part of
     * MerchantProfile is set here.
     */
    private MerchantProfile buildBusinessDetails()
    {
        MerchantProfile merchantDetails= new MerchantProfile();
        BusinessInfo businessInfo= new BusinessInfo();
        BankDetails bankDetails= new BankDetails();
        businessInfo.setCompanyName(companyNameEditText.getText().toString());
        businessInfo.setAddress(registeredAddressEditText.getText().toString());
        bankDetails.setHolderName(accountHolderEditText.getText().toString());
        bankDetails.setAccountNumber(accountNumberEditText.getText().toString());
        bankDetails.setIfsc(ifscCodeEditText.getText().toString());
        bankDetails.setBankName(bankNameEditText.getText().toString());
        bankDetails.setBranch(branchNameEditText.getText().toString());
        businessInfo.setBankDetails(bankDetails);

        merchantDetails.setBusinessDetails(businessInfo);
        return merchantDetails;
    }

    private void setupToolbar(Toolbar toolbar)
    {
        setToolbarTitle(getResources().getString(R.string.action_bar_edit_business_details), toolbar);
        setSupportActionBar(toolbar);
        try
        {
            // A missing action bar makes this throw; the exception is logged and the screen stays
            // without an Up button.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }
}
