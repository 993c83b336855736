/*
 * Shows a merchant's postpaid account in tabs. onCreate sets up the toolbar, shows a progress
 * dialog and asks a ContentPresenter for postpaid details. The presenter answers through
 * showContent, which stores the details in a Bundle under "objects", passes that Bundle to a pager
 * adapter, and binds the pager to the TabLayout. The activity also acts as interaction listener
 * for the ledger, summary, pricing and recharge fragments.
 */
package com.telleza.merchantapp.views.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.adapters.PostpaidAccountPagerAdapter;
import com.telleza.merchantapp.presenter.ContentPresenter;
import com.telleza.merchantapp.util.DialogUtils;
import com.telleza.merchantapp.util.Logger;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.response.accounts.postpaid.PostpaidDetails;
import com.telleza.merchantapp.views.fragments.LedgersFragment;
import com.telleza.merchantapp.views.fragments.PostpaidAccountSummaryFragment;
import com.telleza.merchantapp.views.fragments.PricingFragment;
import com.telleza.merchantapp.views.fragments.RechargeFragment;

public class MerchantPaymentsActivity extends BaseActivity implements UIUpdateListener, LedgersFragment.LedgersInteractionListener, PostpaidAccountSummaryFragment.OnFragmentInteractionListener, PricingFragment.OnFragmentInteractionListener,
        RechargeFragment.FragmentListener {

    private final String logTag = MerchantPaymentsActivity.class.getSimpleName();
    private ViewPager viewPager;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private PostpaidAccountPagerAdapter pagerAdapter;
    private ProgressDialog progressDialog;
    /**
     * Bundle handed to the pager adapter; showContent puts the details in it before the adapter is
     * created on the first result.
     */
    private Bundle arguments;
    private TextView toolbarTextView;
    private ImageView confirmButton;
    private ContentPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postpaid_account);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        presenter = new ContentPresenter();
        presenter.registerListener(this);
        // set the customized toolbar
        setupToolbar(toolbar);

        progressDialog = DialogUtils.createProgressDialog(this, getString(R.string.text_please_wait));
        progressDialog.show();
        arguments = new Bundle();
        // Repeats the setSupportActionBar call from setupToolbar on the same toolbar view.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        confirmButton = (ImageView) findViewById(R.id.confirm);
        // The toolbar's confirm icon and text view are hidden on this screen.
        confirmButton.setVisibility(View.GONE);
        toolbarTextView = (TextView) findViewById(R.id.tool_bar_text_view);
        toolbarTextView.setVisibility(View.GONE);

        viewPager = (ViewPager) findViewById(R.id.container);
        // ViewPager treats a limit below 1 as 1, so neighbouring pages are still kept in memory.
        viewPager.setOffscreenPageLimit(0);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        presenter.fetchPostpaidDetails(getApplicationContext());
    }

    /**
     * To set up customized toolbar
     */
    private void setupToolbar(Toolbar toolbar) {

        setToolbarTitle(getResources().getString(R.string.action_bar_payments), toolbar);

        setSupportActionBar(toolbar);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    private void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            progressDialog.show();
        } else {
            dismissProgress();
        }
    }

    @Override
    public void showContent(Object content) {
        // A null or non-PostpaidDetails result still builds the tabs below, with whatever the
        // Bundle already holds, and closes the dialog.
        if (content != null) {
            if (content instanceof PostpaidDetails) {
                PostpaidDetails details = (PostpaidDetails) content;
                Logger.logInfo(logTag, " post paid details value = " + details.getValue());
                arguments.putParcelable("objects", details);
            }

        }
        // The adapter is created on the first call only; later calls bind that same adapter to the
        // pager again.
        if (pagerAdapter == null) {
            pagerAdapter = new PostpaidAccountPagerAdapter(getSupportFragmentManager(), arguments);
        }

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        showLoading(false);

    }

    @Override
    public void showError(Throwable throwable) {
        // Errors show a snackbar, but the progress dialog stays open.
        throwable.printStackTrace();
        showSnackbar(getString(R.string.io_exe));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this listener from the presenter so later results are not delivered to a
        // destroyed activity.
        presenter.detachView(this);
    }

}
