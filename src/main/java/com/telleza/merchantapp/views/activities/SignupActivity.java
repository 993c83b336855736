/*
 * Signup form. It collects name, email, business name, city and contact number, validates them in
 * a fixed order, and posts a ProfileRequest through ApiRequestManager. The city comes from a
 * spinner over a fixed list, shown behind a hint row, and CitySelectListener records the choice in
 * selectedCity. The presenter reports back through UIUpdateListener: showLoading drives the
 * progress dialog, and showContent turns a String result into a success or failure toast. The
 * listener is added in onCreate and removed in onDestroy.
 */
package com.telleza.merchantapp.views.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.presenter.ApiRequestManager;
import com.telleza.merchantapp.util.CommonUtils;
import com.telleza.merchantapp.util.DialogUtils;
import com.telleza.merchantapp.util.Logger;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.request.ProfileRequest;
import com.telleza.merchantapp.views.HintSpinnerAdapter;

import java.util.ArrayList;

public class SignupActivity extends ToolbarActivity implements  View.OnClickListener, UIUpdateListener {
    private  static final String TAG = SignupActivity.class.getSimpleName();
    private ArrayList<String> cityList;

    private Button signupButton;

    /**
     * Starts empty, so submitSignup rejects the city until the spinner reports a selection.
     */
    private String selectedCity = "";

    private ProgressDialog progressDialog;

    private ApiRequestManager dataPresenter;

    //View Widgets
    private TextInputLayout nameLayout, emailLayout, businessLayout, contactLayout;

    private EditText fullNameEditText, emailEditText, businessNameEditText, contactEditText;
    private Spinner citySpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataPresenter = new ApiRequestManager();
        dataPresenter.addListener(this);
        // The dialog is built before the layout is set; it is shown in submitSignup and hidden via
        // showLoading(false).
        progressDialog =  DialogUtils.createProgressDialog(this,getString(R.string.text_please_wait));
        setContentView(R.layout.activity_signup);
        setToolbarTitle(getString(R.string.signup));
        setHomeAsUpEnabled(true);

        initViews();

        //City data
        cityList = new ArrayList<String>();
        cityList.add("Bangalore");
        cityList.add("Mumbai");
        cityList.add("Delhi");
        cityList.add("Ghaziabad");
        cityList.add("Gurgaon");
        cityList.add("Noida");

        //Setting onclick listener to the signup button
        signupButton.setOnClickListener(this);

        //Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(SignupActivity.this, R.layout.spinner_item,
                cityList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        citySpinner.setPrompt(getResources().getString(R.string.text_city_select));

        //Setting spinner values
        citySpinner.setAdapter(new HintSpinnerAdapter(dataAdapter, R.layout.city_spinner_row_nothing_selected,
                this,getResources().getString(R.string.default_city_spinner_text)));
        citySpinner.setOnItemSelectedListener(new CitySelectListener());
    }

    private void initViews(){
        nameLayout = (TextInputLayout) findViewById(R.id.name_layout);
        fullNameEditText = (EditText) findViewById(R.id.full_name);
        emailLayout = (TextInputLayout) findViewById(R.id.email_layout);
        emailEditText = (EditText) findViewById(R.id.email_address);
        businessLayout = (TextInputLayout) findViewById(R.id.business_layout);
        businessNameEditText = (EditText) findViewById(R.id.business_name);
        citySpinner = (Spinner) findViewById(R.id.city_selector);
        contactLayout = (TextInputLayout) findViewById(R.id.contact_no_layout);
        contactEditText = (EditText)findViewById(R.id.contact_no);
        signupButton = (Button) findViewById(R.id.signup_button);
    }

    /**
     * Hides the dialog only if it is showing; any exception from dismiss is swallowed.
     */
    private void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void  onClick(View v) {
        switch (v.getId()){
            case R.id.signup_button:
                submitSignup();
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading(boolean loading) {
        if(loading){
            progressDialog.show();
        }else{
            dismissProgress();
        }
    }

    @Override
    public void showContent(Object content) {
        if(content != null){
            // Only String results are handled. "success" in any letter case counts as signed up,
            // and any other string counts as failure.
            if(content instanceof String){
                String message = (String) content;
                if(message.equalsIgnoreCase("success")){
                    showToast("Successfully Signed Up");
                }else{
                    showToast("Failed To SignUp try later");
                }
            }
        }
    }

    @Override
    public void showError(Throwable error) {
        // Failures are only logged; nothing is shown to the user here.
        error.printStackTrace();
    }

    /**
     * Checks the fields in order (name, email, business name, city, contact) and stops at the
     * first failure, so one error is raised per tap. For example, a filled name with an empty
     * email reaches the second branch: the name error is cleared and the email error is set.
     */
    private void submitSignup(){

        //Validating all input fields and proceed only if there is no validation error
        if(CommonUtils.isEditTextEmpty(fullNameEditText)){
            //Show empty state name error
            nameLayout.setError(getResources().getString(R.string.error_signup_name));
        }else if(CommonUtils.isEditTextEmpty(emailEditText)
                || !CommonUtils.isValidEmail(emailEditText.getText().toString().trim())){   //Or email is empty or invalid
            // Reaching this branch means the name passed, so its earlier error is cleared.
            nameLayout.setError("");
            //Show email error
            emailLayout.setError(getResources().getString(R.string.error_signup_email));
        }else if(CommonUtils.isEditTextEmpty(businessNameEditText)){ //Or business name is empty
            // Reaching this branch means the email passed, so its earlier error is cleared.
            emailLayout.setError("");
            //Show empty state business error
            businessLayout.setError(getResources().getString(R.string.error_signup_businessname));
        }else if(selectedCity.isEmpty() || selectedCity.equalsIgnoreCase(getResources().getString(R.string.text_city_select))){  //Or city not selected
            businessLayout.setError("");
            //Show city not selected
            showSnackbar(getResources().getString(R.string.error_city_select));
        }else if(CommonUtils.isEditTextEmpty(contactEditText)){
            //Show contact error
            contactLayout.setError(getResources().getString(R.string.error_signup_contact));
        }else{
            // All checks passed. The dialog stays up until the presenter calls showLoading(false).
            contactLayout.setError("");
            //Post details to server
            progressDialog.show();
            // Field values are sent untrimmed, as typed, together with the selected city text.
            dataPresenter.submitProfile(new ProfileRequest(fullNameEditText.getText().toString(),emailEditText.getText().toString(),
                    businessNameEditText.getText().toString(),selectedCity,
                    contactEditText.getText().toString(),true));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches from the presenter so later results do not reach the destroyed activity.
        dataPresenter.removeListener(this);
    }

    //City List item selection listener
    protected class CitySelectListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, final View view, final int pos, final long id) {
            try {
                // Stores the text of whatever row is selected; submitSignup does the validity
                // check.
                selectedCity = adapterView.getItemAtPosition(pos).toString();
                Logger.logInfo(TAG," City value is = " + selectedCity);
            } catch (final Exception e) {
                // Ignored
            }
        }

        @Override
        public void onNothingSelected(final AdapterView<?> arg0) {
        }
    }
}
