/*
 * Tests accepting and rejecting a new order on its details screen, which is opened from the Orders
 * tab of a dashboard built by DashboardScreens. After each action the test calls poll so the
 * dashboard fetches again, then waits until the order's row on the Orders tab shows the new state.
 * The stub serves order RR240311 with three items.
 */
package com.telleza.merchantapp.views.activities;

import android.view.View;
import android.view.ViewGroup;

import com.telleza.merchantapp.Async;
import com.telleza.merchantapp.R;
import com.telleza.merchantapp.views.DashboardScreens;
import com.telleza.merchantapp.views.fragments.OrdersFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class OrderDetailsActivityTest extends DashboardScreens {

    /** Opens the new order RR240311 from its row on the Orders tab. */
    private OrderDetailsActivity openNewOrder(DashboardActivity home) {
        // The row's action text opens the details screen; nextStarted returns the intent the
        // dashboard fired.
        row(tab(home, OrdersFragment.class), "RR240311").findViewById(R.id.order_item_action_tv).performClick();
        OrderDetailsActivity details = start(OrderDetailsActivity.class, nextStarted(home));
        assertEquals("RR240311", text(details, R.id.order_id_text_view));
        assertEquals("3", text(details, R.id.total_item_count));
        return details;
    }

    @Test
    public void acceptWithPreparationTime() {
        DashboardActivity home = dashboard();
        OrderDetailsActivity details = openNewOrder(home);
        details.findViewById(R.id.accept_btn).performClick();
        // Submitting before a time is picked is refused at once, so the toast is checked without
        // waiting.
        details.findViewById(R.id.submit_button).performClick();
        assertEquals("Please Select Preparation Time.", ShadowToast.getTextOfLatestToast());

        ViewGroup chips = (ViewGroup) details.findViewById(R.id.time_chip_view);
        // The chip at index 3 is the 15-minute one; the text check confirms that before it is
        // tapped.
        View fifteen = chips.getChildAt(3);
        assertEquals("15", text(fifteen, R.id.no_mins));
        fifteen.performClick();
        details.findViewById(R.id.submit_button).performClick();
        Async.waitFor(() -> "Order Accepted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Order Accepted", text(details, R.id.order_accepted_rejected_tv));
        assertEquals("15 Mins", text(details, R.id.preparation_time_text));

        // After poll the dashboard fetches again, and the row then shows the preparation time the
        // server stored.
        poll();
        Async.waitFor(() -> "Ready in 15 min(s)".equals(text(row(tab(home, OrdersFragment.class), "RR240311"),
                R.id.order_time_details_tv)));
    }

    @Test
    public void reject() {
        DashboardActivity home = dashboard();
        OrderDetailsActivity details = openNewOrder(home);
        details.findViewById(R.id.reject_btn).performClick();
        Async.waitFor(() -> "Order Rejectd".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Order Rejected", text(details, R.id.order_accepted_rejected_tv));

        poll();
        Async.waitFor(() -> "Order Rejected.".equals(text(row(tab(home, OrdersFragment.class), "RR240311"),
                R.id.order_time_details_tv)));
    }
}
