/*
 * Shows the merchant profile as tabbed pages. onCreate locks the orientation by device type,
 * builds the toolbar from a title passed in the intent, registers with ApiRequestManager and
 * requests the profile. showContent builds a ProfilePagerAdapter from a MerchantProfile whose
 * status code is 200 and links the tab strip to the pager. showLoading and showError have empty
 * bodies, so loading and failures give no feedback on this screen.
 */
package com.telleza.merchantapp.views.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.adapters.ProfilePagerAdapter;
import com.telleza.merchantapp.presenter.ApiRequestManager;
import com.telleza.merchantapp.util.CommonUtils;
import com.telleza.merchantapp.util.DialogUtils;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.response.profile.MerchantProfile;
import com.telleza.merchantapp.views.fragments.AccountInformationFragment;
import com.telleza.merchantapp.views.fragments.BusinessInformationFragment;

public class ProfileActivity extends BaseActivity implements UIUpdateListener, AccountInformationFragment.OnFragmentInteractionListener,
        BusinessInformationFragment.OnFragmentInteractionListener {
    private String toolbarTitle;
    private static final String TAG = ProfileActivity.class.getSimpleName();
    private ProfilePagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private ProgressDialog progressDialog;
    private TabLayout tabLayout;
    /**
     * Created when the field is initialised, so the presenter exists before onCreate registers
     * this activity and calls loadProfile.
     */
    private ApiRequestManager dataPresenter = new ApiRequestManager();

    private Toolbar toolbar;

    private TextView toolbarTextView;

    private ImageView confirmImageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //If device is tablet, then lock the screen mode to landscape mode only and if phone then lock to portrait mode.
        if(CommonUtils.isTablet(this)){
            DialogUtils.lockLandscape(this);
        }else{
            DialogUtils.lockPortrait(this);
        }

        setContentView(R.layout.activity_profile);
        initViews();

        // Must run before setupToolbar, which reads toolbarTitle.
        readToolbarTitle();
        setupToolbar(toolbar);

        dataPresenter.addListener(this);

        dataPresenter.loadProfile(this);
    }

    private void readToolbarTitle(){
        Bundle extras = getIntent().getExtras();
        // Needs the launching intent to carry extras; with none, getExtras returns null and this
        // line throws. A missing "toolbar_title" key leaves the title null.
        toolbarTitle = extras.getString("toolbar_title");
    }

    private void initViews(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        viewPager = (ViewPager) findViewById(R.id.container);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //Setup the toolbar
    private void setupToolbar(Toolbar toolbar) {
        setToolbarTitle(toolbarTitle,toolbar);
        setSupportActionBar(toolbar);
        // Hides the toolbar text view and confirm icon from the shared toolbar layout, leaving the
        // title set above.
        toolbarTextView = (TextView) findViewById(R.id.tool_bar_text_view);
        toolbarTextView.setVisibility(View.GONE);
        confirmImageView = (ImageView) findViewById(R.id.confirm);
        confirmImageView.setVisibility(View.GONE);

        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading(boolean loading) {

    }

    @Override
    public void showContent(Object content) {
        if(content instanceof MerchantProfile){
            MerchantProfile profileResponse = (MerchantProfile) content;
            // Builds the pager only on code 200; any other code leaves the pager without an
            // adapter and the tabs empty.
            if(profileResponse.getStatus().getCode() == 200){
                // The whole response object is handed to the pager adapter, which supplies the
                // account and business fragments.
                pagerAdapter = new ProfilePagerAdapter(getSupportFragmentManager(),content);
                viewPager.setAdapter(pagerAdapter);
                tabLayout.setupWithViewPager(viewPager);
            }
        }
    }

    @Override
    public void showError(Throwable error) {

    }
}
