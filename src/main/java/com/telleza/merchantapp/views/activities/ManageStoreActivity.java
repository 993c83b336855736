/*
 * Hosts the store manager screen: a ViewPager fed by ManageStorePagerAdapter, its pages shown as
 * TabLayout tabs, under a toolbar titled "Store Manager" with an up button. It also implements
 * MenuFragment's interaction listener. The views must be bound before the adapter is set and the
 * tabs are linked to the pager.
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
import com.telleza.merchantapp.adapters.ManageStorePagerAdapter;
import com.telleza.merchantapp.views.fragments.MenuFragment;

public class ManageStoreActivity extends BaseActivity implements MenuFragment.OnFragmentInteractionListener {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    /**
     * Created in bindViews so that neither back nor a touch outside can cancel it.
     */
    private ProgressDialog progressDialog;

    private ManageStorePagerAdapter pagerAdapter;
    private TextView toolbarTextView;
    private ImageView confirmIcon;
    private ViewPager viewPager;
    private static final String TAG = ManageStoreActivity.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_store);
        bindViews();
        // Uses the activity's support fragment manager, so the activity owns the pager's
        // fragments.
        pagerAdapter = new ManageStorePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Called after setAdapter, so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
        setupToolbar(toolbar);

    }


    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        viewPager = (ViewPager) findViewById(R.id.container);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

    }

    // module to handle the toolbar
    private void setupToolbar(Toolbar toolbar) {
        setToolbarTitle("Store Manager", toolbar);
        setSupportActionBar(toolbar);
        // The text view and confirm icon from the toolbar layout are hidden on this
        // screen.
        toolbarTextView = (TextView) findViewById(R.id.tool_bar_text_view);
        toolbarTextView.setVisibility(View.GONE);
        confirmIcon = (ImageView) findViewById(R.id.confirm);
        confirmIcon.setVisibility(View.GONE);
       try {
            // A null action bar is caught as in the other screens, so the screen still opens
            // without the up button.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

}
