/*
 * Shows customer and order analytics as swipeable tabs. AnalyticsPagerAdapter backs a ViewPager
 * with a TabLayout bound to it, and this activity is the interaction listener for both fragments.
 * It also inflates an options menu whose settings item is consumed without any effect.
 */
package com.telleza.merchantapp.views.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.adapters.AnalyticsPagerAdapter;
import com.telleza.merchantapp.util.CommonUtils;
import com.telleza.merchantapp.util.DialogUtils;
import com.telleza.merchantapp.views.fragments.CustomerAnalyticFragment;
import com.telleza.merchantapp.views.fragments.OrderAnalyticFragment;

/**
 *Analytics activity to show the customer and order analytic details.
 */
public class AnalyticsActivity extends BaseActivity implements CustomerAnalyticFragment.InteractionListener, OrderAnalyticFragment.OnFragmentInteractionListener
{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same orientation lock that BaseActivity.onCreate applies: landscape on tablets, portrait
        // on phones.
        if (CommonUtils.isTablet(this))
            DialogUtils.lockLandscape(this);
        else
            DialogUtils.lockPortrait(this);
        setContentView(R.layout.activity_analytics);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setupToolbar(toolbar);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        ViewPager viewPager = (ViewPager) findViewById(R.id.container);
        AnalyticsPagerAdapter pagerAdapter = new AnalyticsPagerAdapter(getSupportFragmentManager());
        // Two pages on each side stay alive, so switching tabs keeps fragment state.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        // Tab titles come from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);

    }


    // Intializes custom toolbar
    private void setupToolbar(Toolbar toolbar)
    {
        setToolbarTitle(getResources().getString(R.string.actionbar_analytics), toolbar);
        setSupportActionBar(toolbar);
        // The NullPointerException from a missing action bar is logged instead of crashing the
        // screen.
        try
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_analytics, menu);
        // Returning true makes the inflated menu display.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
