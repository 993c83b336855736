/*
 * Gives the app's activities common behaviour: an orientation lock by device type at creation,
 * toolbar titling, and an Up button that finishes the screen. It also provides toast and snackbar
 * helpers that ignore null or empty messages, and an optional slide-out animation on finish and
 * Back. Subclasses turn the animation on by overriding isSlideTransitionEnabled, which returns
 * false here.
 */
package com.telleza.merchantapp.views.activities;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.util.CommonUtils;
import com.telleza.merchantapp.util.DialogUtils;

/**
 * Base activity shared by the application's activities.
 */
public abstract class BaseActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Tablets lock to landscape, phones to portrait.
        if (CommonUtils.isTablet(this))
            DialogUtils.lockLandscape(this);
        else
            DialogUtils.lockPortrait(this);

    }
    // Protected methods

    /**
     * Handler for setting the title.
     *
     * @param title The title of the Toolbar
     * @param toolbar The toolbar under consideration
     */
    protected void setToolbarTitle(String title, Toolbar toolbar) {
        // The given toolbar wins; otherwise the action bar is used, and with neither the title is
        // dropped.
        if (toolbar != null) {
            toolbar.setTitle(title);
        } else if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The transition has to be set right after finish so it applies to this exit.
        if (isSlideTransitionEnabled()) {
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isSlideTransitionEnabled()) {
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean result = false;
        // Up is routed through finish, so it gets the same exit transition.
        if (id == android.R.id.home) {
            finish();
            result =  true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    protected void showSnackbar(String message) {
        try {
            if (!CommonUtils.isNullOrEmpty(message)) {
                // Anchors on the first child of the content frame; a NullPointerException on the
                // way is logged and the message is dropped.
                Snackbar.make(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), message, Snackbar.LENGTH_SHORT).show();
            }
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    protected void showToast(String message) {
        if (!CommonUtils.isNullOrEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    //Returns true if activity is to play slide effect between screen transitions.
    public boolean isSlideTransitionEnabled() {
        return false;
    }

    protected boolean isActivityActive()
    {
        // True until finish has been called or the activity is otherwise finishing.
        return !isFinishing();
    }

}
