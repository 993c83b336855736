/*
 * Robolectric tests that drive the cancel-order flow end to end against the stub merchant server.
 * Each test opens an order row's menu on a dashboard tab, picks Cancel Order, starts
 * CancelActivity from the intent the dashboard fires, then fills in and sends the form. openCancel
 * holds these shared steps. It returns only once the reasons spinner has more than one entry, so
 * every test can select a reason by index. The tests cover the order of the validation checks, a
 * send that fails because the server is stopped, and a refused cancellation of an in-progress
 * order.
 */
package com.telleza.merchantapp.views.activities;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Spinner;

import com.telleza.merchantapp.Async;
import com.telleza.merchantapp.LocalServer;
import com.telleza.merchantapp.R;
import com.telleza.merchantapp.views.DashboardScreens;
import com.telleza.merchantapp.views.fragments.FailedFragment;
import com.telleza.merchantapp.views.fragments.InProgressFragment;
import com.telleza.merchantapp.views.fragments.OrdersFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.MerchantStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CancelActivityTest extends DashboardScreens {

    /** Opens the cancel screen from the row's menu, with the cancellation reasons loaded. */
    private CancelActivity openCancel(DashboardActivity home, Fragment tab, String orderId) throws Exception {
        // The row's option icon opens a popup menu, and clickPopupItem then picks the Cancel Order
        // entry by its title.
        row(tab, orderId).findViewById(R.id.order_option_item_iv).performClick();
        clickPopupItem("Cancel Order");
        // Robolectric only records started activities and does not launch them. The recorded
        // intent is checked for the order id before CancelActivity is built from it.
        Intent intent = nextStarted(home);
        assertEquals(orderId, intent.getStringExtra("order_id"));
        CancelActivity cancel = start(CancelActivity.class, intent);
        // More than one entry means the reasons have arrived. Position 0 is treated as the
        // unchosen state, which is why the tests select 1 or 2.
        Async.waitFor(() -> ((Spinner) cancel.findViewById(R.id.cancel_issues_spinner)).getCount() > 1);
        return cancel;
    }

    @Test
    public void cancelWithReason() throws Exception {
        DashboardActivity home = dashboard();
        CancelActivity cancel = openCancel(home, tab(home, OrdersFragment.class), "RR240313");
        cancel.findViewById(R.id.send_button).performClick();
        // Sending with nothing filled in reports the missing description first, on the input
        // layout, before the reason is checked. The spaces around the text are part of the
        // expected string.
        assertEquals(" Please enter description ",
                String.valueOf(((TextInputLayout) cancel.findViewById(R.id.issues_discription_text_input_layout)).getError()));

        type(cancel, R.id.cancel_issues_discription_text_view, "Customer called to cancel");
        cancel.findViewById(R.id.send_button).performClick();
        // Once a description exists but the spinner is still at 0, the missing reason is reported
        // through a snackbar instead, so the test waits for it.
        Async.waitFor(() -> "Please select cancellation reason".equals(snackbar(cancel)));

        ((Spinner) cancel.findViewById(R.id.cancel_issues_spinner)).setSelection(1);
        // The condition is already true. The call is here only so the selection is handled before
        // Send is pressed.
        Async.waitFor(() -> true);
        cancel.findViewById(R.id.send_button).performClick();
        // A successful cancel shows a toast and starts the dashboard again. On that dashboard the
        // order appears on the Failed tab, with its time prefixed "Cancelled : ".
        Intent dashboard = nextStarted(cancel);
        assertEquals("Order has been successfully cancelled", ShadowToast.getTextOfLatestToast());
        View failed = row(tab(start(DashboardActivity.class, dashboard), FailedFragment.class), "RR240313");
        assertTrue(text(failed, R.id.order_time_details_tv).startsWith("Cancelled : "));
    }

    @Test
    public void aCancellationThatCannotBeSentSaysSo() throws Exception {
        DashboardActivity home = dashboard();
        CancelActivity cancel = openCancel(home, tab(home, OrdersFragment.class), "RR240313");
        type(cancel, R.id.cancel_issues_discription_text_view, "Customer called to cancel");
        ((Spinner) cancel.findViewById(R.id.cancel_issues_spinner)).setSelection(1);
        Async.waitFor(() -> true);
        // With the server stopped the send cannot reach it. The snackbar then carries the io_exe
        // string, and the latest dialog must no longer be showing.
        server.stop();
        cancel.findViewById(R.id.send_button).performClick();
        Async.waitFor(() -> app.getString(R.string.io_exe).equals(snackbar(cancel)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The server is restarted on the same port, so the server field refers to a running server
        // again when the test ends.
        server = MerchantStubServer.start(LocalServer.port());
    }

    @Test
    public void orderOnItsWayCannotBeCancelled() throws Exception {
        DashboardActivity home = dashboard();
        // RR240306 sits on the In Progress tab. Here the refusal comes back as a toast, not a
        // snackbar.
        CancelActivity cancel = openCancel(home, tab(home, InProgressFragment.class), "RR240306");
        type(cancel, R.id.cancel_issues_discription_text_view, "Too late");
        ((Spinner) cancel.findViewById(R.id.cancel_issues_spinner)).setSelection(2);
        Async.waitFor(() -> true);
        cancel.findViewById(R.id.send_button).performClick();
        Async.waitFor(() -> "Cancellation failed. Please contact customer support".equals(ShadowToast.getTextOfLatestToast()));
    }
}
