/*
 * Lets the user change their password or phone number. Account details arrive as JSON in the
 * "ACCOUNT_DETAILS" intent extra and supply the phone number shown on screen. Tapping either
 * change label expands a sliding panel and reveals the matching form, and its button validates
 * input locally before passing it to a ProfilePresenter attached in onCreate. Results come back
 * through showContent, which tells them apart by type: a StatusInfo is handled as the password
 * outcome and an ApiResponse as the phone-number outcome.
 */
package com.telleza.merchantapp.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.response.ApiResponse;
import com.telleza.merchantapp.network.response.accounts.StatusInfo;
import com.telleza.merchantapp.network.response.profile.AccountDetails;
import com.telleza.merchantapp.presenter.ProfilePresenter;
import com.telleza.merchantapp.util.CommonUtils;
import com.google.gson.Gson;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class AccountInformationEditActivity  extends ToolbarActivity implements View.OnClickListener, UIUpdateListener
{
    private TextView passwordChangeText;
    private TextView phoneNumberChangeText;
    private Button changePasswordButton;
    private Button changePhoneNumberButton;

    private LinearLayout passwordChangeLayout;
    private LinearLayout phoneNumberChangeLayout;
    private EditText currentPasswordEditText;
    private EditText newPasswordEditText;
    private EditText confirmPasswordEditText;
    private EditText newPhoneNumberEditText;
    private TextView phoneNumberView;
    private TextView phoneNumberUpdateResponse;

    private SlidingUpPanelLayout slidingLayout;
    /**
     * Attached to this activity as its UIUpdateListener, so request results return through
     * showContent.
     */
    private ProfilePresenter accountPresenter;

    private AccountDetails accountDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_information_edit);
        initViews();
        accountPresenter=new ProfilePresenter();
        accountPresenter.attachView(this);
    }

    private void initViews()
    {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));

        // Change password
        passwordChangeText=(TextView)findViewById(R.id.password_change_tv);
        passwordChangeLayout=(LinearLayout)findViewById(R.id.password_change_ll);
        currentPasswordEditText=(EditText)findViewById(R.id.current_password_et);
        newPasswordEditText=(EditText)findViewById(R.id.new_password_et);
        confirmPasswordEditText=(EditText)findViewById(R.id.confirm_new_password_et);
        changePasswordButton =(Button)findViewById(R.id.change_password_btn);

        // Change phone number
        phoneNumberView=(EditText)findViewById(R.id.phone_number_et);
        phoneNumberChangeText=(TextView)findViewById(R.id.phone_number_change_tv);
        phoneNumberChangeLayout =(LinearLayout)findViewById(R.id.change_phone_number_ll);
        newPhoneNumberEditText=(EditText)findViewById(R.id.new_phone_number_et);
        changePhoneNumberButton=(Button)findViewById(R.id.change_phone_number_btn);

        phoneNumberUpdateResponse=(TextView)findViewById(R.id.phone_number_update_response);
        slidingLayout = (SlidingUpPanelLayout) findViewById(R.id.account_information_sliding_layout);

        passwordChangeText.setOnClickListener(this);
        phoneNumberChangeText.setOnClickListener(this);
        changePasswordButton.setOnClickListener(this);
        changePhoneNumberButton.setOnClickListener(this);

        String accountDetailsJson= getIntent().getStringExtra("ACCOUNT_DETAILS");
        // Gson returns null for a null string, so the caller must supply this extra, because the
        // result is dereferenced straight away for the phone number.
        accountDetails= new Gson().fromJson(accountDetailsJson,AccountDetails.class);

        phoneNumberView.setText(accountDetails.getStoreDetails().getPhoneNumber());
        // With touch off the panel cannot be dragged; it opens only through setPanelState in
        // onClick.
        slidingLayout.setTouchEnabled(false);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.password_change_tv:
                // Expanding the panel and showing the form are separate steps, and the form
                // layouts are only ever set VISIBLE here, so a form opened earlier stays shown.
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                passwordChangeLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.phone_number_change_tv:
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                phoneNumberChangeLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.change_password_btn:
                updatePassword();
                break;

            case R.id.change_phone_number_btn:
                updatePhoneNumber();
                break;

        }
    }

    private void updatePhoneNumber()
    {
        // CommonUtils.isValidPhone decides validity; on failure only a toast is shown and no
        // request is sent.
        String phoneNumber= newPhoneNumberEditText.getText().toString();
        if (!CommonUtils.isValidPhone(phoneNumber))
        {
            showToast(getString(R.string.invalid_phone_number));
        }

        else
        {
            accountPresenter.changePhoneNumber(this,phoneNumber);
        }
    }

    /**
     * Checks run in order, and the first failure shows its toast and stops: the current password
     * must be non-empty, the new password non-empty and at least 8 characters, and the
     * confirmation non-empty and equal to the new one. A 7-character new password such as
     * "abc1234" stops at the length check, while "abc12345" passes it. Only when every check
     * passes does the presenter receive all three values.
     */
    private void updatePassword()
    {
        String currentPassword=currentPasswordEditText.getText().toString();
        if (currentPassword.isEmpty()) showToast(getString(R.string.profile_update_error_current_password_blank));
        else
        {
            String newPassword=newPasswordEditText.getText().toString();
            if (newPassword.isEmpty()) showToast(getString(R.string.profile_update_error_new_password_blank));
            else if (newPassword.length()<8) showToast(getString(R.string.profile_update_error_password_too_short));
            else
            {
                String confirmPassword=confirmPasswordEditText.getText().toString();
                if (confirmPassword.isEmpty()) showToast(getString(R.string.profile_update_error_confirm_password_blank));
                else if (!newPassword.equals(confirmPassword)) showToast(getString(R.string.profile_update_error_confirm_password_did_not_match));
                else accountPresenter.changePassword(this,currentPassword,newPassword,confirmPassword);
            }
        }
    }

    /**
     * This screen has no loading indicator, so loading changes are ignored.
     */
    @Override
    public void showLoading(boolean show)
    {
    }

    @Override
    public void showContent(Object response)
    {
        if (response instanceof StatusInfo)
        {
            StatusInfo infoResponse=(StatusInfo) response;
            // Code 200 means the password changed: the user is told, then sent to the login
            // screen.
            if (infoResponse.getStatus().getCode()==200)
            {
                showToast(getString(R.string.profile_update_password_update_success));
                logoutAndRedirect();
            }

            else
            {
                // Only the first of the server's values is shown, which needs at least one entry.
                String[] errors=infoResponse.getValues();
                showToast(errors[0]);
            }
        }

        else if (response instanceof ApiResponse)
        {
            ApiResponse apiResponse=(ApiResponse) response;
            // Only code 200 is handled. The server's message appears in a view revealed here, and
            // other codes leave the screen unchanged.
            if (apiResponse.getStatus().getCode()==200)
            {
                phoneNumberUpdateResponse.setText(apiResponse.getMessage());
                phoneNumberUpdateResponse.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Failures are not reported to the user on this screen.
     */
    @Override
    public void showError(Throwable error)
    {

    }

    /**
     * Calls CommonUtils.initDatabase, opens LoginActivity, then finishes so this screen leaves the
     * back stack.
     */
    private void logoutAndRedirect()
    {
        CommonUtils.initDatabase(this);
        Intent loginIntent=new Intent(this, LoginActivity.class);
        startActivity(loginIntent);
        finish();
    }

    private void setupToolbar(Toolbar toolbar)
    {
        setToolbarTitle(getResources().getString(R.string.action_bar_edit_account_details), toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns null when no action bar is set; the resulting
        // NullPointerException is logged and the screen carries on without an Up button.
        try
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }
}
