/*
 * Runs the merchant's home screen: a navigation drawer, a tabbed pager, a pickup-time line and a
 * book-now button that opens the booking screen. Three presenters (payments, session, distance)
 * report back through the UIUpdateListener methods, and showContent branches on the response type.
 * Merchant data fills the drawer header, wallet and stored flags. Driver lists set the pickup text
 * and the values handed to booking, and an EmptyPayload logs out. A self-reposting Runnable polls
 * driver distance at the stored refresh interval from onCreate until refresh is switched off,
 * logout, or onDestroy removes it, and payments are fetched again on every onResume.
 */
package com.telleza.merchantapp.views.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.adapters.DashboardPagerAdapter;
import com.telleza.merchantapp.application.RoadRunnrApplication;
import com.telleza.merchantapp.database.LocalDataWriter;
import com.telleza.merchantapp.database.MerchantAccountStore;
import com.telleza.merchantapp.database.UriContract;
import com.telleza.merchantapp.gcm.RegistrationIntentService;
import com.telleza.merchantapp.interfaces.ShowNewOrderNotification;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.response.ErrorMessages;
import com.telleza.merchantapp.network.response.driver.DriverListResponse;
import com.telleza.merchantapp.network.response.driver.ReachTimeInfo;
import com.telleza.merchantapp.network.response.session.EmptyPayload;
import com.telleza.merchantapp.network.response.user.MerchantResponse;
import com.telleza.merchantapp.presenter.ApiRequestManager;
import com.telleza.merchantapp.presenter.DistancePresenter;
import com.telleza.merchantapp.presenter.ForgotPasswordPresenter;
import com.telleza.merchantapp.util.CommonUtils;
import com.telleza.merchantapp.util.Logger;
import com.telleza.merchantapp.util.MixpanelHelper;
import com.telleza.merchantapp.util.SoundPlayer;
import com.telleza.merchantapp.views.fragments.ReferralCodeDialog;

import java.util.ArrayList;
import java.util.Collections;

public class DashboardActivity extends ToolbarActivity implements NavigationView.OnNavigationItemSelectedListener, ShowNewOrderNotification, UIUpdateListener {

    private final String logTag = DashboardActivity.class.getSimpleName();
    private TextView merchantNameTextView, merchantIdTextView, merchantLocationTextView, pickupTimeTextView;
    private ApiRequestManager paymentManager;
    private ViewPager viewPager;
    private ForgotPasswordPresenter sessionManager;
    private DistancePresenter distancePresenter;
    private boolean postPaidEnabled;
    /**
     * Stays null until a successful merchant response arrives; the booking intent carries
     * "cycle_enabled" only once it is known.
     */
    private Boolean cycleEnabled;
    private String loadingText = "Fetching";
    /**
     * Last count passed to showNotification, starting at 0; other code reads it through
     * getNotificationCount.
     */
    private Integer notificationCount = 0;
    /**
     * Either the application's Handler or, when that is null, one created in initRefreshRunnable;
     * the same instance must both post and remove the refresh Runnable, or removeCallbacks would
     * miss pending posts.
     */
    private Handler handler;
    private Runnable refreshRunnable;
    /**
     * Delay in milliseconds last used to schedule the refresh Runnable; each run compares it with
     * the stored value to detect a changed setting.
     */
    private int refreshInterval;
    /**
     * Built from the latest driver-list result; null before the first one, in which case the
     * booking intent carries a null "driver_avlb" extra.
     */
    private String driverAvailability;
    private DashboardPagerAdapter pagerAdapter;
    /**
     * Shortest reach time from the last status-200 driver response, or -1 when that response
     * listed no drivers; a 706 response leaves it unchanged.
     */
    private float nearestTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        setToolbarTitle(getString(R.string.home));
        startService(new Intent(this, RegistrationIntentService.class));

        paymentManager = new ApiRequestManager();
        sessionManager = new ForgotPasswordPresenter();
        distancePresenter = new DistancePresenter();
        // Each presenter needs this activity as listener before any request, since results come
        // back only through showContent, showLoading and showError; onDestroy undoes all three
        // registrations.
        paymentManager.addListener(this);
        sessionManager.addListener(this);
        distancePresenter.addListener(this);

        // The Runnable must exist before startRefresh, which runs it at once on this thread, so
        // the first distance fetch starts here and is then repeated on the timer.
        initRefreshRunnable();
        startRefresh();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        View headerLayout = navigationView.getHeaderView(0);

