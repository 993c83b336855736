/*
 * Shows one order's details beside a map of the merchant and driver positions, and keeps those
 * positions current by polling. onCreate fills the order panel from a parcelable in the launching
 * intent. That parcel is a scheduled order, an unscheduled order or an in-progress order, and the
 * activity registers itself as listener on two presenters. Once the map is ready, onMapReady
 * builds a repeating runnable that asks the tracking presenter for location data. Each
 * LocationInfo result redraws the markers and starts a distance-matrix request, whose
 * DistanceMatrix result stores the travel-duration text. The loop stops in onDestroy, or on any
 * tick where the stored refresh setting is off.
 */
package com.telleza.merchantapp.views.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.adapters.LineItemAdapter;
import com.telleza.merchantapp.application.RoadRunnrApplication;
import com.telleza.merchantapp.database.MerchantAccountStore;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.model.InprogressDataModel;
import com.telleza.merchantapp.model.LineItem;
import com.telleza.merchantapp.model.OrderDataModel;
import com.telleza.merchantapp.network.response.commonorder.OrderItem;
import com.telleza.merchantapp.network.response.distance.DistanceMatrix;
import com.telleza.merchantapp.network.response.location.LocationInfo;
import com.telleza.merchantapp.presenter.ApiRequestManager;
import com.telleza.merchantapp.presenter.OrderDataPresenter;
import com.telleza.merchantapp.util.DialogUtils;
import com.telleza.merchantapp.util.Logger;
import com.telleza.merchantapp.util.MixpanelHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class will show driver on the order map
 */


public class MapActivity extends BaseActivity implements View.OnClickListener, UIUpdateListener, OnMapReadyCallback {
    /**
     * Tag passed to Logger for every log line written by this activity.
     */
    private static final String logTag = MapActivity.class.getSimpleName();

    /**
     * These coordinates are static, so they are shared by every instance of the activity and keep
     * their values after it is destroyed; showContent sets them from a LocationInfo result.
     */
    private static LatLng originLatLng;
    private static LatLng destinationLatLng;
    /**
     * Built from the first two entries of the LocationInfo location list, read as latitude then
     * longitude.
     */
    private static LatLng driverLatLng;
    private final boolean initialized = true;
    private LinearLayout buttonLayout;
    private GoogleMap googleMap;
    private InprogressDataModel inProgressModel = null;
    private Toolbar toolbar;
    private String currencySymbol;
    private SlidingUpPanelLayout slidingLayout;
    private OrderDataModel orderModel;
    private TextView itemCountTextView;
    private TextView amountTextView;
    private TextView customerNoteTextView;
    private ProgressDialog progressDialog;
    private TextView orderIdTextView;
    private TextView addressTextView;
    private TextView customerMobileTextView;
    private TextView priceTextView;
    private TextView paymentModeTextView;
    private String orderId;
    /**
     * Rows for the list adapter; filled in onCreate before the adapter is attached.
     */
    private ArrayList<LineItem> orderItems;
    /**
     * Runs trackingRunnable; initRefreshLoop takes it from the application object when that object
     * has one, otherwise it creates a new one.
     */
    private Handler handler;
    /**
     * Delay in milliseconds between polls, as last read from MerchantAccountStore; each tick
     * compares it with the stored value to notice a changed setting.
     */
    private int refreshInterval;
    private List<Double> driverCoordinates;

    /**
     * Sends distance-matrix requests; their results come back to showContent as DistanceMatrix.
     */
    private ApiRequestManager distanceMatrixPresenter;
    /**
     * Sends tracking requests for orderId; their results come back to showContent as LocationInfo.
     */
    private OrderDataPresenter trackingPresenter;
    private TextView driverNameTextView;
    /**
     * Analytics value set in onCreate: "2000" for a scheduled order, "1000" for an unscheduled
     * one, otherwise the in-progress model's status string.
     */
    private String orderStatus;


    private TextView otpTextView;
    /**
     * Duration text from the first element of the first distance-matrix row; it stays "Unknown"
     * until a matrix with rows arrives.
     */
    private String trackingStatus = "Unknown";
    private Runnable trackingRunnable;
    /**
     * Price shown in priceTextView; each branch of onCreate works it out in its own way.
     */
    private float orderTotal = 0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currencySymbol = getString(R.string.rupiee_symbol);

        // Both presenters report back through this activity's UIUpdateListener methods until
        // onDestroy unregisters them.
        distanceMatrixPresenter = new ApiRequestManager();
        distanceMatrixPresenter.registerListener(this);

        trackingPresenter = new OrderDataPresenter();
        trackingPresenter.registerListener(this);

        setContentView(R.layout.activity_map);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ListView orderListView = (ListView) findViewById(R.id.list);
        driverNameTextView = (TextView) findViewById(R.id.driver_name_and_no_tv);
        addressTextView = (TextView) findViewById(R.id.order_address_text_view);

