/*
 * Shows the feedback layout under a toolbar titled with the feedback string and an up arrow,
 * locked to landscape on tablets and to portrait elsewhere.
 */
package com.telleza.merchantapp.views.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.util.CommonUtils;
import com.telleza.merchantapp.util.DialogUtils;

public class FeedbackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(CommonUtils.isTablet(FeedbackActivity.this))
            DialogUtils.lockLandscape(this);
        else
            DialogUtils.lockPortrait(this);

        setContentView(R.layout.activity_feedback);
        setupToolbar((Toolbar)findViewById(R.id.toolbar));
    }

    private void setupToolbar(Toolbar toolbar) {
        setToolbarTitle(getResources().getString(R.string.feedback),toolbar);
        setSupportActionBar(toolbar);
        // The catch covers a missing action bar; the up arrow is then just not shown.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
