/*
 * Robolectric tests of DashboardActivity against the stub merchant server. They cover the drawer
 * header, the wallet and nearest-driver texts, booking, logout, the end of polling once the
 * activity is destroyed, and the referral-code dialog. Most tests start from dashboard() or
 * logIn() and then wait on view text or stored state, because the screen fills in as server
 * answers arrive. The referral tests first save the show_referral_dialog flag so that a
 * DialogFragment tagged "dialog" is shown; referralDialog and submitReferralCode find it and press
 * its buttons. noFreeDriverShowsNotAvailable restarts the server on an altered copy of its default
 * data.
 */
package com.telleza.merchantapp.views.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telleza.merchantapp.Async;
import com.telleza.merchantapp.LocalServer;
import com.telleza.merchantapp.R;
import com.telleza.merchantapp.database.LocalDataWriter;
import com.telleza.merchantapp.database.MerchantAccountStore;
import com.telleza.merchantapp.network.response.user.MerchantResponse;
import com.telleza.merchantapp.views.DashboardScreens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import stubserver.MerchantStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardActivityTest extends DashboardScreens {

    @Test
    public void homeShowsWalletMerchantAndNearestDriver() {
        DashboardActivity home = dashboard();
        // The two texts come from separate server answers, so the test waits until both are
        // non-empty before reading anything.
        Async.waitFor(() -> !text(home, R.id.dashboard_pickup_time_text_view).isEmpty()
                && !text(home, R.id.wallet_balance).isEmpty());
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Spice Garden", text(header, R.id.merchant_name));
        assertEquals("ID: 1201", text(header, R.id.merchant_id));
        // The balance is shown after a rupee sign, with the decimal part the server sent.
        assertEquals("₹ 1250.0", text(home, R.id.wallet_balance));
        assertEquals("Pickup in 2 minutes", text(home, R.id.dashboard_pickup_time_text_view));
        // A merchant answer without an id keeps the id shown and stored.
        home.showContent(new Gson().fromJson("{\"status\":{\"code\":200},\"merchant\":{\"name\":\"Spice Garden\","
                + "\"wallet_balance\":\"1250.0\",\"cycle_info\":{\"enabled\":false}}}", MerchantResponse.class));
        assertEquals("ID: 1201", text(header, R.id.merchant_id));
        assertEquals("1201", MerchantAccountStore.getInstance().getMerchantId(app));

        home.findViewById(R.id.dashboard_book_now_text_view).performClick();
        // Book Now passes the nearest-driver message and its distance on as the extras driver_avlb
        // and nearest. The default given to getFloatExtra is 0, so reading 2 proves the extra was
        // set.
        Intent booking = nextStarted(home);
        assertEquals(BookingActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("Nearest delivery partner is 2 min away", booking.getStringExtra("driver_avlb"));
        assertEquals(2f, booking.getFloatExtra("nearest", 0), 0);
    }

    @Test
    public void noFreeDriverShowsNotAvailable() throws Exception {
        // The server's default data is parsed so it can be altered. Every driver's latitude is set
        // to 20.0, which the test expects to leave no driver near enough to offer.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(MerchantStubServer.DEFAULT_DATA)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement driver : data.getAsJsonArray("drivers")) {
            driver.getAsJsonObject().addProperty("latitude", 20.0);
        }
        // The altered data goes to a temporary file that is deleted when the JVM exits. The
        // running server is replaced by one on the same port that reads that file, and this
        // happens before the dashboard is opened.
        Path file = Files.createTempFile("merchant-data", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = MerchantStubServer.start(LocalServer.port(), file.toString());

        DashboardActivity home = dashboard();
        Async.waitFor(() -> !text(home, R.id.dashboard_pickup_time_text_view).isEmpty());
        // The same view that otherwise reads "Pickup in 2 minutes" now carries the no-driver text.
        assertEquals("No driver available", text(home, R.id.dashboard_pickup_time_text_view));
    }

    @Test
    public void logOutFromDrawerOpensLogin() {
        DashboardActivity home = dashboard();
        // The test waits for a stored merchant id so that logout has something to clear. The last
        // assert checks that the id becomes an empty string.
        Async.waitFor(() -> !MerchantAccountStore.getInstance().getMerchantId(app).isEmpty());
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.logout, 0);
        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        // Logout finishes the dashboard as well as starting login.
        assertTrue(home.isFinishing());
        assertEquals("", MerchantAccountStore.getInstance().getMerchantId(app));
    }

    @Test
    public void aClosedDashboardStopsPolling() {
        // The activity is built with a controller, not with start(), so its lifecycle can be
        // driven all the way to destroy.
        ActivityController<DashboardActivity> home = Robolectric.buildActivity(DashboardActivity.class, logIn()).setup();
        Async.waitFor(() -> !text(home.get(), R.id.wallet_balance).isEmpty());
        home.pause().stop().destroy();
        // After destroy and poll(), the main looper must have nothing scheduled; Duration.ZERO is
        // what getNextScheduledTaskTime reports for an empty queue. A refresh that kept
        // rescheduling itself would leave a task and fail here.
        poll();
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void referralCodeIsSubmitted() {
        Intent intent = logIn();
        // The flag is saved before the activity starts, so the dialog appears during launch.
        LocalDataWriter.saveRegistryBoolean(app, "show_referral_dialog", true);
        DashboardActivity home = start(DashboardActivity.class, intent);
        submitReferralCode(home, "welcome100");
        // The test waits for any snackbar and then asserts its text, so a wrong message fails with
        // both texts shown instead of timing out.
        Async.waitFor(() -> snackbar(home) != null);
        assertEquals("Referral code submitted", snackbar(home));
    }

    /** An empty code and an unknown one are refused; Skip keeps the dialog from coming back. */
    @Test
    public void emptyOrInvalidReferralCodeAndSkip() {
        Intent intent = logIn();
        LocalDataWriter.saveRegistryBoolean(app, "show_referral_dialog", true);
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class, intent).setup();
        DashboardActivity home = controller.get();
        submitReferralCode(home, "");
        Async.waitFor(() -> "Referral code cannot be empty".equals(snackbar(home)));

        // Pause and resume come before each new attempt, and referralDialog then waits until the
        // dialog is showing again.
        controller.pause().resume();
        submitReferralCode(home, "NOSUCHCODE");
        Async.waitFor(() -> "Invalid code.".equals(snackbar(home)));

        controller.pause().resume();
        // The negative button is Skip. A fresh dashboard started with the same intent must then
        // never add the dialog fragment.
        referralDialog(home).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        DashboardActivity again = start(DashboardActivity.class, intent);
        // Waiting for the wallet, then once more, gives start-up time to add the dialog if it were
        // going to, so the null check below has meaning.
        Async.waitFor(() -> !text(again, R.id.wallet_balance).isEmpty());
        Async.waitFor(() -> true);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    private static AlertDialog referralDialog(DashboardActivity home) {
        // The fragment must both exist and have a showing dialog, because finding the fragment
        // alone does not mean its dialog is up yet.
        Async.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("dialog") != null
                && ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog().isShowing());
        return (AlertDialog) ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
    }

    private static void submitReferralCode(DashboardActivity home, String code) {
        AlertDialog dialog = referralDialog(home);
        ((EditText) dialog.findViewById(R.id.enterReferralCode)).setText(code);
        // The positive button submits whatever is in enterReferralCode. An empty string is typed
        // as is, to reach the empty-code check.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
