/*
 * Drives BookingActivity from the dashboard against the stub server: fill the form, tap confirm,
 * read the alert that the server's answer brings, then check the resulting in-progress card on the
 * dashboard and the order in the local store. The dashboard controller is kept in a field for the
 * whole test, so bookNow opens it once, logging in only when it is not open yet, and later
 * bookings reuse it. Spinner selections go through the real selection path, switched on before
 * each test and cleared after, so the locality listener runs as it would on a device. Cards are
 * found by any text they show.
 */
package com.telleza.merchantapp.views.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telleza.merchantapp.AppTest;
import com.telleza.merchantapp.Async;
import com.telleza.merchantapp.R;
import com.telleza.merchantapp.database.LocalDataWriter;
import com.telleza.merchantapp.model.BookingRecord;
import com.telleza.merchantapp.model.NameRank;
import com.telleza.merchantapp.model.NullSafeNameRank;
import com.telleza.merchantapp.network.response.address.UserAddressResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Booking a delivery, adding an order to a running trip and editing an order (BookingActivity), on
 * a screen tall enough to show every in-progress card.
 */
@Config(qualifiers = "h1600dp")
public class BookingActivityTest extends AppTest {
    /**
     * Null at the start of each test, since JUnit makes a new test object per test; set by
     * openDashboard and read by row, bookNow and confirmed.
     */
    private ActivityController<DashboardActivity> dashboard;

    /** A spinner tells its listener of a selection on its next layout, as on a device. */
    @Before
    public void useRealSpinnerSelection() {
        // Set before any activity is built in the test, and cleared afterwards so other test
        // classes keep the shadow behaviour.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void useShadowSpinnerSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void bookingIsStoredAndListedInProgress() {
        BookingActivity booking = bookNow();
        fill(booking, "9876501234", "4, Church Street", "Koramangala", "5th Block", "320");
        // confirm also takes the dashboard through pause and resume, so the new card can appear on
        // it.
        confirm(booking, "Booking successful");

        // The card is found by its address; its order id, lower-cased, then keys the local lookup.
        String orderId = orderId(row("4, Church Street"));
        BookingRecord stored = LocalDataWriter.getOrder(orderId.toLowerCase());
        assertEquals("9876501234", stored.getContactNumber());
        assertEquals("5th Block", stored.getSubLocality());
        assertEquals("COD", stored.getPaymentMode());
    }

    @Test
    public void addedOrderJoinsTheRunningTrip() {
        openDashboard(logIn());
        // The action on an existing card opens the booking screen for adding an order to that
        // card's trip.
        row("2nd Floor, 7th Cross").findViewById(R.id.order_item_action_tv).performClick();
        BookingActivity booking = start(BookingActivity.class, nextStarted(dashboard.get()));
        // When adding to a trip, the delivery type choice is hidden.
        assertEquals(View.GONE, booking.findViewById(R.id.delivery_type_ll).getVisibility());
        fill(booking, "9876501234", "9, Forum Road", "Koramangala", "8th Block", "150");
        confirm(booking, "Booking successful");

        // The new card's bottom line starts with the running trip's driver name, showing that the
        // order joined that trip.
        assertTrue(text(row("9, Forum Road"), R.id.order_item_bottom_tv).startsWith("Manjunath"));
    }

    @Test
    public void editedOrderChangesOnTheServerAndLocally() throws Exception {
        BookingActivity booking = bookNow();
        fill(booking, "9876501234", "4, Church Street", "Indiranagar", "Defence Colony", "320");
        ((RadioGroup) booking.findViewById(R.id.booking_radio_group)).check(R.id.prepaid_delivery_radio_button);
        confirm(booking, "Booking successful");
        String orderId = orderId(row("4, Church Street"));

        // The card's overflow icon opens its popup menu, which is read through clickPopupItem.
        row("4, Church Street").findViewById(R.id.order_option_item_iv).performClick();
        clickPopupItem("Edit Order");
        BookingActivity edit = start(BookingActivity.class, nextStarted(dashboard.get()));
        assertEquals("9876501234", text(edit, R.id.booking_contact_no_edit_text));
        assertEquals(R.id.prepaid_delivery_radio_button, ((RadioGroup) edit.findViewById(R.id.booking_radio_group)).getCheckedRadioButtonId());
        // Waits until the stored sub-locality is shown, since the spinner fills asynchronously;
        // the locality is then read directly.
        Async.waitFor(() -> "Defence Colony".equals(selected(edit, R.id.booking_sub_locality_spinners)));
        assertEquals("Indiranagar", selected(edit, R.id.booking_locality_spinners));
        type(edit, R.id.booking_address_edit_text, "6, Church Street");
        confirm(edit, "Order updated");

        // The edited card keeps the same order id; only its address changed.
        assertEquals(orderId, orderId(row("6, Church Street")));
        assertEquals("6, Church Street", LocalDataWriter.getOrder(orderId.toLowerCase()).getAddress());
    }

