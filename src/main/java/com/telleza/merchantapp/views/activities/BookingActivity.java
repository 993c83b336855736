/*
 * Runs the screen where a merchant books a new delivery, adds an order to an existing shipment
 * leg, or edits an order passed in through the intent, then mirrors a successful reply in the
 * local order store. onCreate attaches five presenters to this activity, and each one reports back
 * through showContent, which handles every reply according to its response type. Selecting a
 * locality requests its sub-localities, selecting a sub-locality requests a delivery estimate, and
 * a ten-digit phone number requests saved address suggestions. Tapping confirm validates the form
 * into shared fields such as amount, address and deliveryTime. It then calls updateOrder,
 * bookAddedOrder or bookNewOrder according to isEditOrder and isAddOrder, and the server's reply
 * decides which alert or message appears.
 */
package com.telleza.merchantapp.views.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.adapters.LocalityAdapter;
import com.telleza.merchantapp.adapters.SubLocalityAdapter;
import com.telleza.merchantapp.database.LocalDataWriter;
import com.telleza.merchantapp.database.MerchantAccountStore;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.model.BookingRecord;
import com.telleza.merchantapp.model.InprogressDataModel;
import com.telleza.merchantapp.model.NameRank;
import com.telleza.merchantapp.model.NullSafeNameRank;
import com.telleza.merchantapp.model.OrderDataModel;
import com.telleza.merchantapp.network.request.CreateOrderRequest;
import com.telleza.merchantapp.network.request.TripOrderRequest;
import com.telleza.merchantapp.network.response.ErrorMessages;
import com.telleza.merchantapp.network.response.address.LocalitiesResponse;
import com.telleza.merchantapp.network.response.address.LocalityItem;
import com.telleza.merchantapp.network.response.address.UserAddressResponse;
import com.telleza.merchantapp.network.response.driver.DriverListResponse;
import com.telleza.merchantapp.network.response.driver.ReachTimeInfo;
import com.telleza.merchantapp.network.response.estimate.DeliveryEstimate;
import com.telleza.merchantapp.network.response.locality.Locality;
import com.telleza.merchantapp.network.response.locality.LocalityList;
import com.telleza.merchantapp.network.response.order2.OrderResponse;
import com.telleza.merchantapp.network.response.paymentstatus.PaymentStatusResponse;
import com.telleza.merchantapp.network.response.status.StatusWrapper;
import com.telleza.merchantapp.presenter.ApiRequestManager;
import com.telleza.merchantapp.presenter.BookingPresenter;
import com.telleza.merchantapp.presenter.ContentPresenter;
import com.telleza.merchantapp.presenter.DistancePresenter;
import com.telleza.merchantapp.presenter.DriverPresenter;
import com.telleza.merchantapp.util.CommonUtils;
import com.telleza.merchantapp.util.Logger;
import com.telleza.merchantapp.util.MixpanelHelper;
import com.telleza.merchantapp.views.custom.RunnrTextView;
import com.crashlytics.android.Crashlytics;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own phone field as a TextWatcher and handles clicks for the radio buttons and the
 * confirm button. It also receives presenter replies through UIUpdateListener, so each network
 * result is handled in showContent, showLoading or showError.
 */
public class BookingActivity extends BaseActivity implements TextWatcher, View.OnClickListener, UIUpdateListener {
    private static final String TAG = BookingActivity.class.getSimpleName();
    /**
     * Set by loadExistingOrder. It makes submitBooking take the updateOrder path and lets
     * showContent handle StatusWrapper replies. The new-driver dialog clears it.
     */
    private boolean isEditOrder = false;
    private LocalityAdapter localityAdapter;
    private SubLocalityAdapter subLocalityAdapter;
    private Spinner localitySpinner;
    private Spinner subLocalitySpinner;
    private TextView estimatedTimeText;
    private TextView driverAvailabilityText;
    private RadioGroup paymentRadioGroup;
    private RadioGroup addressSuggestionGroup;
    private RadioButton recentAddressRadio, frequentAddressRadio;
    private RadioButton nowRadio, scheduleRadio;
    private LinearLayout deliveryTypeLayout;
    private RunnrTextView scheduleTimeText;
    private EditText contactNoField, amountField, addressField, orderIdField;
    private LinearLayout addressSuggestionLayout;
    private ContentPresenter localityPresenter;
    private DistancePresenter distancePresenter;
    /**
     * Backing list handed to localityAdapter in onCreate; showContent clears and refills this same
     * list before attaching the adapter to the spinner.
     */
    private ArrayList<NameRank> localities;
    private ArrayList<NullSafeNameRank> subLocalities;
    private ApiRequestManager subLocalityPresenter;
    private DriverPresenter driverPresenter;
    private BookingPresenter bookingPresenter;
    private Button confirmButton;
    private float amount, amountToCollect;
    private String address;
    /**
     * The value "-1" means nothing is chosen yet, and submitBooking refuses to submit while either
     * id is "-1". The spinner listeners store the chosen rank as a string, or put back "-1" when
     * the selected item is null.
     */
    private String localityId = "-1", subLocalityId = "-1";
    private String actionBarTitle;
    /**
     * Used as a fallback by the address watcher and by submitBooking; both check it for null and
     * empty before use.
     */
    private String savedAddress;
    private ProgressDialog progressDialog;
    /**
     * Built by the schedule dialog as date, hour, minute and AM/PM, cleared by the Now radio, and
     * saved with the local booking record after a successful submit.
     */
    private String scheduledTime;
    /**
     * Local copy of the order, looked up by lowercased order id when editing; it is used only to
     * preset the payment radio.
     */
    private BookingRecord savedBooking;
    private String shipmentLegId, orderId, localityName, subLocalityName;
    /**
     * Read from the incoming order model; in the code below it is only written to the log by
     * updateOrder.
     */
    private int tripOrderId;
    /**
     * True when the screen was opened with "add_order". It sends submits through bookAddedOrder
     * and adds the shipment leg id to delivery estimate requests.
     */
    private boolean isAddOrder;
    private String driverName, driverPhone;
    /**
     * Holds "Now" or "Schedule" after a radio tap and stays null if neither was tapped.
     * submitBooking replaces "Schedule" with the schedule label text before sending.
     */
    private String deliveryTime;
    private String bookingSlot = null;
    /**
     * Sent with every booking request. When it equals "cycle", an empty driver list triggers an
     * extra analytics event and a 706 reply shows a snackbar instead of an alert.
     */
    private String vehicleType = "bike";
    private HashMap<String, String> parameters;
    private DecimalFormat decimalFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parameters = new HashMap<>();
        decimalFormat = new DecimalFormat("###");
        setContentView(R.layout.activity_booking);
        // Must run before the adapters are built, because bindViews creates the localities and
        // subLocalities lists that the adapter constructors receive. Without that order, null
        // lists would be passed in.
        bindViews();
        localityPresenter = new ContentPresenter();
        distancePresenter = new DistancePresenter();
        subLocalityPresenter = new ApiRequestManager();
        driverPresenter = new DriverPresenter();
        bookingPresenter = new BookingPresenter();

