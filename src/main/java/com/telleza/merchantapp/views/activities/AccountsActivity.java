/*
 * Shows account information as swipeable tabs: a ViewPager fed by AccountsPagerAdapter, with a
 * TabLayout bound to it. This activity serves as the listener for the ledgers and pricing
 * fragments.
 */
package com.telleza.merchantapp.views.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.adapters.AccountsPagerAdapter;
import com.telleza.merchantapp.util.CommonUtils;
import com.telleza.merchantapp.util.DialogUtils;
import com.telleza.merchantapp.views.fragments.LedgersFragment;
import com.telleza.merchantapp.views.fragments.PricingFragment;

public class AccountsActivity extends BaseActivity implements LedgersFragment.LedgersInteractionListener, PricingFragment.OnFragmentInteractionListener {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Repeats the orientation lock that BaseActivity.onCreate applies: landscape on tablets,
        // portrait on phones.
        if (CommonUtils.isTablet(this))
            DialogUtils.lockLandscape(this);
        else
            DialogUtils.lockPortrait(this);
        setContentView(R.layout.activity_accounts);

        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        AccountsPagerAdapter pagerAdapter = new AccountsPagerAdapter(getSupportFragmentManager());
        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // recreate their fragments.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        // Tabs are built from the adapter's pages and titles and stay in step with swipes.
        tabLayout.setupWithViewPager(viewPager);
    }

    // Intializes custom toolbar
    private void setupToolbar(Toolbar toolbar)
    {
        setToolbarTitle(getResources().getString(R.string.action_bar_accounts), toolbar);
        setSupportActionBar(toolbar);
        // A missing action bar throws here; the exception is logged and no Up button appears.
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