    @Test
    public void eachMissingFieldIsNamedBeforeBooking() {
        BookingActivity booking = bookNow();
        View confirm = booking.findViewById(R.id.confirm_btn);
        // Localities must be loaded before the spinner checks can reach the locality step.
        Async.waitFor(() -> ((Spinner) booking.findViewById(R.id.booking_locality_spinners)).getCount() > 0);
        // Five digits fail the 10-digit check; each later step fixes one field, so the toast names
        // the next missing one in order: contact, address, locality, sub-locality, amount.
        type(booking, R.id.booking_contact_no_edit_text, "98765");
        assertToast(confirm, "Please enter a valid 10-digit contact number");
        type(booking, R.id.booking_contact_no_edit_text, "9876501234");
        assertToast(confirm, "Please enter the address");
        type(booking, R.id.booking_address_edit_text, "4, Church Street");
        assertToast(confirm, "Please select a locality");
        select(booking, R.id.booking_locality_spinners, "HSR Layout");
        assertToast(confirm, "Please select a sub-locality");
        select(booking, R.id.booking_sub_locality_spinners, "Sector 1");
        assertToast(confirm, "Please enter the order amount");
        // No booking happened, so the screen stays open.
        assertFalse(booking.isFinishing());
    }

    @Test
    public void newBookingOpensFromAnIntentWithoutExtras() {
        logIn();
        // An intent with no extras opens the plain new-booking form, with the delivery type shown.
        BookingActivity booking = start(BookingActivity.class, new Intent(app, BookingActivity.class));
        assertEquals(View.VISIBLE, booking.findViewById(R.id.delivery_type_ll).getVisibility());
    }

    @Test
    public void aFrequentAddressAloneFillsTheLocalities() {
        BookingActivity booking = bookNow();
        Spinner localities = (Spinner) booking.findViewById(R.id.booking_locality_spinners);
        Async.waitFor(() -> localities.getCount() > 0);
        // showContent is called directly on the main thread with an address response that has only
        // the address text and locality id 3.
        booking.showContent(new Gson().fromJson("{\"status\": {\"code\": 200}, \"user_address\": {\"frequent_address\":"
                + " {\"address\": \"4, Church Street\", \"locality_id\": 3}}}", UserAddressResponse.class));
        // Runs the tasks posted up to one second ahead, so the locality selection settles.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("HSR Layout", nameAt(localities, localities.getSelectedItemPosition()));
    }

    @Test
    public void unclubbableOrderIsBookedWithANewDriver() {
        openDashboard(logIn());
        // The card chosen here belongs to a trip that the server refuses to club the new order
        // with.
        row("Villa 9, 19th Main").findViewById(R.id.order_item_action_tv).performClick();
        BookingActivity booking = start(BookingActivity.class, nextStarted(dashboard.get()));
        fill(booking, "9876501234", "9, Forum Road", "HSR Layout", "Sector 7", "150");
        booking.findViewById(R.id.confirm_btn).performClick();
        AlertDialog refusal = alert();
        assertTrue(message(refusal).startsWith("Sorry we are unable to club"));
        // Accepting the refusal books the order with a new driver; that success alert is then
        // handled like a normal confirm.
        refusal.getButton(Dialog.BUTTON_POSITIVE).performClick();
        confirmed(booking, "Booking successful");

        // The card's bottom line names the newly assigned driver.
        assertTrue(text(row("9, Forum Road"), R.id.order_item_bottom_tv).startsWith("Suresh"));
    }

    @Test
    public void withNoFreeDriverTheScreenStaysOpen() {
        // the two free drivers near the merchant take the first two bookings
        for (String address : new String[]{"1, Church Street", "2, Church Street"}) {
            BookingActivity booking = bookNow();
            fill(booking, "9876501234", address, "Koramangala", "1st Block", "200");
            confirm(booking, "Booking successful");
        }
        BookingActivity booking = bookNow();
        fill(booking, "9876501234", "3, Church Street", "Koramangala", "1st Block", "200");
        // The third booking finds no free driver.
        booking.findViewById(R.id.confirm_btn).performClick();
        AlertDialog alert = alert();
        assertEquals("No driver available", message(alert));
        alert.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Once the alert closes, the booking screen must still be open for another try.
        Async.waitFor(() -> !alert.isShowing());
        assertFalse(booking.isFinishing());
    }

    @Test
    public void deactivatedAccountCannotBook() {
        // A second seeded account, logged in by hand because logIn always uses the first account's
        // credentials.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email_edit_text, "hello@dosacorner.example");
        type(login, R.id.passwords_edit_text, "dosa-corner-2");
        login.findViewById(R.id.login_button).performClick();
        // The dashboard opens with this account's intent rather than a fresh logIn.
        BookingActivity booking = bookNow(nextStarted(login));
        fill(booking, "9876501234", "4, Church Street", "Whitefield", "ITPL Main Road", "320");
        // The refusal arrives as the same kind of alert that confirm reads, so confirm checks its
        // text.
        confirm(booking, "Your account has been deactivated. Please contact support.");
    }

