/*
 * Signs a merchant in. onCreate binds the fields and asks for five runtime permissions, and
 * onRequestPermissionsResult derives the device id and SIM info from the grant results. Tapping
 * login validates the email and password, shows a progress dialog, and passes the credentials,
 * device id, app version and SIM info to ForgotPasswordPresenter. The presenter answers through
 * showContent with a SessionConfig. Code 200 either prompts for an update or stores the auth key
 * and feature flags and opens the dashboard as a new task; code 202 forces an update, and any
 * other code shows an error toast.
 */
package com.telleza.merchantapp.views.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.presenter.ForgotPasswordPresenter;
import com.telleza.merchantapp.database.LocalDataWriter;
import com.telleza.merchantapp.interfaces.IForceUpdate;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.response.ErrorMessages;
import com.telleza.merchantapp.network.response.FeatureFlags;
import com.telleza.merchantapp.network.response.session.SessionConfig;
import com.telleza.merchantapp.permissions.PermissionConstants;
import com.telleza.merchantapp.util.CommonUtils;
import com.telleza.merchantapp.util.DialogUtils;
import com.telleza.merchantapp.util.Logger;
import com.telleza.merchantapp.util.SimInfoHelper;

import java.net.SocketTimeoutException;
import java.util.List;

public class LoginActivity extends ToolbarActivity implements View.OnClickListener, IForceUpdate, UIUpdateListener {