        // Each presenter gets this activity as its listener so that replies reach showContent;
        // onDestroy makes the matching detach calls.
        localityPresenter.attach(this);
        distancePresenter.attach(this);
        subLocalityPresenter.attach(this);
        driverPresenter.attach(this);
        bookingPresenter.attach(this);
        // The dialog cannot be cancelled, so it stays up until showLoading(false) runs at the end
        // of showContent or a reply path finishes the activity.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Hang On...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        localityAdapter = new LocalityAdapter(this, R.layout.spinner_item_layout, localities);
        localitySpinner.setOnItemSelectedListener(new LocalitySelectListener());

        subLocalityAdapter = new SubLocalityAdapter(this, R.layout.spinner_item_layout, subLocalities);
        subLocalitySpinner.setOnItemSelectedListener(new SubLocalitySelectListener());

        // Cash on delivery is the default. loadExistingOrder runs later in this method and may
        // switch the group to prepaid from the stored record.
        paymentRadioGroup.check(R.id.cash_on_delivry_radio_button);
        paymentRadioGroup.setOnCheckedChangeListener(new PaymentTypeListener());
        scheduleRadio.setOnClickListener(this);
        nowRadio.setOnClickListener(this);
        recentAddressRadio.setOnClickListener(this);
        frequentAddressRadio.setOnClickListener(this);
        // These requests go out before the screen mode is known; their replies come back through
        // showContent like every other presenter result.
        driverPresenter.requestDrivers(this);
        bookingPresenter.requestInitialData(this);
        // The extras choose one of three modes: "objects" edits an existing order, "add_order"
        // adds an order to a shipment leg, and anything else is a fresh booking.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("objects")) {
            actionBarTitle = getString(R.string.text_edit_order);
            loadExistingOrder();
        } else if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("add_order")) {
            actionBarTitle = getString(R.string.add_order);
            shipmentLegId = getIntent().getStringExtra("shipment_leg_id");
            isAddOrder = true;
            // The delivery type row is hidden in add mode, so its radios cannot be tapped, and
            // bookAddedOrder always sends a null scheduled time.
            deliveryTypeLayout.setVisibility(View.GONE);
            // If the extra is missing, the status defaults to -1. Status 100 sets the searching
            // text. Status 101 shows the driver details only when both name and phone are present.
            // Any other value leaves the text unchanged, and the view is hidden in this mode
            // either way.
            int requestStatus =getIntent().getIntExtra("trip_status_code", -1);
            driverName = getIntent().getStringExtra("driver_name");
            driverPhone = getIntent().getStringExtra("driver_phone");
            driverAvailabilityText.setVisibility(View.GONE);
            switch (requestStatus) {
                case 100:
                    driverAvailabilityText.setText("Looking for driver");
                    break;
                case 101:
                    if(driverName != null && driverPhone != null) {
                        driverAvailabilityText.setText("Driver name: " + driverName
                                    + ", Ph.no " + driverPhone);
                    }
                    break;
            }

        } else {
            actionBarTitle = getString(R.string.booking_screen_action_bar_text);
        }

        // Checked after the mode branches, so a "driver_avlb" extra overrides any text set above
        // in every mode.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("driver_avlb")) {
            driverAvailabilityText.setText(getIntent().getStringExtra("driver_avlb"));
        }
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        confirmButton.setOnClickListener(this);
        setupToolbar(toolbar);
        logTripCreate();
        // The reply is a LocalitiesResponse, which showContent uses to fill and attach the
        // locality spinner. Any stored locality for an edit is reselected at that point.
        localityPresenter.loadLocalities(this);
        // Added after loadExistingOrder has filled the address field, so prefilling an edited
        // order does not trigger the watcher's suggestion logic.
        setupAddressWatcher();
    }

    /**
     * Copies the order carried in the "objects" extra into the form and into the fields that
     * submit and showContent read later. These are the ids, the names, the shipment leg and the
     * external order id. For scheduled orders it also derives a half-hour booking slot label.
     * Afterwards it presets the payment radio from the locally stored record when one exists.
     */
    private void loadExistingOrder() {
        isEditOrder = true;
        // The "is_scheduled" key decides how the parcel is read: as an OrderDataModel, which
        // carries an expected pickup time, or as an InprogressDataModel.
        if (getIntent().getExtras().containsKey("is_scheduled")) {
            OrderDataModel orderModel = getIntent().getParcelableExtra("objects");
            if (savedBooking == null) {
                // Looked up with the lowercased order id, matching the lowercased key that
                // showContent uses when it inserts a record after a successful booking.
                savedBooking = LocalDataWriter.getOrder(orderModel.getOrderId().toLowerCase());
            }
            // The phone field already has this activity as its TextWatcher from bindViews, so
            // setting a ten-digit number here also triggers the address suggestion request.
            contactNoField.setText(orderModel.getCustomerPhoneNo());
            Logger.logInfo(TAG, " Scheduled order address = " + orderModel.getAddress());
            addressField.setText(orderModel.getAddress());
            amountField.setText(String.valueOf(orderModel.getAmount()));
            orderIdField.setText(orderModel.getExternalOrderId());
            // Ids are kept as strings. showContent turns them back into ints with Integer.parseInt
            // to find the matching spinner entries once each list arrives.
            localityId = String.valueOf(orderModel.getLocalityId());
            subLocalityId = String.valueOf(orderModel.getSubLocalityId());
            localityName = orderModel.getLocality();
            subLocalityName = orderModel.getSubLocality();
            tripOrderId = orderModel.getTripId();
            shipmentLegId = orderModel.getOrderId();
            orderId = orderModel.getExternalOrderId();
            String schedulingTime = orderModel.getExpectedPickupTime();
            if (schedulingTime != null) {
                // If the pickup time does not match this pattern, the ParseException is caught
                // below and bookingSlot stays null.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTime(sdf.parse(schedulingTime));
                    Logger.logInfo(TAG, "Hour is = " + calendar.get(Calendar.HOUR));
                    SimpleDateFormat timeSlotFormat = new SimpleDateFormat("hh:mma");
                    SimpleDateFormat dateFormat = new SimpleDateFormat(", dd/MM/yy");
                    // A time in the first half of the hour has its minute field cleared. For
                    // example, 14:10 becomes 14:00, giving a slot from 02:00PM to 02:30PM. A time
                    // of 14:45 is left as is and gives 02:45PM to 03:15PM.
                    if (calendar.get(Calendar.MINUTE) < 30) {
                        calendar.clear(Calendar.MINUTE);
                    }
                    Logger.logInfo(TAG, " Date = " + dateFormat.format(calendar.getTime()) + " Time is = " + timeSlotFormat.format(calendar.getTime()));
                    String firstTime = timeSlotFormat.format(calendar.getTime());
                    calendar.add(Calendar.MINUTE, 30);
                    String secondTime = timeSlotFormat.format(calendar.getTime());
                    Logger.logInfo(TAG, " Slot time is = " + timeSlotFormat.format(calendar.getTime()));
                    // The date part is formatted after the 30 minutes are added, so it is the date
                    // of the slot's end time.
                    bookingSlot = firstTime + " - " + secondTime + dateFormat.format(calendar.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else {
            InprogressDataModel orderModel = getIntent().getParcelableExtra("objects");
            if (savedBooking == null) {
                savedBooking = LocalDataWriter.getOrder(orderModel.getOrderId().toLowerCase());
            }
            contactNoField.setText(orderModel.getCustomerPhoneNo());
            Logger.logInfo(TAG, " order address = ==== " + orderModel.getAddress());
            addressField.setText(orderModel.getAddress());
            amountField.setText(String.valueOf(orderModel.getAmount()));
            orderIdField.setText(orderModel.getExternalOrderId());
            shipmentLegId = orderModel.getOrderId();
            orderId = orderModel.getExternalOrderId();
            localityId = String.valueOf(orderModel.getLocalityId());
            subLocalityId = String.valueOf(orderModel.getSubLocalityId());
            localityName = orderModel.getLocality();
            subLocalityName = orderModel.getSubLocality();
            tripOrderId = orderModel.getTripId();
        }
        // With no local record, the payment radio keeps the cash default chosen in onCreate. A
        // stored mode of "COD", in any letter case, selects cash, and any other mode selects
        // prepaid.
        if (savedBooking != null) {
            if ("COD".equalsIgnoreCase(savedBooking.getPaymentMode())) {
                // The group is cleared before each check so that the change to the target button
                // is always applied, even when it was already checked.
                paymentRadioGroup.clearCheck();
                paymentRadioGroup.check(R.id.cash_on_delivry_radio_button);
            } else {
                paymentRadioGroup.clearCheck();
                paymentRadioGroup.check(R.id.prepaid_delivery_radio_button);
            }
        }
    }

    /**
     * Sets the title before installing the toolbar as the action bar. If getSupportActionBar
     * returns null, the resulting NullPointerException is caught, and the screen works without the
     * up arrow.
     */
    private void setupToolbar(final Toolbar toolbar) {
        setToolbarTitle(actionBarTitle, toolbar);
        setSupportActionBar(toolbar);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up every view once. The estimate text starts hidden until a DeliveryEstimate reply
     * with a positive distance or time arrives. The two list fields are created here because
     * onCreate passes them to the adapters right after this call.
     */
    private void bindViews() {
        estimatedTimeText = (TextView) findViewById(R.id.booking_esitimated_time_delivery);
        estimatedTimeText.setVisibility(View.GONE);
        driverAvailabilityText = (TextView) findViewById(R.id.booking_driver_availability_text_view);
        addressSuggestionLayout = (LinearLayout) findViewById(R.id.llAddressSuggestion);
        contactNoField = (EditText) findViewById(R.id.booking_contact_no_edit_text);
        contactNoField.addTextChangedListener(this);
        amountField = (EditText) findViewById(R.id.booking_order_order_ammount);
        addressField = (EditText) findViewById(R.id.booking_address_edit_text);
        orderIdField = (EditText) findViewById(R.id.optional_order_id);
        localitySpinner = (Spinner) findViewById(R.id.booking_locality_spinners);
        subLocalitySpinner = (Spinner) findViewById(R.id.booking_sub_locality_spinners);
        paymentRadioGroup = (RadioGroup) findViewById(R.id.booking_radio_group);
        addressSuggestionGroup = (RadioGroup) findViewById(R.id.address_suggestion_radio_group);
        recentAddressRadio = (RadioButton) findViewById(R.id.suggestion_recent_address);
        frequentAddressRadio = (RadioButton) findViewById(R.id.suggestion_frequent_address);
        nowRadio = (RadioButton) findViewById(R.id.delivery_time_now);
        scheduleRadio = (RadioButton) findViewById(R.id.delivery_time_schedule);
        deliveryTypeLayout = (LinearLayout) findViewById(R.id.delivery_type_ll);
        scheduleTimeText = (RunnrTextView) findViewById(R.id.schedule_time_text);
        confirmButton = (Button) findViewById(R.id.confirm_btn);
        localities = new ArrayList<>();
        subLocalities = new ArrayList<>();
    }

    /**
     * Watches the address field. Once it is empty and a saved address exists, the suggestion group
     * is shown again. Each edit that leaves text in the field while a saved address exists sends
     * an address-suggestion analytics event.
     */
    private void setupAddressWatcher() {
        addressField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both branches check savedAddress for null and emptiness, so with no saved
                // address, typing and clearing the field change nothing.
                if (s.toString().length() == 0) {
                    if (savedAddress != null && savedAddress.length() > 0) {
                        addressSuggestionGroup.setVisibility(View.VISIBLE);
                    }
                } else if (s.toString().length() > 0) {
                    if (savedAddress != null && savedAddress.length() > 0) {
                        logAddressSuggestion();
                    }
                    if (addressSuggestionGroup.getVisibility() == View.VISIBLE) {
                        addressSuggestionGroup.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Handles every click registered in onCreate. A suggestion radio copies its label into the
     * address field, the two time radios set deliveryTime, and confirm starts the submit.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.suggestion_recent_address:
                addressField.setText(((RadioButton)v).getText().toString());
                break;
            case R.id.suggestion_frequent_address:
                addressField.setText(((RadioButton)v).getText().toString());
                break;

            case R.id.delivery_time_now:
                // Choosing Now drops any earlier scheduled time and hides its label, so the next
                // submit books immediately.
                deliveryTime = "Now";
                scheduledTime = null;
                scheduleTimeText.setText("");
                scheduleTimeText.setVisibility(View.GONE);
                break;
            case R.id.delivery_time_schedule:
                deliveryTime = "Schedule";
                // The dialog sets scheduledTime and the label only when its Set button is pressed.
                showScheduleDialog();
                break;
            case R.id.confirm_btn:

                // The button is disabled before the submit starts, so a second tap in the next 1.5
                // seconds cannot send a duplicate request.
                disableButtonBriefly(confirmButton);
                submitBooking();
                // Logged after every confirm tap, whether or not submitBooking passed validation.
                logTripCreated();
                break;
        }
    }

    /**
     * Posts the re-enable on a Handler created on the calling thread. When called from onClick,
     * that is the main thread, so the button comes back 1500 ms later on the UI thread.
     */
    private void disableButtonBriefly(final Button button) {
        button.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                button.setEnabled(true);
            }
        }, 1500);
    }

    /**
     * Validates the form in a fixed order: phone, address, locality, sub-locality, amount. The
     * first failure shows its toast and stops. On success it fills amount, amountToCollect,
     * address, deliveryTime and orderId, then hands off to exactly one submit path.
     */
    private void submitBooking() {
        // The trimmed phone number must be non-empty and the untrimmed text must have at least ten
        // characters. Anything shorter jumps to the contact-number toast at the end.
        if (!contactNoField.getText().toString().trim().isEmpty() && contactNoField.getText().toString().length() >= 10) {
            if (addressField.getText().toString().trim().isEmpty()) {
                showToast(getString(R.string.error_address_blank));
            } else if (localityId.equals("-1")) {
                showToast(getString(R.string.error_booking_locality_blank));
            } else if (subLocalityId.equals("-1")) {
                showToast(getString(R.string.error_booking_sub_locality_blank));
            } else if (amountField.getText().toString().trim().isEmpty()) {
                showToast(getString(R.string.error_order_ammount));
            } else {
                amount = Float.valueOf(amountField.getText().toString().trim());
                // Cash on delivery collects the full amount and prepaid collects 0. For example,
                // an amount of 250 with cash gives amountToCollect 250.0, which showContent later
                // records as "COD".
                if (paymentRadioGroup.getCheckedRadioButtonId() == R.id.cash_on_delivry_radio_button) {
                    amountToCollect = amount;
                } else if (paymentRadioGroup.getCheckedRadioButtonId() == R.id.prepaid_delivery_radio_button) {
                    amountToCollect = 0;
                }
                if (addressField.getText().toString().trim().isEmpty()) {
                    if (savedAddress != null && savedAddress.length() > 0) {
                        address = savedAddress;
                    } else {
                        address = "";
                    }
                } else if (addressField.getText().toString().trim().length() > 0) {
                    address = addressField.getText().toString().trim();
                }
                // For a scheduled booking, the time sent is the label's full text. For example,
                // "Scheduled at dd-MM-yyyy 09:05 PM" is sent, not the bare scheduledTime.
                if (deliveryTime != null && !deliveryTime.equalsIgnoreCase("Now")) {
                    deliveryTime = scheduleTimeText.getText().toString();
                }
                Logger.logInfo(TAG, " Delivary time is = " + deliveryTime);

                // The field only overwrites orderId when it has text. When editing, a cleared
                // field leaves the external id loaded by loadExistingOrder.
                if (orderIdField != null && !orderIdField.getText().toString().isEmpty()) {
                    orderId = orderIdField.getText().toString();
                }
                // Edit mode wins over add mode, which wins over a new booking, so the flags decide
                // the request type even if more than one is set.
                if (isEditOrder) {
                    updateOrder();
                } else if (isAddOrder) {
                    bookAddedOrder();
                } else {
                    bookNewOrder();
                }
            }
        } else {
            showToast(getString(R.string.error_contact_no));
        }
    }



    /**
     * Adds this order to the shipment leg given by the intent. It passes shipmentLegId and a true
     * flag with no scheduled time, and the server's OrderResponse is handled in showContent.
     */
    private void bookAddedOrder () {
        progressDialog.show();
        Logger.logInfo(TAG, " Delivery time while booking  = " + deliveryTime);
        Logger.logInfo(TAG, " Amount to be collected value is = " + amountToCollect);
        Logger.logInfo(TAG, " Going to call book api ");
        String msg = String.format("Values before sending to server: loc id %s, sub loc id: %s", localityId, subLocalityId);
        Logger.logInfo(TAG, msg);
        TripOrderRequest bookOrderRequest = new TripOrderRequest(amount, vehicleType, amountToCollect, address, contactNoField.getText().toString().trim(),
                localityId, subLocalityId, MerchantAccountStore.getInstance().readAuth(this),
                shipmentLegId, true, orderId, null);
        bookingPresenter.bookTrip(bookOrderRequest);
    }

    /**
     * Sends either a scheduled or an immediate booking, chosen by deliveryTime. It is also called
     * from the new-driver dialog, where it reuses the values stored by the last submitBooking run.
     */
    private void bookNewOrder() {
        progressDialog.show();
        Logger.logInfo(TAG, " Delivery time while booking  = " + deliveryTime);
        Logger.logInfo(TAG, " Amount to be collected value is = " + amountToCollect);
        // Any deliveryTime other than null or "Now" goes to scheduleTrip, carrying the label text
        // that submitBooking copied in.
        if (deliveryTime != null && !deliveryTime.equalsIgnoreCase("Now")) {
            Logger.logInfo(TAG, "going to call schedule book api ");
            Logger.logInfo(TAG, " Scheduling time is =+++++++++++++++++++++++++++ " + deliveryTime);
            TripOrderRequest bookOrderRequest = new TripOrderRequest(amount, vehicleType, amountToCollect, address, contactNoField.getText().toString().trim(),
                    localityId, subLocalityId, MerchantAccountStore.getInstance().readAuth(this),
                    null, null, orderId, deliveryTime);
            bookingPresenter.scheduleTrip(bookOrderRequest);
        } else {
            Logger.logInfo(TAG, " Going to call book api ");
            String msg = String.format("Values before sending to server: loc id %s, sub loc id: %s", localityId, subLocalityId);
            Logger.logInfo(TAG, msg);
            TripOrderRequest bookOrderRequest = new TripOrderRequest(amount, vehicleType, amountToCollect, address, contactNoField.getText().toString().trim(),
                    localityId, subLocalityId, MerchantAccountStore.getInstance().readAuth(this),
                    null, null, orderId, null);
            bookingPresenter.bookTrip(bookOrderRequest);
        }


    }

    /**
     * Sends the edited order as a CreateOrderRequest. The reply arrives as a StatusWrapper, which
     * showContent handles only while isEditOrder is set.
     */
    private void updateOrder() {
        progressDialog.show();
        Logger.logInfo(TAG, " Trip order id = " + tripOrderId);

        // "Now" and null both become null, so the edit request carries a time only when a schedule
        // label was copied in by submitBooking.
        if (deliveryTime == null || deliveryTime.equalsIgnoreCase("Now")) {
            deliveryTime = null;
        }
        Logger.logInfo(TAG, " Schedule time sending = " + deliveryTime);

        // Unlike the booking paths, this reads the order id straight from the field, so an empty
        // field sends an empty id rather than the loaded one.
        CreateOrderRequest request = new CreateOrderRequest(shipmentLegId, orderIdField.getText().toString(),
                deliveryTime, "", amount, amountToCollect, address, contactNoField.getText().toString().trim(),
                localityId, subLocalityId, MerchantAccountStore.getInstance().readAuth(this)
        );
        bookingPresenter.editOrder(request);
    }

    /**
     * Asks the input method manager to close the keyboard for the window that holds the given
     * view, with no flags.
     */
    public void hideSoftKeyboard(View viewToHideKeyboardFrom) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(viewToHideKeyboardFrom.getWindowToken(), 0);
    }

    /**
     * Shows a non-cancellable alert with one OK button. When finishOnOk is true, OK closes the
     * activity; otherwise it only dismisses the dialog, and any failure to dismiss is caught and
     * printed.
     */
    private void showAlert(String alertMessage, final boolean finishOnOk) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.RoadrunnrAlertDialogStyle);
        alertDialogBuilder.setTitle("");
        // set dialog message
        alertDialogBuilder.setMessage(alertMessage);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                if (finishOnOk) {
                    finish();
                } else {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Shown when an order reply has status 818. "New driver" clears both mode flags so that the
     * retry and its reply follow the new-booking path, then calls bookNewOrder with the values
     * from the last submit. "Cancel" closes the screen.
     */
    private void showNewDriverDialog(String alertMessage) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.RoadrunnrAlertDialogStyle);
        alertDialogBuilder.setTitle("");
        // set dialog message
        alertDialogBuilder.setMessage(alertMessage);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("New driver", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                isAddOrder = false;
                isEditOrder = false;
                bookNewOrder();
            }
        })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finish();
                    }
                });
        alertDialogBuilder.show();
    }

    /**
     * Logs the cancellation event after the default back handling; the explicit finish makes sure
     * the activity closes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        logTripCancelled();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int id = item.getItemId();
        // The toolbar's up arrow is treated like back: it logs the cancellation event and closes
        // the screen without calling the parent handler.
        if (id == android.R.id.home) {
            logTripCancelled();
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Every log helper below follows the same pattern. It reads the merchant id from
     * MerchantAccountStore, puts it into a JSONObject as a string, and tracks a named event
     * through MixpanelHelper. JSONException from put is caught and printed.
     */
    private void logTripCancelled() {
        try {
            String merId = MerchantAccountStore.getInstance().getMerchantId(getApplicationContext());
            JSONObject properties = new JSONObject();
            properties.put("merchant_id", String.valueOf(merId));
            MixpanelHelper.getInstance().getMixpanel(this, String.valueOf(merId)).track("Create Trip Cancelled", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void logTripManualMulti() {
        try {
            String merId = MerchantAccountStore.getInstance().getMerchantId(getApplicationContext());
            JSONObject properties = new JSONObject();
            properties.put("merchant_id", String.valueOf(merId));
            MixpanelHelper.getInstance().getMixpanel(this, String.valueOf(merId)).track("Create Trip Manual Multi", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides the merchant id, this event carries a fixed clear-address marker and whatever is
     * currently in the phone field.
     */
    private void logAddressSuggestion() {
        try {
            String merId = MerchantAccountStore.getInstance().getMerchantId(getApplicationContext());
            JSONObject properties = new JSONObject();
            properties.put("merchant_id", String.valueOf(merId));
            properties.put("CLEAR_ADDRESS", "Clear Address");
            properties.put("Phone number", contactNoField.getText().toString());
            MixpanelHelper.getInstance().getMixpanel(this, String.valueOf(merId)).track("Address Suggestion", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void logTripCreated() {
        try {
            String merId = MerchantAccountStore.getInstance().getMerchantId(getApplicationContext());
            JSONObject properties = new JSONObject();
            properties.put("merchant_id", String.valueOf(merId));

            MixpanelHelper.getInstance().getMixpanel(this, String.valueOf(merId)).track("Trip created", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the driver list handling only when the list is empty or missing while
     * vehicleType is "cycle".
     */
    private void logCycleUnavailable() {
        try {
            String merId = MerchantAccountStore.getInstance().getMerchantId(getApplicationContext());
            JSONObject properties = new JSONObject();
            properties.put("merchant_id", String.valueOf(merId));
            MixpanelHelper.getInstance().getMixpanel(this, String.valueOf(merId)).track("Cycle not available", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent when the address lookup for a phone number returns status 200, together with the phone
     * field's current text.
     */
    private void logAddressSuggestionAvailable() {
        try {
            String merId = MerchantAccountStore.getInstance().getMerchantId(getApplicationContext());
            JSONObject properties = new JSONObject();
            properties.put("merchant_id", String.valueOf(merId));
            properties.put("Phone number", contactNoField.getText().toString());
            MixpanelHelper.getInstance().getMixpanel(this, String.valueOf(merId)).track("Address Suggestion Available", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The driver ETA property comes from the float "nearest" extra, with -1 as the default read
     * value; 4.5 is sent as "4.5". Without that extra, it is sent as "Unknown".
     */
    private void logTripCreate() {
        try {
            String driverEta = "Unknown";
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("nearest")) {
                driverEta = String.valueOf(getIntent().getFloatExtra("nearest", -1));
            }
            String merId = MerchantAccountStore.getInstance().getMerchantId(getApplicationContext());
            JSONObject properties = new JSONObject();
            properties.put("merchant_id", String.valueOf(merId));
            properties.put("driver_eta_mins", driverEta);
            MixpanelHelper.getInstance().getMixpanel(this, String.valueOf(merId)).track("Create Trip", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * For example, deleting one digit of a ten-digit number hides the suggestion layout and clears
     * its selection. Typing the tenth digit then fetches suggestions again.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() < 10 ) {
            if (addressSuggestionLayout.getVisibility() == View.VISIBLE) {
                addressSuggestionLayout.setVisibility(View.GONE);
                addressSuggestionGroup.clearCheck();
            }
        }

        // Only an exact length of ten triggers the lookup, so an eleventh character does not send
        // another request. Going back down to ten does.
        if(s.length() == 10 && subLocalityPresenter != null) {
            subLocalityPresenter.fetchAddressesByPhone(this, s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /*
        CALLBACK CODE BEGINS HERE
     */

    @Override
    public void showLoading(boolean loading) {
        // False dismisses the dialog only when it is showing, so repeated calls are harmless; true
        // shows it again.
        if(!loading && progressDialog.isShowing()) {
            progressDialog.dismiss();
        } else if(loading) {
            progressDialog.show();
        }
    }

    @Override
    public void showError(Throwable e) {
        // Presenter failures are only printed; nothing is shown to the user here.
        e.printStackTrace();
    }

    /**
     * Handles every presenter reply with a series of separate type checks, so each reply type has
     * its own branch. Null is ignored. Unless this is a StatusWrapper reply to an edit, the last
     * step always dismisses the progress dialog.
     */
    @Override
    public void showContent(Object responsePojo) {
        if (responsePojo == null) return;
        if (responsePojo instanceof LocalitiesResponse) {
            LocalitiesResponse localityList = (LocalitiesResponse) responsePojo;
            // A non-200 status shows the mapped error message, but the adapter is still attached
            // below and the spinner is reset, so the list keeps whatever it held before.
            if (localityList.getStatus().getCode() == 200) {
                localities.clear();
                for (LocalityItem locality : localityList.getLocalities()) {
                    localities.add(new NameRank(locality.getName(), locality.getId()));
                }
                // A prompt entry with rank 0 is appended after the fetched localities.
                localities.add(new NameRank(getString(R.string.select_locality_text), 0));
            } else {
                showSnackbar(ErrorMessages.getErrorMessage(this, localityList.getStatus().getCode()));
            }
            localitySpinner.setAdapter(localityAdapter);
            Logger.logInfo(TAG, " Locality adapter count is = " + localityAdapter.getCount());
            localityAdapter.setDropDownViewResource(R.layout.spinner_item);
            localitySpinner.setSelection(0);
            // When editing, this reselects the stored locality by finding an entry equal to a
            // NameRank built from the stored name and parsed id. Passing false selects it without
            // animation.
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("objects")) {
                int localityPosition = localityAdapter.getPosition(new NameRank(localityName, Integer.parseInt(localityId)));
                localitySpinner.setSelection(localityPosition, false);
            }
        }

        if (responsePojo instanceof LocalityList) {
            LocalityList sublocalityList = (LocalityList) responsePojo;
            subLocalities.clear();
            // A missing list leaves the sub-locality list cleared without re-attaching the adapter
            // or changing the selection.
            if (sublocalityList.getSubLocalities() != null) {
                for (Locality locality : sublocalityList.getSubLocalities()) {
                    subLocalities.add(new NullSafeNameRank(locality.getName(), locality.getId()));
                }
                // As for localities, a prompt entry with rank 0 follows the fetched entries.
                subLocalities.add(new NullSafeNameRank(getString(R.string.select_sublocality_text), 0));
                subLocalitySpinner.setAdapter(subLocalityAdapter);
                subLocalitySpinner.setSelection(0);
                if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("objects")) {
                    // In edit mode every sub-locality reply reselects the stored sub-locality;
                    // getPosition looks for an entry equal to the stored name and parsed id.
                    int subLocalityPosition = subLocalityAdapter.getPosition(new NullSafeNameRank(subLocalityName, Integer.parseInt(subLocalityId)));
                    subLocalitySpinner.setSelection(subLocalityPosition, false);
                }

            }
        }

        // Only a failing status produces output here, as a snackbar with the mapped message; a 200
        // reply changes nothing.
        if (responsePojo instanceof PaymentStatusResponse) {
            PaymentStatusResponse paymentStatus = (PaymentStatusResponse) responsePojo;
            if (paymentStatus.getStatus().getCode() != 200) {
                showSnackbar(ErrorMessages.getErrorMessage(this, paymentStatus.getStatus().getCode()));
            }
        }
        // Distance and duration are rounded through CommonUtils.roundFloat to 2 and 0 places. A
        // missing value stays 0.
        if (responsePojo instanceof DeliveryEstimate) {
            DeliveryEstimate deliveryEstimate = (DeliveryEstimate) responsePojo;
            float distance = 0;
            estimatedTimeText.setVisibility(View.VISIBLE);
            if (deliveryEstimate.getDistance() != null) {
                distance = CommonUtils.roundFloat(Float.parseFloat(deliveryEstimate.getDistance().toString()), 2);
                Logger.logInfo(TAG, " Aprox distance = " + distance);
            }
            int minutes = 0;
            if (deliveryEstimate.getExpDuration() != null) {
                minutes = (int) CommonUtils.roundFloat(Float.parseFloat(deliveryEstimate.getExpDuration().toString()), 0);
                Logger.logInfo(TAG, " Aprx time is = " + minutes);
            }
            // The text is hidden only when both values are zero or below. For example, a distance
            // of 0 with 12 minutes is still shown.
            if (distance <= 0 && minutes <= 0) {
                estimatedTimeText.setVisibility(View.GONE);
            } else {
                estimatedTimeText.setVisibility(View.VISIBLE);
                estimatedTimeText.setText(getString(R.string.text_approx_distance) + " " + distance + " " + getString(R.string.text_km) + ". "
                        + getString(R.string.text_aprox_time) + " " + minutes + " " + getString(R.string.text_minutes));
            }
        }

        // With status 200, the recent address is offered first. The frequent address is offered
        // only when there is no recent one, so at most one suggestion radio is filled per reply.
        // Any exception while reading the reply is caught and printed.
        if (responsePojo instanceof UserAddressResponse) {
            try {
                UserAddressResponse addressRes = (UserAddressResponse) responsePojo;
                if (addressRes.getStatus() != null && addressRes.getStatus().getCode() == 200) {
                    logAddressSuggestionAvailable();
                    addressSuggestionGroup.setVisibility(View.VISIBLE);
                    if (addressRes.getUserAddress().getRecentAddress() != null) {
                        applyRecentSuggestion(addressRes);
                    } else {
                        recentAddressRadio.setVisibility(View.GONE);
                    }
                    // When a recent address exists, the frequent radio is hidden even if the reply
                    // also has a frequent address.
                    if (addressRes.getUserAddress().getRecentAddress() == null
                            && addressRes.getUserAddress().getFrequentAddress() != null) {
                        applyFrequentSuggestion(addressRes);
                    } else {
                        frequentAddressRadio.setVisibility(View.GONE);
                    }
                } else {
                    // A missing or non-200 status hides the whole suggestion layout.
                    addressSuggestionLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (responsePojo instanceof DriverListResponse) {
            DriverListResponse driverListResponse = (DriverListResponse) responsePojo;
            if (driverListResponse.getStatus().getCode() == 200) {
                // Logs the missing-cycle event before reading reach times; an empty or missing
                // list still leads to the not-available text below.
                if((driverListResponse.getDriverList() == null ||
                        driverListResponse.getDriverList().size()==0) &&
                        vehicleType != null && vehicleType.equalsIgnoreCase("cycle")){
                    logCycleUnavailable();
                }
                ArrayList<Integer> reachTimes = new ArrayList<>();
                if (driverListResponse.getDriverList() != null) {
                    for (ReachTimeInfo reachTimeInfo : driverListResponse.getDriverList()) {
                        reachTimes.add(reachTimeInfo.getReachTime());
                    }
                }
                int nearestDriver = -1;
                // The smallest reach time wins. For example, reach times 7, 3 and 12 give 3, which
                // is put into the nearest delivery text. An empty list keeps -1, and any result of
                // zero or below shows the not-available text.
                if (reachTimes.size() > 0) nearestDriver = Collections.min(reachTimes);
                String driverAvailability = (nearestDriver > 0) ?
                        String.format(getString(R.string.text_nearest_delivery_boy), nearestDriver) :
                        getString(R.string.text_driver_not_available);
                driverAvailabilityText.setText(driverAvailability);
            } else {
                    driverAvailabilityText.setText(getString(R.string.text_driver_not_available));
            }
        }

        // Handles booking replies from all three booking paths. Status 200 stores a local record
        // and closes the screen after OK. Status 706 reports that no driver is available. Status
        // 810 shows the deactivated-account alert and closes. Status 818 offers a new driver. Any
        // other status shows its mapped message.
        if (responsePojo instanceof OrderResponse) {
            final OrderResponse bookOrderRes = (OrderResponse) responsePojo;
            Logger.logInfo(TAG, " inside booking data ");
            switch (bookOrderRes.getStatus().getCode()) {
                case 200:
                    // Stores the lowercased server order id with the form values and the spinner
                    // names. The payment mode is worked out from amountToCollect as text: 0
                    // becomes "0.0" and is stored as "Prepaid", while 250.0 becomes "250.0" and is
                    // stored as "COD".
                    LocalDataWriter.insertOrder(new BookingRecord(bookOrderRes.getOrderId().toLowerCase(), addressField.getText().toString().trim(),
                            contactNoField.getText().toString().trim(), ((NameRank) localitySpinner.getSelectedItem()).getName(),
                            ((NullSafeNameRank) subLocalitySpinner.getSelectedItem()).getName(),
                            amountToCollect + "", (amountToCollect + "").equalsIgnoreCase("0.0") ? "Prepaid" : "COD",
                            scheduledTime));
                    logTripManualMulti();
                    showAlert(getString(R.string.text_booking_successfull), true);

                    break;
                case 706:
                    // A cycle booking gets a snackbar. Other vehicles get an alert that leaves the
                    // screen open so the user can try again.
                    if (vehicleType != null && vehicleType.equals("cycle")) {
                        showSnackbar(getString(R.string.no_cyclist_available));
                    } else {
                        showAlert(getString(R.string.text_driver_not_available), false);
                    }
                    driverAvailabilityText.setText(getString(R.string.text_driver_not_available));
                    break;
                case 810:
                    showAlert(getString(R.string.alert_account_deactivated), true);
                    break;
                case 818:
                    showNewDriverDialog("Sorry we are unable to club this order. Would you like to book a new driver");
                    break;
                default:
                    showSnackbar(ErrorMessages.getErrorMessage(getApplicationContext(), bookOrderRes.getStatus().getCode()));
            }
        }

        // The local record is keyed by the order id from the original intent object rather than
        // anything in the reply. An unknown object type returns before updating anything.
        if(isEditOrder && responsePojo instanceof StatusWrapper) {
            //if re-sending the order edit, we should go and update the phone number / address in our local db as well
            StatusWrapper wrapper = (StatusWrapper) responsePojo;
            if (wrapper.getStatus().getCode()==200) {
                String orderId = "";
                if (getIntent().getParcelableExtra("objects") instanceof OrderDataModel) {
                    orderId = ((OrderDataModel)getIntent().getParcelableExtra("objects")).getOrderId()
                            .toLowerCase();
                } else if(getIntent().getParcelableExtra("objects") instanceof InprogressDataModel) {
                    orderId = ((InprogressDataModel)getIntent().getParcelableExtra("objects")).getOrderId()
                            .toLowerCase();
                } else {
                    //we weren't able to read what the incoming object was
                    return;
                }
                // Replaces the stored record with the edited form values, using the same
                // payment-mode rule as a new booking, and closes the screen after the success
                // alert.
                LocalDataWriter.updateOrder(new BookingRecord(orderId.toLowerCase(), addressField.getText().toString().trim(),
                        contactNoField.getText().toString().trim(), ((NameRank) localitySpinner.getSelectedItem()).getName(),
                        ((NullSafeNameRank) subLocalitySpinner.getSelectedItem()).getName(), amountToCollect + "",
                        (amountToCollect + "").equalsIgnoreCase("0.0") ? "Prepaid" : "COD", scheduledTime));
                showAlert(getString(R.string.text_edit_order_successful), true);
            } else {
                showToast("Failed to edit the order");
            }
        } else {
            // Every reply except an edit's StatusWrapper ends here, which hides the progress
            // dialog shown by the submit paths.
            showLoading(false);
        }
    }




    /**
     * Puts the recent address on its radio and shows the layout. It then selects the suggested
     * locality after 500 ms and the suggested sub-locality after 1000 ms. The gap gives the
     * sub-locality list, which is requested when the locality is selected, time to arrive. Any
     * exception is sent to Crashlytics.
     */
    private void applyRecentSuggestion(UserAddressResponse addressRes) {
        try {
            final Integer locId = addressRes.getUserAddress().getRecentAddress().getLocalityId();
            final Integer subLocId = addressRes.getUserAddress().getRecentAddress().getSubLocalityId();
            recentAddressRadio.setText(addressRes.getUserAddress().getRecentAddress().getAddress());
            addressSuggestionLayout.setVisibility(View.VISIBLE);

            // select the suggested locality, then the sub-locality once its list has loaded
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(locId != null) {
                        int selectedIdx = -1;
                        // Scans every adapter entry and keeps the last one whose rank matches the
                        // suggested id. No match leaves the selection unchanged.
                        for (int i=0; i<localityAdapter.getCount(); i++) {
                            if (localityAdapter.getLocalityAt(i) != null && localityAdapter.getLocalityAt(i).getRank() == locId ) {
                                selectedIdx = i;
                            }
                        }
                        if (selectedIdx != -1) {
                            localitySpinner.setSelection(selectedIdx);
                        }
                    }
                }
            }, 500);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(subLocId != null) {
                        int selectedIdx = -1;
                        // The same scan runs over the sub-locality adapter. If the list has not
                        // arrived within the second, no entry matches and the selection stays as
                        // it was.
                        for (int i=0; i<subLocalityAdapter.getCount(); i++) {
                            if (subLocalityAdapter.getSubLocalityAt(i) != null && subLocalityAdapter.getSubLocalityAt(i).getRank() == subLocId ) {
                                selectedIdx = i;
                            }
                        }
                        if (selectedIdx != -1) {
                            subLocalitySpinner.setSelection(selectedIdx);
                        }
                    }
                }
            }, 1000);
        }catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    /**
     * Mirrors applyRecentSuggestion for the frequent address, with the same 500 ms and 1000 ms
     * delays and the same last-match scans over both adapters.
     */
    private void applyFrequentSuggestion(UserAddressResponse addressRes) {
        try {
            final Integer locId = addressRes.getUserAddress().getFrequentAddress().getLocalityId();
            final Integer subLocId = addressRes.getUserAddress().getFrequentAddress().getSubLocalityId();
            frequentAddressRadio.setText(addressRes.getUserAddress().getFrequentAddress().getAddress());
            addressSuggestionLayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(locId != null) {
                        int selectedIdx = -1;
                        for (int i=0; i<localityAdapter.getCount(); i++) {
                            if(localityAdapter.getLocalityAt(i) != null && localityAdapter.getLocalityAt(i).getRank() == locId ) {
                                selectedIdx = i;
                            }
                        }
                        if(selectedIdx != -1) {
                            localitySpinner.setSelection(selectedIdx);
                        }
                    }
                }
            }, 500);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(subLocId != null) {
                        int selectedIdx = -1;
                        for (int i=0; i<subLocalityAdapter.getCount(); i++) {
                            if(subLocalityAdapter.getSubLocalityAt(i) != null && subLocalityAdapter.getSubLocalityAt(i).getRank() == subLocId ) {
                                selectedIdx = i;
                            }
                        }
                        if(selectedIdx != -1) {
                            subLocalitySpinner.setSelection(selectedIdx);
                        }
                    }
                }
            }, 1000);
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }



    /**
     * Stores the selected locality's rank as localityId and asks driverPresenter for its
     * sub-localities. The reply arrives as a LocalityList in showContent. Selections made by code
     * in showContent and the suggestion helpers also reach this listener when they change the
     * position.
     */
    protected class LocalitySelectListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                NameRank locality = (NameRank) parent.getItemAtPosition(position);
                if (locality != null) {
                    Logger.logInfo(TAG, " locality id is = " + locality.getRank());
                    Logger.logInfo(TAG, " Locality name is = " + locality.getName());
                    localityId = String.valueOf(locality.getRank());
                    driverPresenter.fetchSubLocalities(BookingActivity.this, String.valueOf(locality.getRank()));
                } else {
                    // A null item puts back the "-1" sentinel, so submitBooking will refuse to
                    // submit until a locality is chosen.
                    localityId = "-1";
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Stores the selected sub-locality's rank and requests a delivery estimate for it. The
     * estimate request includes the shipment leg id in add mode, and the reply is a
     * DeliveryEstimate handled in showContent. The presenter is created here if it is missing.
     */
    protected class SubLocalitySelectListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                NullSafeNameRank sublocality = (NullSafeNameRank) parent.getItemAtPosition(position);
                if (sublocality != null) {
                    subLocalityId = String.valueOf(sublocality.getRank());
                    if (subLocalityPresenter == null) {
                        subLocalityPresenter = new ApiRequestManager();
                    }
                    if (isAddOrder) {
                        subLocalityPresenter.fetchDeliveryEstimate(BookingActivity.this, shipmentLegId, sublocality.getRank());
                    } else {
                        subLocalityPresenter.fetchDeliveryEstimate(BookingActivity.this, sublocality.getRank());
                    }
                } else {
                    subLocalityId = "-1";
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }

    /**
     * Does nothing on change. submitBooking reads the checked payment button directly from the
     * group.
     */
    protected class PaymentTypeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the same five presenters that onCreate attached, after the parent's teardown.
        localityPresenter.detach(this);
        distancePresenter.detach(this);
        subLocalityPresenter.detach(this);
        driverPresenter.detach(this);
        bookingPresenter.detach(this);
    }

    /**
     * Shows a dialog of number pickers for one of three dates, an hour, a minute and AM or PM.
     * Pressing Set stores the combined text in scheduledTime and shows it on the schedule label.
     * Dismissing the dialog any other way changes nothing.
     */
    private void showScheduleDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Please Select Date & Time");
        dialog.setContentView(R.layout.schedule_time_dialog);
        final NumberPicker datePicker = (NumberPicker) dialog.findViewById(R.id.date_picker);
        NumberPicker hourPicker = (NumberPicker) dialog.findViewById(R.id.hour_picker);
        NumberPicker minutePicker = (NumberPicker) dialog.findViewById(R.id.minute_picker);
        NumberPicker amPmPicker = (NumberPicker) dialog.findViewById(R.id.am_pm_picker);
        Button setButton = (Button) dialog.findViewById(R.id.set_schedule_btn);
        final String[] dates = new String[3];
        final String[] amPmValues = new String[]{"AM", "PM"};
        Calendar calendar = Calendar.getInstance();

        // Fills the dates with today and the next two days as dd-MM-yyyy strings; adding one to
        // the day-of-week field moves the calendar forward by one day.
        for (int i = 0; i < 3; i++) {
            dates[i] = new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime());
            calendar.add(Calendar.DAY_OF_WEEK, 1);
        }
        datePicker.setDisplayedValues(dates);
        datePicker.setMaxValue(dates.length - 1);
        // The minimum value is left at the picker default, so hours run 00 to 12 and minutes 00 to
        // 59. The formatters pad each to two digits.
        hourPicker.setMaxValue(12);
        hourPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format("%02d", value);
            }
        });
        minutePicker.setMaxValue(59);
        minutePicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format("%02d", value);
            }
        });
        amPmPicker.setDisplayedValues(amPmValues);
        amPmPicker.setMaxValue(amPmValues.length - 1);
        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, date index 1, hour 9, minute 5 and PM give the second date followed
                // by " 09:05 PM".
                scheduledTime = dates[datePicker.getValue()] + " " + String.format("%02d", hourPicker.getValue())
                        + ":" + String.format("%02d", minutePicker.getValue()) + " " + amPmValues[amPmPicker.getValue()];
                Log.e("ScheduleTime", scheduledTime);
                // The label adds a "Scheduled at " prefix, and submitBooking later copies this
                // full label into deliveryTime for scheduled bookings.
                scheduleTimeText.setText("Scheduled at " + scheduledTime);
                scheduleTimeText.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