    private BookingActivity bookNow() {
        // With a dashboard already open the intent passed is null; bookNow(Intent) ignores it in
        // that case.
        return bookNow(dashboard == null ? logIn() : null);
    }

    private BookingActivity bookNow(Intent dashboardIntent) {
        if (dashboard == null) {
            openDashboard(dashboardIntent);
        }
        // Book now on the dashboard starts BookingActivity; its intent is taken and built the way
        // a started activity would be.
        dashboard.get().findViewById(R.id.dashboard_book_now_text_view).performClick();
        return start(BookingActivity.class, nextStarted(dashboard.get()));
    }

    private void openDashboard(Intent intent) {
        // Keeps the controller, not just the activity, so confirmed can pause and resume it.
        dashboard = Robolectric.buildActivity(DashboardActivity.class, intent).setup();
    }

    private static void fill(BookingActivity booking, String phone, String address, String locality, String subLocality,
                             String amount) {
        type(booking, R.id.booking_contact_no_edit_text, phone);
        type(booking, R.id.booking_address_edit_text, address);
        // Spinners are set in form order, each one waiting until its list holds the name.
        select(booking, R.id.booking_locality_spinners, locality);
        select(booking, R.id.booking_sub_locality_spinners, subLocality);
        type(booking, R.id.booking_order_order_ammount, amount);
    }

    /** Taps confirm, reads the alert the answer brings, taps its OK and comes back to the dashboard. */
    private void confirm(BookingActivity booking, String message) {
        booking.findViewById(R.id.confirm_btn).performClick();
        confirmed(booking, message);
    }

    private void confirmed(BookingActivity booking, String message) {
        AlertDialog alert = alert();
        assertEquals(message, message(alert));
        alert.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Waits until the booking screen finishes after OK is tapped.
        Async.waitFor(booking::isFinishing);
        // Pausing and resuming the dashboard runs its onResume again, as when the booking screen
        // closes on a device.
        dashboard.pause().resume();
    }

    private static void assertToast(View confirm, String message) {
        // Earlier toasts are cleared, so the latest toast read is the one this tap showed; with no
        // toast shown the check reads null and fails.
        ShadowToast.reset();
        // Enabled before each tap, whatever an earlier tap left it as.
        confirm.setEnabled(true);
        confirm.performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** Picks the row with this name in a spinner once its list has loaded. */
    static void select(Activity activity, int spinnerId, String name) {
        Spinner spinner = (Spinner) activity.findViewById(spinnerId);
        Async.waitFor(() -> {
            // Starts at 1, so the row at position 0 is never picked; the wait retries until the
            // list holds the name.
            for (int i = 1; i < spinner.getCount(); i++) {
                if (name.equals(nameAt(spinner, i))) {
                    spinner.setSelection(i);
                    return true;
                }
            }
            return false;
        });
        // With real spinner selection the listener runs on the spinner's next layout; waiting
        // until no layout is pending lets that happen.
        Async.waitFor(() -> !spinner.isLayoutRequested());
        // One more looper idle, so work that the selection listener posted also runs.
        Async.waitFor(() -> true);
    }

    /** The name of the spinner's selected row. */
    private static String selected(Activity activity, int spinnerId) {
        Spinner spinner = (Spinner) activity.findViewById(spinnerId);
        return nameAt(spinner, spinner.getSelectedItemPosition());
    }

    private static String nameAt(Spinner spinner, int position) {
        // A negative position, as when nothing is selected, gives null instead of indexing.
        Object item = position < 0 ? null : spinner.getItemAtPosition(position);
        // Rows may be NameRank or NullSafeNameRank; any other item gives null.
        return item instanceof NameRank ? ((NameRank) item).getName()
                : item instanceof NullSafeNameRank ? ((NullSafeNameRank) item).getName() : null;
    }

    private static String message(AlertDialog alert) {
        return ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }

    /** The alert the screen shows once the server has answered. */
    static AlertDialog alert() {
        AlertDialog[] alert = new AlertDialog[1];
        // Polls every dialog shown so far and keeps the last AlertDialog that is showing; once one
        // is found it is kept, even on later polls that find none showing.
        Async.waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                alert[0] = dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : alert[0];
            }
            return alert[0] != null;
        });
        return alert[0];
    }

    private View row(String text) {
        return row(dashboard.get(), text);
    }

    /** The in-progress card that shows this text, once the list has it. */
    static View row(Activity activity, String text) {
        View[] found = new View[1];
        // Searches the activity's whole content view for a TextView containing the text, so part
        // of a longer text also matches.
        Async.waitFor(() -> (found[0] = find(activity.findViewById(android.R.id.content), text)) != null);
        return found[0];
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                // When the match lies inside the recycler_view list, the list's direct child, the
                // whole card, replaces the matched TextView and is passed up unchanged; outside a
                // list the TextView itself is returned.
                return view.getId() == R.id.recycler_view ? ((ViewGroup) view).getChildAt(i) : found;
            }
        }
        return null;
    }

    private static String orderId(View row) {
        return text(row, R.id.order_id_text_view);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