    private EditText emailEditText;
    private TextView signupText;
    /**
     * Kept for the update dialog's button listener, which starts the store intent through it.
     */
    private Context context;
    private TextView missedCallText;
    private TextInputLayout passwordInputLayout;
    private TextInputLayout emailInputLayout;
    private EditText passwordEditText;
    private Button loginButton;
    private ProgressDialog progressDialog;
    private TextView forgotPasswordText;
    /**
     * Null until the permission result or a login tap fills it; it is sent with every login
     * request.
     */
    private String deviceId;
    private final String TAG = LoginActivity.class.getSimpleName();
    /**
     * JSON from SimInfoHelper. It stays null when phone-state access is denied, until a login tap
     * computes it.
     */
    private String simData;
    private ForgotPasswordPresenter presenter;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setToolbarTitle(getString(R.string.action_bar_login));
        setHomeAsUpEnabled(false);
        presenter = new ForgotPasswordPresenter();
        presenter.register(this);
        context = this;
        // Built directly rather than through DialogUtils so the login wait message can be set on
        // it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.login_wait_message));
        bindViews();
        setClickListeners();
        setupPasswordToggle();
        // Runs after the views are bound. The answer arrives later in onRequestPermissionsResult.
        requestPermissions();
    }

    @Override
    protected void onDestroy() {
        presenter.unregister(this);
        super.onDestroy();
    }

    private void bindViews() {
        emailEditText = (EditText) findViewById(R.id.email_edit_text);
        passwordEditText = (EditText) findViewById(R.id.passwords_edit_text);
        // The tag records password visibility: "unchecked" means masked and "checked" means shown.
        // The touch listener flips it.
        passwordEditText.setTag("unchecked");
        loginButton = (Button) findViewById(R.id.login_button);
        signupText = (TextView) findViewById(R.id.signup);
        emailInputLayout = ((TextInputLayout) findViewById(R.id.email_text_input_layout));
        passwordInputLayout = ((TextInputLayout) findViewById(R.id.password_text_layout));
        forgotPasswordText = (TextView) findViewById(R.id.login_forgot_password_text_view);
        missedCallText = (TextView) findViewById(R.id.message_missed_call_signup);

        // Passed through Html.fromHtml so the b tags render the number in bold.
        String signupMessage = "Not registered with QuickDrop? Give a missed call on <b>09000000000</b> and we will get back to you";

        missedCallText.setText(Html.fromHtml(signupMessage));
    }

    private void setupPasswordToggle() {
        passwordEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release counts as a tap on the eye icon when its raw x is within the width
                    // of the right compound drawable (index 2) from the field's right edge. For
                    // example, with getRight 1000 and an icon 72 px wide, a release at raw x 928
                    // or more counts.
                    if (event.getRawX() >= (passwordEditText.getRight() - passwordEditText.getCompoundDrawables()[2].getBounds().width())) {
                        // On an empty field the tap is still consumed, but the visibility does not
                        // change.
                        if (passwordEditText.getText().length() > 0) {
                            if (passwordEditText.getTag().toString().equalsIgnoreCase("unchecked")) {
                                passwordEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_outline_black_24dp, 0, R.drawable.ic_eye_off_grey600_24dp, 0);
                                // show password
                                passwordEditText.setTransformationMethod(null);
                                passwordEditText.setTag("checked");
                            } else {
                                passwordEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_outline_black_24dp, 0, R.drawable.ic_eye_grey600_24dp, 0);
                                // hide password
                                passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
                                passwordEditText.setTag("unchecked");
                            }
                        }
                        // Returning true consumes the event, so the EditText does not also handle
                        // the icon tap.
                        return true;
                    }
                }
                // Any other touch goes on to normal text editing.
                return false;
            }
        });
    }


    private void setClickListeners() {
        signupText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_login, menu);
        // Returning false means the inflated menu is not displayed.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_forgot_password_text_view:
                // Taking user to forgot password screen
                Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.login_button:
                // The email must be non-empty and pass CommonUtils.isValidEmail after trimming. Only then is
                // the password checked, so an invalid email never shows a password error.
                if ((!CommonUtils.isEditTextEmpty(emailEditText))
                        && (CommonUtils.isValidEmail(emailEditText.getText().toString().trim()))) {
                    if (CommonUtils.isEditTextEmpty(passwordEditText)) {
                        passwordInputLayout.setError(getResources().getString(R.string.password_field_empty_message));
                    } else {
                        emailInputLayout.setError(null);
                        passwordInputLayout.setError(null);
                        // The dialog is shown only while the activity is not finishing, so no
                        // window is attached to a closing activity.
                        if (!isFinishing() && (progressDialog != null))
                            progressDialog.show();

                        // Both values are normally filled in onRequestPermissionsResult. They are
                        // computed here when that callback has not run, for example when every
                        // permission was already granted.
                        if (deviceId == null) {
                            deviceId = CommonUtils.getDeviceId(this);
                        }
                        if (simData == null) {
                            simData = SimInfoHelper.getSimInfoJson(this);
                        }
                        Logger.logInfo(TAG, " Device id before sending is  = " + deviceId);
                        // Email and password are trimmed before sending, and the version code is
                        // sent as a string.
                        presenter.login(deviceId,
                                emailEditText.getText().toString().trim(),
                                passwordEditText.getText().toString().trim(),
                                CommonUtils.getAppVersionName(this),
                                String.valueOf(CommonUtils.getAppVersionCode(this)),
                                simData);
                    }

                } else {
                    // One message covers both an empty and an invalid email, and any earlier
                    // password error stays in place.
                    emailInputLayout.setError(getResources().getString(R.string.email_field_empty_message));
                }
                break;
            case R.id.signup:
                Intent signupInfoIntent = new Intent(this, SignupInfoActivity.class);
                startActivity(signupInfoIntent);
                break;

            default:
                break;
        }

    }

    @Override
    public void cancelProgressDialog(boolean isDismiss, String message) {
        if (!isDismiss) {
            showSnackbar(message);
        }
        dismissProgressDialog();
    }

    /**
     * Uses cancel rather than dismiss, so any cancel listener also fires. Exceptions are swallowed
     * so several callbacks can call it.
     */
    private void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }
        } catch (final Exception e) {
        }
    }

    private void requestPermissions() {
        // If any of the five permissions is missing, the whole required set is requested. Request
        // code 101 must match the case in onRequestPermissionsResult.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, PermissionConstants.Permissions.required, 101);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 101:{
                // The indices assume PermissionConstants.Permissions.required holds five entries,
                // and index 1 is read as phone-state access. A result of any other length is
                // ignored, and deviceId and simData stay null until login.
                if (grantResults.length == 5) {
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        Logger.logError(this.TAG, "READ PHONE STATE Permission Granted");
                        simData = SimInfoHelper.getSimInfoJson(this);
                        deviceId = CommonUtils.getDeviceId(this);
                        Logger.logInfo(this.TAG, " Device id is = " + deviceId);
                    } else {
                        // Without phone-state access the Android id becomes the device id.
                        // simData stays null and is filled at login.
                        deviceId = CommonUtils.getAndroidId(this);
                        Logger.logInfo(this.TAG, " Device id is = " + deviceId);
                        Logger.logError(this.TAG, "READ PHONE STATE Permission Denied");
                    }
                    // Only logs. Nothing else here depends on all five permissions being granted.
                    if ((grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)
                            && (grantResults[2] == PackageManager.PERMISSION_GRANTED) && (grantResults[3] == PackageManager.PERMISSION_GRANTED)) {
                        if (grantResults[4] == PackageManager.PERMISSION_GRANTED) {
                            Logger.logInfo(this.TAG, " all the permsiion granted    ===========");
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Shows a dialog that cannot be cancelled. Its OK button opens the store page from
     * app_playstore_path, and a failure to start that intent is ignored.
     */
    @Override
    public void forceAppUpdate() {
        String title = getString(R.string.force_app_update_title);
        String message = getString(R.string.force_app_update_message);

        AlertDialog.Builder builder =
                new AlertDialog.Builder(LoginActivity.this,
                        R.style.RoadrunnrAlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);
        // Back cannot close it. OK opens the store and closes the dialog, leaving the user on this
        // screen.
        builder.setCancelable(false);


        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(getString(
                                            R.string.app_playstore_path))));
                        } catch (Exception ex) {
                            //nothing to do
                        }
                    }
                });
        builder.show();
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            progressDialog.show();
        } else {
            dismissProgressDialog();
        }
    }

    @Override
    public void showContent(Object content) {
        if ((content != null) && (content instanceof SessionConfig)) {
            SessionConfig response = (SessionConfig) content;
            // Code 200 with requireUpdate true shows the update dialog instead of signing in.
            if ((null != response) && response.getStatus().getCode().intValue() == 200) {
                handleSession(response.getRequireUpdate().booleanValue(), response);
            } else if (response.getStatus().getCode().intValue() == 202) {
                forceAppUpdate();
            } else {
                showToast(ErrorMessages.getErrorMessage(this, response.getStatus().getCode().intValue()));
            }
        }
    }

    /**
     * When requireUpdate is true, this only prompts for an update and stores nothing. Otherwise it
     * writes the auth key first. Each FeatureFlags entry then writes only its non-null flags, so a
     * later entry overwrites an earlier one for the same key and a null flag is not written. Last,
     * the refresh flag and interval are saved and the dashboard is opened.
     */
    private void handleSession(boolean requireUpdate, SessionConfig response) {

        if (requireUpdate) {
            showUpdateDialog();
        } else {

            LocalDataWriter.insertAuth(this, response.getAuthKey());
            List<FeatureFlags> featureFlags = response.getFeatures();

            for (FeatureFlags featureFlag : featureFlags) {

                if (featureFlag.getAccounting() != null)
                    LocalDataWriter.insertFeature(this, "accounting",
                            featureFlag.getAccounting().booleanValue());
                if (featureFlag.getChannel() != null)
                    LocalDataWriter.insertFeature(this, "channel",
                            featureFlag.getChannel().booleanValue());
                if (featureFlag.getSkipForNow() != null)
                    LocalDataWriter.insertFeature(this, "skipfornow",
                            featureFlag.getSkipForNow().booleanValue());
                Logger.logInfo(TAG, " features value accounting is = " +
                        featureFlag.getAccounting());
                Logger.logInfo(TAG, " feature value  channel= " + featureFlag.getChannel());

                Logger.logInfo(TAG, "feature value skip for now = " +
                        featureFlag.getSkipForNow());
            }

            LocalDataWriter.saveRegistryBoolean(this, "refresh", true);
            // Stores 60000 under this exact key, so readers must use the same spelling.
            LocalDataWriter.saveRegistryInt(this, "refersh_interval", 60000);
            Intent dashboardIntent = new Intent(LoginActivity.this,
                    DashboardActivity.class);
            // CLEAR_TASK together with NEW_TASK removes this activity with its task, so back from
            // the dashboard does not return to login.
            dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(dashboardIntent);
        }

    }

    /**
     * Built with DialogUtils; its button starts the store intent through the saved context field.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder alertBuilder = DialogUtils.createAlertDialog(this,
                getResources().getString(R.string.force_app_update_title),
                getResources().getString(R.string.force_app_update_message));
        alertBuilder.setPositiveButton(getResources().getString(R.string.okay_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(context.getString(
                                R.string.app_playstore_path))));
            }
        });

        alertBuilder.show();
    }


    /**
     * Each branch shows its own toast message.
     */
    @Override
    public void showError(Throwable error) {
        // A socket timeout shows the timeout message, and any other error the network error. The
        // presenter's showLoading(false) follows and closes the progress dialog.
        if (error instanceof SocketTimeoutException) {
            showToast(getString(R.string.request_timeout));
        } else {
            showToast(getString(R.string.io_exe));
        }
    }
}