        customerMobileTextView = (TextView) findViewById(R.id.customer_mobile_no);
        priceTextView = (TextView) findViewById(R.id.order_price_text_view);
        paymentModeTextView = (TextView) findViewById(R.id.payment_mode_text_view);
        otpTextView = (TextView) findViewById(R.id.otp_tv);
        orderIdTextView = (TextView) findViewById(R.id.order_id_text_view);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map loads asynchronously; polling starts only from onMapReady, so no tracking fetch
        // happens before the map exists.
        mapFragment.getMapAsync(this);
        orderItems = new ArrayList<>();
        // Header and footer are inflated without a parent; they join the list only in the branches
        // that call addHeaderView and addFooterView.
        View headerView = LayoutInflater.from(this).inflate(R.layout.list_header, null, false);
        View footerView = LayoutInflater.from(this).inflate(R.layout.list_footer, null, false);
        itemCountTextView = (TextView) footerView.findViewById(R.id.total_item_count);
        amountTextView = (TextView) footerView.findViewById(R.id.amount);
        customerNoteTextView = (TextView) footerView.findViewById(R.id.customer_note);

        slidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);

        buttonLayout = (LinearLayout) footerView.findViewById(R.id.button_layout);

        // The footer's button area stays hidden for every kind of order.
        buttonLayout.setVisibility(View.GONE);

        // Receive panel slide events here
        slidingLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float slideOffset) {

            }

            @Override
            public void onPanelCollapsed(View view) {

            }

            @Override
            public void onPanelExpanded(View view) {
            }

            @Override
            public void onPanelAnchored(View view) {
            }

            @Override
            public void onPanelHidden(View view) {
            }
        });


        // The intent must carry extras. The key "is_scheduled" marks the "objects" parcel as an
        // OrderDataModel; without that key the parcel is read as an InprogressDataModel.
        if (getIntent().getExtras().containsKey("is_scheduled")) {
            // Scheduled order: the toolbar shows the order id, the customer number is hidden, the
            // price is the model amount, and no line items are built.
            if (getIntent().getBooleanExtra("is_scheduled", false)) {

                orderModel = getIntent().getParcelableExtra("objects");
                orderId = orderModel.getOrderId();
                Logger.logInfo(logTag, " Order id is = " + orderId);
                setupToolbar(toolbar, orderModel.getOrderId(), null, false);
                addressTextView.setText(orderModel.getAddress());
                customerMobileTextView.setVisibility(View.GONE);
                Logger.logInfo(logTag, " Order price for scheduled order is = " + orderModel.getAmount());
                orderIdTextView.setText(orderId);
                priceTextView.setText(currencySymbol + String.valueOf(orderModel.getAmount()));
                orderStatus = "2000";
                amountTextView.setText(String.valueOf(orderModel.getAmount()));
                itemCountTextView.setText("" + orderModel.getItems().size());
                paymentModeTextView.setText(orderModel.getPaymentType());

            } else {
                // Unscheduled order: the panel opens expanded and the toolbar title is the driver
                // name.
                orderStatus = "1000";
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                orderModel = getIntent().getParcelableExtra("objects");
                orderId = orderModel.getOrderId();
                addressTextView.setText(orderModel.getAddress());
                orderIdTextView.setText(orderId);
                amountTextView.setText(String.valueOf(orderModel.getAmount()));
                itemCountTextView.setText("" + orderModel.getItems().size());
                setupToolbar(toolbar, orderModel.getDriverName(), null, false);
                // With no items, the price is the model amount and the header and footer are
                // removed. Otherwise each item becomes a LineItem and orderTotal is the sum of
                // getItemPrice; for example, items priced 50 and 30 give 80, shown as the symbol
                // followed by "80.0".
                if (orderModel != null && orderModel.getItems().size() <= 0) {

                    paymentModeTextView.setText(orderModel.getPaymentType());

                    priceTextView.setText(currencySymbol + String.valueOf(orderModel.getAmount()));
                    orderTotal = orderModel.getAmount();

                    orderListView.removeHeaderView(headerView);
                    orderListView.removeFooterView(footerView);
                } else {
                    orderListView.addHeaderView(headerView);
                    orderListView.addFooterView(footerView);
                    for (OrderItem item : orderModel.getItems()) {
                        orderTotal += item.getItemPrice();
                        orderItems.add(new LineItem(item.getItemName(), item.getQuantity(), item.getItemPrice(), item.getItemChoices()));
                    }
                    priceTextView.setText(currencySymbol + String.valueOf(orderTotal));
                }
            }
        } else {

            // In-progress order: shows the driver name and phone, the OTP from the ack code and
            // the customer phone.
            inProgressModel = getIntent().getParcelableExtra("objects");
            String driverNameAndNo = inProgressModel.getDriverName() + "(" + inProgressModel.getDriverPhone() + " )";
            driverNameTextView.setText(driverNameAndNo);
            orderId = inProgressModel.getOrderId();
            addressTextView.setText(inProgressModel.getAddress());
            orderIdTextView.setText(orderId);
            otpTextView.setText(String.format("OTP: %s", inProgressModel.getAckCode()));


            amountTextView.setText(String.valueOf(inProgressModel.getAmount()));
            itemCountTextView.setText("" + inProgressModel.getItems().size());
            // A status of "CANCELLED" in any letter case passes isCancel true, so setupToolbar
            // wires up no cancel action.
            setupToolbar(toolbar, inProgressModel.getOrderId(), inProgressModel.getState(), "CANCELLED".equalsIgnoreCase(inProgressModel.getOrderStatus()));

            addressTextView.setText(inProgressModel.getAddress());
            customerMobileTextView.setVisibility(View.VISIBLE);
            customerMobileTextView.setText(inProgressModel.getCustomerPhoneNo());
            orderStatus = inProgressModel.getOrderStatus();

            paymentModeTextView.setText(inProgressModel.getPaymentType());
            // The price here is always the model amount. With items, each LineItem carries
            // quantity times unit price; for example, quantity 3 at 20.0 gives a line total of
            // 60.0.
            if (inProgressModel.getItems().size() <= 0) {


                priceTextView.setText(currencySymbol + String.valueOf(inProgressModel.getAmount()));
                orderTotal = inProgressModel.getAmount();

                orderListView.removeHeaderView(headerView);
                orderListView.removeFooterView(footerView);
            } else {
                orderListView.addHeaderView(headerView);
                orderListView.addFooterView(footerView);
                orderTotal = inProgressModel.getAmount();
                for (OrderItem item : inProgressModel.getItems()) {
                    float total = item.getQuantity() * item.getItemPrice();
                    orderItems.add(new LineItem(item.getItemName(), item.getQuantity(), total, item.getItemChoices()));

                }
                priceTextView.setText(currencySymbol + String.valueOf(orderTotal));
            }


        }

        // The adapter is attached after the branches, so it sees the filled orderItems.
        orderListView.setAdapter(new LineItemAdapter(this, R.layout.list_normal, orderItems));

        // The dialog shows now and closes when a presenter calls showLoading(false).
        progressDialog = DialogUtils.createProgressDialog(this, getString(R.string.text_please_wait));
        progressDialog.show();

        Logger.logInfo(logTag, " total order price is ====================================  " + orderTotal);
        // Sends a "Track" event with the merchant id and orderStatus; a JSONException only skips
        // the event.
        try {
            String merchantId = MerchantAccountStore.getInstance().getMerchantId(getApplicationContext());
            JSONObject properties = new JSONObject();
            properties.put("merchant_id", String.valueOf(merchantId));
            properties.put("order_status", orderStatus);
            MixpanelHelper.getInstance().getMixpanel(this, String.valueOf(merchantId)).track("Track", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistering the listeners and removing pending ticks ends the polling loop together
        // with the activity.
        distanceMatrixPresenter.unregisterListener(this);
        trackingPresenter.unregisterListener(this);
        super.onDestroy();
        stopRefreshLoop();
    }

    /**
     * To set up customized toolbar
     */
    private void setupToolbar(Toolbar toolbar, String toolBarTitle, String orderStatus, boolean isCancel) {

        Logger.logInfo(logTag, "Setting up order id ");
        setToolbarTitle(toolBarTitle, toolbar);

        // When isCancel is false, the toolbar text becomes the cancel label and its taps go to
        // onClick, which opens CancelActivity.
        if (!isCancel) {
            TextView cancelText = (TextView) toolbar.findViewById(R.id.tool_bar_text_view);
            cancelText.setText(R.string.cancel);
            cancelText.setOnClickListener(this);
            if (orderStatus != null) {

                if (orderStatus.equalsIgnoreCase("Dispatched")) {


                } else if (orderStatus.equalsIgnoreCase("Order Completed")) {


                }
            }

        }
        // Uses the toolbar field rather than the parameter; every call in this activity passes
        // that same field.
        setSupportActionBar(this.toolbar);
        try {
            // getSupportActionBar can return null; the catch keeps that from ending onCreate.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    private void initRefreshLoop() {


        // Reuses the application's Handler when it has one; otherwise it creates a Handler on the
        // calling thread's looper, which is the main thread when called from onMapReady.
        handler = ((RoadRunnrApplication) getApplicationContext()).getHandler();
        refreshInterval = MerchantAccountStore.getInstance().getRefreshInterval(getApplicationContext());

        if (handler == null) {
            handler = new Handler();
        }
        // Each tick fetches tracking data first and then schedules the next tick. If refresh is
        // disabled, the loop stops. If the stored interval changed, the loop restarts at once
        // through refreshInterval's new value, which means two fetches back to back. Otherwise the
        // tick reposts itself; for example, an unchanged 10000 gives a fetch every 10 s, and a
        // change to 5000 gives an immediate fetch and then one every 5 s.
        trackingRunnable = new Runnable() {
            @Override
            public void run() {

                trackingPresenter.fetchTrackingData(MapActivity.this, orderId);

                if (MerchantAccountStore.getInstance().isRefreshEnabled(getApplicationContext())) {
                    if (MerchantAccountStore.getInstance().getRefreshInterval(getApplicationContext()) != refreshInterval) {
                        refreshInterval = MerchantAccountStore.getInstance().getRefreshInterval(getApplicationContext());
                        stopRefreshLoop();
                        refreshTracking();
                        return;
                    }
                    refreshInterval = MerchantAccountStore.getInstance().getRefreshInterval(getApplicationContext());

                    handler.postDelayed(trackingRunnable, refreshInterval);
                } else {
                    stopRefreshLoop();
                }

            }
        };


    }

    /**
     * Each call clears the map first, so every poll leaves exactly one merchant marker and one
     * driver marker; the camera is centred on the merchant. Nothing happens until onMapReady has
     * set googleMap.
     */
    private void drawMarkers() {
        if (googleMap != null) {
            googleMap.clear();

            googleMap.addMarker(new MarkerOptions().position(originLatLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marchant_marker)));
            googleMap.addMarker(new MarkerOptions().position(driverLatLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_driver_marker)));

            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(originLatLng, 30));
        }
    }


    /**
     * Runs one tick synchronously on the calling thread; initRefreshLoop must have built
     * trackingRunnable first.
     */
    private void refreshTracking() {

        trackingRunnable.run();

    }


    /**
     * Removes only the pending posts of trackingRunnable; does nothing if no handler has been set
     * up yet.
     */
    private void stopRefreshLoop() {
        if (handler != null) {
            handler.removeCallbacks(trackingRunnable);
        }

    }

    /**
     * Any exception from dismissing the dialog is swallowed.
     */
    private void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {

        }
    }


    /**
     * Handles only the toolbar cancel text: it opens CancelActivity with the order id under
     * "order_id" and finishes this activity, whose onDestroy then stops the loop.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tool_bar_text_view:

                try {


                    Intent i = new Intent(MapActivity.this, CancelActivity.class);
                    //set the data and target class
                    i.putExtra("order_id", orderId);
                    startActivity(i);
                    finish();

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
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

    /**
     * A LocationInfo result parses the merchant and customer coordinates from strings, draws the
     * markers, and requests a distance matrix between its start and end points, each written as
     * "lat,lng". The system property "maps.api.url" can replace the base URL. A
     * NullPointerException from a missing field is logged, and the rest of that result is dropped.
     */
    @Override
    public void showContent(Object content) {

        if (content != null) {
            try {

                if (content instanceof LocationInfo) {
                    LocationInfo info = (LocationInfo) content;
                    originLatLng = new LatLng(Double.parseDouble(info.getMerchantLocation().getLatitude()), Double.parseDouble(info.getMerchantLocation().getLongitude()));
                    destinationLatLng = new LatLng(Double.parseDouble(info.getCustomerLocation().getLatitude()), Double.parseDouble(info.getCustomerLocation().getLongitude()));
                    driverCoordinates = info.getLocation();
                    driverLatLng = new LatLng(driverCoordinates.get(0), driverCoordinates.get(1));

                    drawMarkers();
                    String origin = info.getStartPoint().getLatitude() + "," + info.getStartPoint().getLongitude();
                    String destination = info.getEndPoint().getLatitude() + "," + info.getEndPoint().getLongitude();
                    distanceMatrixPresenter.fetchDistanceMatrix(System.getProperty("maps.api.url", "http://maps.googleapis.com") + "/maps/api/distancematrix/json", origin, destination,true);

                } else if (content instanceof DistanceMatrix) {


                    DistanceMatrix matrix = (DistanceMatrix) content;

                    // Only the first element of the first row is read; an empty rows list leaves
                    // trackingStatus unchanged.
                    if (matrix.getRows().size() > 0) {
                        trackingStatus = matrix.getRows().get(0).getElements().get(0).getDuration().getText();
                    }


                }

            } catch (NullPointerException ex) {
                Logger.logInfo(logTag, "Track data not available = ");
                ex.printStackTrace();
            }
        }


    }

    /**
     * Errors are only printed; polling continues because each tick reposts itself regardless of
     * results.
     */
    @Override
    public void showError(Throwable throwable) {
        throwable.printStackTrace();

    }

    /**
     * The loop is built and its first tick runs immediately, so the first fetch happens as soon as
     * the map is ready.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        initRefreshLoop();
        refreshTracking();
    }


}
