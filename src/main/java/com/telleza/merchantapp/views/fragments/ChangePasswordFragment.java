/*
 * Final step of a password reset. The fragment takes the email from its arguments, collects a new
 * password, a confirmation and an OTP, and sends them through ForgotPasswordPresenter. The
 * presenter answers through the UIUpdateListener callbacks showLoading, showContent and showError.
 * A resendRequested flag, set by the resend button, tells showContent whether a status reply
 * belongs to a resend or to the password change; the flag is cleared after each reply. A status
 * 200 for a change opens LoginActivity and finishes the host. Eye icons on both password fields
 * toggle masking, with the current state kept in each field's tag.
 */
package com.telleza.merchantapp.views.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.presenter.ForgotPasswordPresenter;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.response.user.CredentialsRequest;
import com.telleza.merchantapp.network.response.user.StatusMessage;
import com.telleza.merchantapp.views.activities.LoginActivity;

public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener,
        View.OnTouchListener, UIUpdateListener {

    private EditText newPasswordField;
    private EditText confirmPasswordField;
    private EditText otpField;
    private Button confirmButton;
    private Button resendOtpButton;
    private ProgressDialog progressDialog;
    private ForgotPasswordPresenter presenter;

    /**
     * Read once in onCreate and sent with every change and resend request.
     */
    private String email;
    /**
     * True from a resend tap until the next reply or error. While it is set, a 200 reply shows its
     * message but does not leave the screen.
     */
    private boolean resendRequested;

    public static ChangePasswordFragment newInstance(String email) {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle args = new Bundle();
        args.putString("email", email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments bundle from newInstance; built any other way, getArguments() has
        // nothing to read.
        email = getArguments().getString("email");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.layout_change_password_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created and attached with each new view and detached in onDestroy. Its
        // replies arrive through the callbacks below.
        presenter = new ForgotPasswordPresenter();
        presenter.attachView(this);

        bindViews();
        setListeners();
        setTouchListeners();
        setupProgressDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the dialog when the view is torn down, so it does not stay attached to a
        // window that is going away.
        progressDialog.dismiss();
    }

    private void bindViews() {
        newPasswordField = (EditText) getView().findViewById(R.id.etEnterPassword);
        confirmPasswordField = (EditText) getView().findViewById(R.id.etConfirmPassword);
        // "unchecked" means masked; onTouch reads these tags to decide whether a tap shows or
        // hides the text.
        newPasswordField.setTag("unchecked");
        confirmPasswordField.setTag("unchecked");
        otpField = (EditText) getView().findViewById(R.id.etEnterOTP);
        confirmButton = (Button) getView().findViewById(R.id.btnConfirm);
        resendOtpButton = (Button) getView().findViewById(R.id.resend_otp);
    }

    private void setListeners() {
        confirmButton.setOnClickListener(this);
        resendOtpButton.setOnClickListener(this);
    }

    private void setupProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(getString(R.string.loading));
        progressDialog.setMessage(getString(R.string.please_wait));
        //Prevent this dialog from being cancelable from the back button
        progressDialog.setCancelable(false);
    }

    @Override
    public void showLoading(boolean isLoading) {
        // The dialog was made non-cancelable, so only this call with false or onDestroyView
        // removes it once it is shown.
        if (isLoading) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError(Throwable error) {
        // Shows the throwable's localized message and clears the resend flag, so a later change
        // reply is not read as a resend reply.
        showSnackbar(error.getLocalizedMessage());
        if (resendRequested) {
            resendRequested = false;
        }
    }

    @Override
    public void showContent(Object data) {
        // Replies that arrive after the fragment has lost its activity or view are ignored
        // entirely, including the flag reset below.
        if (isFragmentActive()) {
            if (data != null && data instanceof StatusMessage) {
                StatusMessage response = (StatusMessage) data;
                if (response != null) {
                    // Reads only the first message entry, so every StatusMessage must carry at
                    // least one. The message is also shown again in each branch below.
                    showSnackbar(response.getMessage()[0]);
                    // Only a 200 for a change request leads to login. A 200 after a resend, a 404,
                    // or any other status leaves the user on this screen with the message shown.
                    if ((response.getStatus() == 200) && (resendRequested == false)) {
                        showSnackbar(response.getMessage()[0]);
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
                    } else if (response.getStatus() == 404) {
                        showSnackbar(response.getMessage()[0]);
                    } else {
                        showSnackbar(response.getMessage()[0]);
                    }
                }
            }
            // Cleared after every handled reply, so the next one is treated as a change reply
            // unless resend is tapped again.
            if (resendRequested) {
                resendRequested = false;
            }
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btnConfirm:
                // Cleared before sending so the reply to this request is handled as a change and
                // can navigate on 200.
                resendRequested = false;
                String newPassword = newPasswordField.getText().toString();
                String confirmPassword = confirmPasswordField.getText().toString();
                String otpString = otpField.getText().toString();
                // No request is sent when validation fails; validateInputs has already explained
                // why in a snackbar, except in its silent branch.
                if (validateInputs(newPassword, confirmPassword, otpString)) {
                    CredentialsRequest request = new CredentialsRequest();
                    request.setEmail(email);
                    request.setPassword(newPassword);
                    request.setPasswordConfirmation(confirmPassword);
                    request.setOtp(otpString);
                    presenter.changePassword(request);
                }
                break;
            case R.id.resend_otp:
                // Set before the call, so the reply is recognised as a resend whenever it arrives.
                resendRequested = true;
                presenter.resendOtp(email);
                break;
        }
    }

    @Override
    public void onDestroy() {
        presenter.detachView(this);
        super.onDestroy();
    }

    /**
     * Checks in a fixed order: both passwords at least 8 characters, then an exact case-sensitive
     * match, then a non-empty OTP. For example, "abcdefgh" and "abcdefgH" pass the length check
     * but fail the match, so the mismatch message shows. The last else-if returns false without a
     * message.
     */
    private boolean validateInputs(String newPassword, String confirmPassword, String otp) {
        if (isLongEnough(newPassword) && isLongEnough(confirmPassword)) {
            if (!newPassword.equals(confirmPassword)) {
                showSnackbar(getString(R.string.passwords_dont_match));
                return false;
            } else if (otp != null && otp.length() == 0) {
                showSnackbar(getString(R.string.empty_otp));
                return false;
            } else if (!isLongEnough(newPassword)
                    || !isLongEnough(confirmPassword)
                    || !newPassword.equalsIgnoreCase(confirmPassword)
                    || (!(otp != null && otp.length() > 0))) {
                return false;
            } else {
                return true;
            }

        } else {
            // Appends fixed English text to the localized error string.
            showSnackbar(getString(R.string.error_invalid_password) + ", it should be atleast 8 characters long.");
            return false;
        }

    }

    /**
     * More than 7 characters means 8 or more: "1234567" fails and "12345678" passes.
     */
    private boolean isLongEnough(CharSequence password) {
        return password.length() > 7;
    }

    private void setTouchListeners () {
        newPasswordField.setOnTouchListener(this);
        confirmPasswordField.setOnTouchListener(this);
    }

    /**
     * Acts only on ACTION_UP. A lift counts as a tap on the eye when its raw x is at or past the
     * field's right edge minus the width of the right compound drawable; with a right edge of 1000
     * and a 72-wide icon, that means x of 928 or more. Such a tap is consumed by returning true,
     * even when an empty field means nothing toggles. Any other touch returns false and the
     * EditText handles it as usual.
     */
    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        switch (view.getId()) {
            case R.id.etEnterPassword:
                if(event.getAction() != MotionEvent.ACTION_UP) {
                    break;
                }
                // Toggles visibility when the eye icon at the right edge is tapped
                if(event.getRawX() >= (newPasswordField.getRight()
                        - newPasswordField.getCompoundDrawables()[2].getBounds().width())) {
                    if(newPasswordField.getText().length() > 0) {
                        if(newPasswordField.getTag().toString()
                                .equalsIgnoreCase("unchecked")) {
                            showPassword(newPasswordField);
                        } else {
                            hidePassword(newPasswordField);
                        }
                    }
                    return true;
                }
                break;
            case R.id.etConfirmPassword:
                if(event.getAction() != MotionEvent.ACTION_UP) {
                    break;
                }
                if(event.getRawX() >= (confirmPasswordField.getRight()
                        - confirmPasswordField.getCompoundDrawables()[2].getBounds().width())) {
                    if(confirmPasswordField.getText().length() > 0) {
                        if(confirmPasswordField.getTag().toString().
                                equalsIgnoreCase("unchecked")) {
                            showPassword(confirmPasswordField);
                        } else {
                            hidePassword(confirmPasswordField);
                        }
                    }
                    return true;
                }
                break;
            default:
        }
        return false;
    }

    /**
     * Swaps in the eye-off icon, removes the transformation method so the plain text shows, and
     * marks the field "checked".
     */
    private void showPassword(final EditText editText) {
        editText.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_eye_off_grey600_24dp,
                0);
        editText.setTransformationMethod(null);
        editText.setTag("checked");
    }

    /**
     * Restores the eye icon, masks the text with a PasswordTransformationMethod and marks the
     * field "unchecked" again.
     */
    private void hidePassword(final EditText editText) {
        editText.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_eye_grey600_24dp,
                0);
        editText.setTransformationMethod(new PasswordTransformationMethod());
        editText.setTag("unchecked");
    }
}
