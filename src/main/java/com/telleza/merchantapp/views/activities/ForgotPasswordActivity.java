/*
 * Walks the user through password recovery in one activity: an email step, then a change-password
 * step for that email, each a fragment in one container with a back-stack entry tagged by its
 * class name. The email fragment moves on through changeFragment via ChangeFragmentListener, and
 * back pops one step until only the first remains, when the activity finishes instead. Tablets are
 * locked to landscape, other devices to portrait.
 */
package com.telleza.merchantapp.views.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.interfaces.ChangeFragmentListener;
import com.telleza.merchantapp.util.CommonUtils;
import com.telleza.merchantapp.util.DialogUtils;
import com.telleza.merchantapp.views.fragments.ChangePasswordFragment;
import com.telleza.merchantapp.views.fragments.ForgotPasswordEnterEmailFragment;

public class ForgotPasswordActivity extends AppCompatActivity implements ChangeFragmentListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(CommonUtils.isTablet(ForgotPasswordActivity.this))
            DialogUtils.lockLandscape(this);
        else
            DialogUtils.lockPortrait(this);

        setContentView(R.layout.activity_forgot_password);
        setupToolbar();
        // A recreated activity gets its fragments and back stack back, on the step they were on.
        if (savedInstanceState == null)
            showFragment("Forgot Password", new ForgotPasswordEnterEmailFragment());
        else
            getSupportActionBar().setTitle("Forgot Password");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow leaves the whole flow from any step.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Each class name is used as its own back-stack tag, so each step class appears at most once
     * on the stack.
     */
    private void showFragment(String title, Fragment fragment) {
        final String fragmentTag = fragment.getClass().getName();
        getSupportActionBar().setTitle(title);

        // if the fragment is not in the current fragment manager then create it
        boolean fragmentPopped = getSupportFragmentManager().popBackStackImmediate(fragmentTag, 0);
        if(!fragmentPopped) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.flForgotPassword, fragment).addToBackStack(fragmentTag);
            ft.commit();
        }
    }

    @Override
    public void changeFragment(String email) {
        // Called with the email entered in the first step, which the change-password fragment
        // receives through newInstance.
        showFragment("Forgot Password",ChangePasswordFragment.newInstance(email));
    }

    @Override
    public void onBackPressed() {
        // With the email step alone on the stack, popping would leave an empty container, so the
        // activity finishes; e.g. after the change-password step the count is 2, back returns to
        // email, and back again finishes.
        if(getSupportFragmentManager().getBackStackEntryCount() == 1)
            finish();
        else
            super.onBackPressed();
    }
}