        merchantNameTextView = (TextView) headerLayout.findViewById(R.id.merchant_name);
        merchantIdTextView = (TextView) headerLayout.findViewById(R.id.merchant_id);
        merchantLocationTextView = (TextView) headerLayout.findViewById(R.id.merchant_location);
        Button bookNowButton = (Button) findViewById(R.id.dashboard_book_now_text_view);
        pickupTimeTextView = (TextView) findViewById(R.id.dashboard_pickup_time_text_view);

        // Navigation Drawer
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, getToolbar(), R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.setDrawerListener(toggle);
        toggle.setHomeAsUpIndicator(R.drawable.ic_hamburger);
        toggle.syncState();


        navigationView.setNavigationItemSelectedListener(this);
        View view = navigationView.getHeaderView(0);
        merchantNameTextView = (TextView) view.findViewById(R.id.merchant_name);
        merchantLocationTextView = (TextView) view.findViewById(R.id.merchant_location);

        // Tab View
        TabLayout tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new DashboardPagerAdapter(getSupportFragmentManager());
        // Keeping three pages on each side of the current one alive stops the tab fragments from
        // being destroyed while the user swipes between them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        // Opens on the second tab (index 1); showFirstTab later moves to index 0.
        viewPager.setCurrentItem(1);
        tabLayout.setupWithViewPager(viewPager);


        bookNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent bookingIntent = new Intent(DashboardActivity.this, BookingActivity.class);
                // Extras are read at click time, so booking gets the latest values, e.g. "nearest"
                // is 3.0 after a driver list whose shortest reach time was 3, or -1.0 after an
                // empty list.
                bookingIntent.putExtra("driver_avlb", driverAvailability);
                bookingIntent.putExtra("nearest", nearestTime);
                if (cycleEnabled != null) {
                    bookingIntent.putExtra("cycle_enabled", cycleEnabled);
                }
                startActivity(bookingIntent);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and on every return from another screen, so header, wallet and
        // postpaid flag are refreshed each time; the answer arrives in showContent.
        paymentManager.fetchPayments(DashboardActivity.this);
    }

    /**
     * Builds the polling step once: each run fetches distance first, then decides whether to
     * schedule itself again, re-reading the interval from MerchantAccountStore so a changed
     * setting takes effect on the next tick.
     */
    private void initRefreshRunnable() {
        handler = ((RoadRunnrApplication) getApplicationContext()).getHandler();
        refreshInterval = MerchantAccountStore.getInstance().getRefreshInterval(getApplicationContext());
        // The fallback Handler binds to the calling thread's looper, which is the main thread when
        // called from onCreate.
        if (handler == null) {
            handler = new Handler();
        }

        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                distancePresenter.fetchDistance(DashboardActivity.this);
                if (MerchantAccountStore.getInstance().isRefreshEnabled(getApplicationContext())) {
                    // Example: the loop ran at 30000 and the store now says 10000; this run
                    // records 10000, clears pending posts, and startRefresh runs the Runnable
                    // again at once, fetching a second time and then posting itself for 10000. The
                    // return stops this run from posting a second copy.
                    if (MerchantAccountStore.getInstance().getRefreshInterval(getApplicationContext()) != refreshInterval) {
                        // restart the refresh loop with the new interval
                        refreshInterval = MerchantAccountStore.getInstance().getRefreshInterval(getApplicationContext());
                        stopRefresh();
                        startRefresh();
                        return;
                    }

                    refreshInterval = MerchantAccountStore.getInstance().getRefreshInterval(getApplicationContext());
                    // Steady case: exactly one pending post per loop, using the interval just
                    // re-read.
                    handler.postDelayed(refreshRunnable, refreshInterval);
                } else {
                    // With refresh switched off, the pending post is cleared and nothing
                    // reschedules; only startRefresh, called from onCreate, starts polling again.
                    stopRefresh();
                }
            }
        };
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer is closed first instead of leaving the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }

        // Queued tracking is sent after every back press, including one that only closed the
        // drawer or finished the activity.
        String merchantId = MerchantAccountStore.getInstance().getMerchantId(getApplicationContext());
        MixpanelHelper.getInstance().getMixpanel(this, String.valueOf(merchantId)).flush();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dashboard, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // findItem returns null when the item is missing, which the catch absorbs; returning false
        // tells the framework not to display the menu.
        MenuItem menuItem = menu.findItem(R.id.action_settings);
        try {
            menuItem.setVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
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
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent intent = null;
        // Home is the current screen, so only the drawer is closed below.
        if (id == R.id.home) {
        } else if (id == R.id.logistic_acc) {
            intent = new Intent(DashboardActivity.this, MerchantPaymentsActivity.class);
            startActivity(intent);
        } else if (id == R.id.issue_tracker) {
            intent = new Intent(DashboardActivity.this, IssueTrackerActivity.class);
            startActivity(intent);
        } else if (id == R.id.logout) {
            // Sends the logout request, then resets local state, stops polling, opens login and
            // finishes this activity, then stops any sound playing.
            sessionManager.logout(DashboardActivity.this);
            logoutAndOpenLogin();
            SoundPlayer.INSTANCE.stopPlayback();
        } else if (id == R.id.merchant_profile) {
            intent = new Intent(DashboardActivity.this, ProfileActivity.class);
            intent.putExtra("toolbar_title", "Profile");
            startActivity(intent);
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as selected in the drawer.
        return true;
    }

    /**
     * Runs synchronously rather than posting; calling it while a post is pending would start a
     * second loop, which is why the interval-change path calls stopRefresh first.
     */
    private void startRefresh() {
        refreshRunnable.run();
    }

    private void stopRefresh() {
        // Removes only pending posts of this Runnable; a run already executing still completes.
        handler.removeCallbacks(refreshRunnable);
    }

    /**
     * Shared by the logout menu item and any EmptyPayload result. Polling is stopped before
     * finishing because the handler can be the application's, which would otherwise keep running
     * the Runnable for a finished activity.
     */
    private void logoutAndOpenLogin() {
        CommonUtils.initDatabase(this);
        stopRefresh();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Removes any fragment tagged "dialog" in the same transaction, so only one such dialog shows
     * at a time; the back-stack entry lets back dismiss it.
     */
    void showReferralDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        DialogFragment newFragment = ReferralCodeDialog.newInstance();
        newFragment.show(ft, "dialog");
    }

    /**
     * Reads the "value" column of the registry row whose key is "show_referral_dialog" and returns
     * true when it is above zero, e.g. 1 gives true and 0 false. No row makes getInt throw and a
     * null cursor throws earlier; both reach the catch, so the result stays false.
     */
    private boolean shouldShowReferralDialog() {
        boolean shouldShow = false;

        String selection = "key =? ";
        String[] selectionArgs = new String[]{"show_referral_dialog"};
        String[] projection = new String[]{"value"};
        Cursor cursor = getContentResolver().query(UriContract.RegistryUris.notifyUri, projection, selection, selectionArgs, null);

        try {
            cursor.moveToFirst();
            shouldShow = cursor.getInt(0) > 0;
            cursor.close();
        } catch (Exception ex) {
            try {
                cursor.close();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return shouldShow;
    }

    @Override
    public void showNotification(int notificationCount) {
        this.notificationCount = notificationCount;
    }

    public Integer getNotificationCount() {
        return notificationCount;
    }

    public void showFirstTab() {
        viewPager.setCurrentItem(0, true);
    }

    @Override
    public void showLoading(boolean loading) {

    }

    @Override
    public void showContent(Object object) {
        // Each type test is separate, so a call acts only on the type it receives; null is
        // ignored.
        if (object != null) {
            if (object instanceof MerchantResponse) {
                MerchantResponse response = (MerchantResponse) object;
                // Only status 200 updates the screen; other codes become a snackbar message.
                if (response.getStatus().getCode() == 200) {
                    Boolean isReferralEnabled = response.getMerchant().isReferralEnabled();
                    if (isReferralEnabled != null) {
                        // Needs both a true merchant flag and a positive stored registry value; a
                        // null flag skips the registry query.
                        if (isReferralEnabled == true && shouldShowReferralDialog()) {
                            showReferralDialog();
                        }
                    }
                    // Example: a balance of 250 gives "<rupee symbol> 250  +" in the wallet view;
                    // setWalletBalance below gets the same amount without the plus, and only when
                    // the balance is non-null.
                    getWalletTextView().setText(getResources().getString(R.string.rupiee_symbol) + " " + response.getMerchant().getWalletBalance() + "  +");
                    getConfirmImage().setImageDrawable(getResources().getDrawable(R.drawable.bell_sound_notification_remind_reminder_ring_ringing_schedule));
                    Logger.logInfo(logTag, " Merchant is post paid value is = " + response.getMerchant().isPostPaid());
                    postPaidEnabled = response.getMerchant().isPostPaid();
                    // This value is what the book-now click passes as "cycle_enabled".
                    cycleEnabled = response.getMerchant().getCycleInfo().isEnabled();
                    LocalDataWriter.updatePostpaid(postPaidEnabled, getApplicationContext());
                    Logger.logInfo(logTag, " is post paid data inserted into db ");

                    if (response.getMerchant().getName() != null) {
                        merchantNameTextView.setText(response.getMerchant().getName());
                    } else {
                        merchantNameTextView.setText("");
                    }
                    if (response.getMerchant().getId() != null) {
                        merchantIdTextView.setText("ID: " + response.getMerchant().getId());
                    }
                    if (response.getMerchant().getWalletBalance() != null) {
                        setWalletBalance(getString(R.string.rupiee_symbol) + " " + response.getMerchant().getWalletBalance());
                    }
                    Logger.logInfo(logTag, " Merchant id is =  " + response.getMerchant().getId());
                    // A null id skips both storing it locally and obtaining the Mixpanel instance
                    // for it.
                    if (response.getMerchant().getId() != null) {
                        LocalDataWriter.updateMerchantId(response.getMerchant().getId().toString(), getApplicationContext());
                        Logger.logInfo(logTag, " Merchant id while app starting is = " + response.getMerchant().getId().toString());
                        MixpanelHelper.getInstance().getMixpanel(this, response.getMerchant().getId().toString());
                    }
                } else {
                    showSnackbar(ErrorMessages.getErrorMessage(getApplicationContext(), response.getStatus().getCode()));
                }
            }

            if (object instanceof DriverListResponse) {
                DriverListResponse response = (DriverListResponse) object;
                ArrayList<Integer> reachTimes = new ArrayList<>();
                // Stays -1 unless the list has drivers. Example: reach times 7, 3 and 12 give 3,
                // the pickup line "<pick up text> 3 <minutes>", driverAvailability formatted with
                // 3 and nearestTime 3; an empty list shows the not-available text and sets
                // nearestTime to -1.
                int minTime = -1;

                switch (response.getStatus().getCode()) {
                    case 200:
                        for (ReachTimeInfo reachTimeInfo : response.getDriverList()) {
                            Logger.logInfo(logTag, " driver estimated time is = " + reachTimeInfo.getReachTime());
                            reachTimes.add(reachTimeInfo.getReachTime());
                        }
                        if (reachTimes.size() > 0) {
                            minTime = Collections.min(reachTimes);
                            pickupTimeTextView.setText(getResources().getString(R.string.pick_up_text) + " " + String.valueOf(minTime) + " " + getString(R.string.minutes_text));
                        } else {
                            pickupTimeTextView.setText(getResources().getString(R.string.text_driver_not_available));
                        }
                        Logger.logInfo(logTag, " minimun time is = " + minTime);
                        // A minimum of 0 fails this test and takes the not-available text.
                        if (minTime > 0) {
                            driverAvailability = String.format(getString(R.string.text_nearest_delivery_boy), minTime);
                        } else {
                            driverAvailability = getString(R.string.text_driver_not_available);
                        }
                        nearestTime = minTime;
                        break;
                    // 706 is handled as no drivers: both texts say not available, and nearestTime
                    // keeps its previous value.
                    case 706:
                        pickupTimeTextView.setText(getString(R.string.text_driver_not_available));
                        driverAvailability = getString(R.string.text_driver_not_available);
                        break;
                    default:
                        showSnackbar(ErrorMessages.getErrorMessage(getApplicationContext(), response.getStatus().getCode()));
                        break;
                }
            }
            // An EmptyPayload from any of the presenters logs out locally and returns to the login
            // screen.
            if (object instanceof EmptyPayload) {
                logoutAndOpenLogin();
            }
        }
    }

    @Override
    public void showError(Throwable error) {
        // Errors are only printed; the user sees no message.
        error.printStackTrace();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the three presenters registered in onCreate, and stops the refresh
        // loop, whose handler may be the application's and outlive this activity.
        sessionManager.detach(this);
        distancePresenter.detach(this);
        paymentManager.removeListener(this);
        stopRefresh();
    }
}
