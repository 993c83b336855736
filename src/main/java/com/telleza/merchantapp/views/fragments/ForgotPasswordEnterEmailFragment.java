/*
 * Collects an email address, checks it with CommonUtils.isValidEmail and asks
 * ForgotPasswordPresenter to send an OTP for it. The presenter reports back through the
 * UIUpdateListener methods. showLoading toggles a non-cancelable progress dialog, and showError
 * shows the throwable's message. showContent shows the server message and, on status 200, passes
 * the entered email to the host's ChangeFragmentListener so it can move to the next step.
 */
package com.telleza.merchantapp.views.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.presenter.ForgotPasswordPresenter;
import com.telleza.merchantapp.interfaces.ChangeFragmentListener;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.response.user.CredentialsRequest;
import com.telleza.merchantapp.network.response.user.StatusMessage;
import com.telleza.merchantapp.util.CommonUtils;
import com.telleza.merchantapp.views.activities.ForgotPasswordActivity;

public class ForgotPasswordEnterEmailFragment extends BaseFragment implements View.OnClickListener, UIUpdateListener {

    private EditText emailEditText;
    private Button confirmButton;
    /**
     * Set in onAttach only when the host is a ForgotPasswordActivity; otherwise the cast failure
     * is printed and this stays null.
     */
    private ChangeFragmentListener changeFragmentListener;

    private ForgotPasswordPresenter presenter;
    private ProgressDialog progressDialog;

    public ForgotPasswordEnterEmailFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is built from the host activity, so it depends on onCreate running after
        // attachment.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Hang On...");
        progressDialog.setCancelable(false);

        presenter = new ForgotPasswordPresenter();
        presenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_forgot_password_enter_email_fragment, container, false);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            changeFragmentListener = (ForgotPasswordActivity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up here rather than in onCreateView because getView() is only non-null
        // once onCreateView has returned.
        initViews();
        setListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the fragment; detaching stops further
        // presenter callbacks.
        progressDialog.dismiss();
        presenter.detachView(this);
    }

    private void initViews() {
        emailEditText = (EditText) getView().findViewById(R.id.etEnterEmail);
        confirmButton = (Button) getView().findViewById(R.id.btnConfirm);
    }

    private void setListeners() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnConfirm:
                String email = emailEditText.getText().toString();
                // An invalid email never reaches the presenter; the user sees the invalid-email
                // message instead.
                if (CommonUtils.isValidEmail(email)) {
                    CredentialsRequest request = new CredentialsRequest();
                    request.setEmail(email);
                    presenter.requestOtp(request);
                } else {
                    showSnackbar(getResources().getString(R.string.error_invalid_email));
                }
                break;
        }
    }

    @Override
    public void showLoading(final boolean status) {
        if (status) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError(final Throwable t) {
        showSnackbar(t.getLocalizedMessage());
    }

    @Override
    public void showContent(final Object content) {
        if (null != content && isFragmentActive()) {
            StatusMessage statusMessage = (StatusMessage) content;

            // Shows the first element of the server's message array, so that array must hold at
            // least one entry.
            showSnackbar(statusMessage.getMessage()[0]);

            if (statusMessage.getStatus() == 200) {
                showSnackbar("An OTP has been sent to your registered email, please enter it to proceed to the next step.");
                // The email is read again from the field when the response arrives and is handed
                // to the host, which decides the next screen.
                changeFragmentListener.changeFragment(emailEditText.getText().toString());
            } else {
                showSnackbar(statusMessage.getMessage()[0]);
            }
        }
    }
}
