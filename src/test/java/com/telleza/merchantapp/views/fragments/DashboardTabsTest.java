/*
 * Robolectric tests for the dashboard's order tabs, covering new, in-progress, completed and
 * failed orders. They find rows by order id, click row actions and menu items, and check
 * snackbars, started intents, the new-order sound and the hand-off of a shipped order between
 * tabs. A shipped order is looked for in the in-progress tab only after poll(), which the tests
 * call before looking there. Several tests call adapter and fragment methods directly, binding
 * rows in a chosen order or feeding Gson-parsed replies. These check that a row or list reflects
 * only its latest data. The last test sends both order models through a Parcel and back.
 */
package com.telleza.merchantapp.views.fragments;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.telleza.merchantapp.Async;
import com.telleza.merchantapp.R;
import com.telleza.merchantapp.adapters.InprogressOrdersAdapter;
import com.telleza.merchantapp.gcm.RoadrunnrGcmListenerService;
import com.telleza.merchantapp.model.InprogressDataModel;
import com.telleza.merchantapp.model.OrderDataModel;
import com.telleza.merchantapp.network.response.activeorder.ActiveOrdersResponse;
import com.telleza.merchantapp.network.response.order.OrdersResponse;
import com.telleza.merchantapp.views.DashboardScreens;
import com.telleza.merchantapp.views.activities.BookingActivity;
import com.telleza.merchantapp.views.activities.CancelActivity;
import com.telleza.merchantapp.views.activities.DashboardActivity;
import com.telleza.merchantapp.views.activities.MapActivity;
import com.telleza.merchantapp.views.activities.OrderDetailsActivity;
import com.telleza.merchantapp.views.activities.OrderRaiseIssueActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTabsTest extends DashboardScreens {

    @Test
    public void newOrdersShowWithSoundAndBanner() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Registers the notification sound's resource URI with a 500 ms duration and no
        // preparation delay so the shadow player can play it; the listener collects every player
        // created, so the test can check the first one.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
                + R.raw.notif_sound), new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        DashboardActivity home = dashboard();
        OrdersFragment orders = tab(home, OrdersFragment.class);

        // RR240311 is the new order, with a DETAILS action and a NEW ORDER badge; RR240312 offers
        // SHIP ORDER, and RR240313 shows its expected pickup time instead of a received time.
        View created = row(orders, "RR240311");
        assertEquals("DETAILS", text(created, R.id.order_item_action_tv));
        assertEquals(View.VISIBLE, created.findViewById(R.id.new_order_tv).getVisibility());
        assertEquals("NEW ORDER", text(created, R.id.new_order_tv));
        assertTrue(text(created, R.id.order_time_details_tv).startsWith("Received at 15 dec 2026"));
        assertEquals("Customer order id: FP-88231", text(created, R.id.external_order_id));
        assertEquals("PREPAID", text(created, R.id.payment_mode_text_view));
        assertEquals("SHIP ORDER", text(row(orders, "RR240312"), R.id.order_item_action_tv));
        assertEquals("Expected pickup at 16 dec 2026 12:30", text(row(orders, "RR240313"), R.id.order_time_details_tv));
        // The first player created must be started on the notification sound, so new orders on the
        // list play it.
        assertEquals(R.raw.notif_sound, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        poll();
        View page = tab(home, InProgressFragment.class).getView();
        // The banner appears in the in-progress tab only after the poll; clicking its
        // issues_text_view must move the pager back to its first page.
        Async.waitFor(() -> page.findViewById(R.id.newOrder) != null && page.findViewById(R.id.newOrder).isShown());
        View banner = page.findViewById(R.id.newOrder);
        assertEquals("1 - New Orders Received", text(banner, R.id.noOrderText));
        banner.findViewById(R.id.issues_text_view).performClick();
        assertEquals(0, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void shipOrderMovesItInProgress() {
        DashboardActivity home = dashboard();
        // The pickup text shows 2 minutes before shipping and must change to 5 minutes once the
        // shipped order comes back from the in-progress fetch.
        Async.waitFor(() -> text(home, R.id.dashboard_pickup_time_text_view).equals("Pickup in 2 minutes"));
        OrdersFragment orders = tab(home, OrdersFragment.class);
        row(orders, "RR240312").findViewById(R.id.order_item_action_tv).performClick();
        waitGone(orders, "RR240312");
        assertEquals("Order shipped", snackbar(home));
        // Shipping it again is refused: the order is on a trip now.
        orders.onShipCalled("RR240312");
        Async.waitFor(() -> "Ship request failed".equals(snackbar(home)));

        poll();
        View shipped = row(tab(home, InProgressFragment.class), "RR240312");
        // The in-progress row shows the assigned driver's name with the phone number in
        // parentheses.
        assertEquals("Suresh (9900112233)", text(shipped, R.id.order_item_bottom_tv));
        Async.waitFor(() -> text(home, R.id.dashboard_pickup_time_text_view).equals("Pickup in 5 minutes"));
    }

    @Test
    public void orderRowBoundAgainShowsTheNewOrdersPrompt() {
        OrdersFragment orders = tab(dashboard(), OrdersFragment.class);
        // row is called only to wait until the list has loaded before the adapter is used
        // directly.
        row(orders, "RR240313");
        RecyclerView list = (RecyclerView) orders.getView().findViewById(R.id.recycler_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        // The confirmed order, then the scheduled one, then the new one.
        for (int position : new int[] {1, 2, 0}) {
            adapter.onBindViewHolder(holder, position);
        }
        assertEquals("RR240311", text(holder.itemView, R.id.order_id_text_view));
        assertEquals("Accept or Reject Order", text(holder.itemView, R.id.order_item_bottom_tv));
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.order_item_bottom_tv).getVisibility());
    }

    @Test
    public void shipResultShowsOnTheDashboardThatAskedForIt() {
        Intent login = logIn();
        // Both dashboards come from the same login intent and each waits for its RR240312 row; the
        // ship call made through the first one's fragment must produce a snackbar there and none
        // on the second.
        DashboardActivity first = start(DashboardActivity.class, login);
        OrdersFragment orders = tab(first, OrdersFragment.class);
        row(orders, "RR240312");
        DashboardActivity second = start(DashboardActivity.class, login);
        row(tab(second, OrdersFragment.class), "RR240312");
        orders.onShipCalled("RR240312");
        Async.waitFor(() -> "Order shipped".equals(snackbar(first)));
        assertNull(snackbar(second));
    }

    @Test
    public void aPushedIntervalKeepsTheTabsPollingAtIt() {
        DashboardActivity home = dashboard();
        OrdersFragment orders = tab(home, OrdersFragment.class);
        row(orders, "RR240312");
        // Starting the push service with a refresh_interval extra of "20000" sets the new polling
        // period; the value is in milliseconds, matching the 20 s idle below.
        Robolectric.buildService(RoadrunnrGcmListenerService.class, new Intent(app, RoadrunnrGcmListenerService.class)
                .putExtra("refresh_interval", "20000")).create().startCommand(0, 1);
        // Each tab's tick at the old interval takes the new one and fetches once more, without
        // calling itself again; the tabs then poll every 20 s.
        poll();
        row(orders, "RR240312").findViewById(R.id.order_item_action_tv).performClick();
        waitGone(orders, "RR240312");
        // Idling the main looper for exactly the new interval must be enough for the in-progress
        // tab to fetch the shipped order, which shows that polling now runs at 20 s.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        row(tab(home, InProgressFragment.class), "RR240312");
    }

    @Test
    public void completedAndFailedOrders() {
        DashboardActivity home = dashboard();
        CompletedFragment completed = tab(home, CompletedFragment.class);
        assertEquals("Returned", text(row(completed, "RR240296"), R.id.order_time_details_tv));
        View delivered = row(completed, "RR240295");
        assertTrue(text(delivered, R.id.order_time_details_tv).startsWith("Delivered : "));
        assertEquals("Manjunath (9900334455)", text(delivered, R.id.order_item_bottom_tv));
        // RR240298 is cancelled and RR240296 is returned; each must appear in one tab only, so
        // these checks show how the two tabs split the orders.
        waitGone(completed, "RR240298");

        FailedFragment failed = tab(home, FailedFragment.class);
        assertEquals("Assign Failed", text(row(failed, "RR240299"), R.id.order_time_details_tv));
        assertTrue(text(row(failed, "RR240298"), R.id.order_time_details_tv).startsWith("Cancelled : "));
        waitGone(failed, "RR240296");
    }

    @Test
    public void anEmptyListAfterAnErrorReplySaysNoOrders() {
        DashboardActivity home = dashboard();
        row(tab(home, FailedFragment.class), "RR240299");
        // The error reply carries status code 100 and no orders; the empty one carries code 200
        // and an empty list. Each tab gets the error first, then the empty reply, which must still
        // end with "No orders".
        String error = "{\"status\":{\"code\":100}}", empty = "{\"status\":{\"code\":200},\"orders\":[]}";
        Gson gson = new Gson();
        FailedFragment failed = tab(home, FailedFragment.class);
        failed.showContent(gson.fromJson(error, ActiveOrdersResponse.class));
        failed.showContent(gson.fromJson(empty, ActiveOrdersResponse.class));
        assertEquals("No orders", text(failed.getView(), R.id.empty_text_view));
        CompletedFragment completed = tab(home, CompletedFragment.class);
        completed.showContent(gson.fromJson(error, ActiveOrdersResponse.class));
        completed.showContent(gson.fromJson(empty, ActiveOrdersResponse.class));
        assertEquals("No orders", text(completed.getView(), R.id.empty_text_view));
        InProgressFragment inProgress = tab(home, InProgressFragment.class);
        inProgress.showContent(gson.fromJson(error, OrdersResponse.class));
        inProgress.showContent(gson.fromJson(empty, OrdersResponse.class));
        assertEquals("No orders", text(inProgress.getView(), R.id.empty_text_view));
    }

    @Test
    public void inProgressCardAndItsActions() throws Exception {
        DashboardActivity home = dashboard();
        View card = row(tab(home, InProgressFragment.class), "RR240305");
        assertEquals("Reached Pickup", text(card, R.id.order_time_details_tv));
        assertEquals("OTP: 4821", text(card, R.id.pickup_otp_tv));
        assertEquals("Manjunath (9900334455)", text(card, R.id.order_item_bottom_tv));
        assertEquals("CASH ON DELIVERY", text(card, R.id.payment_mode_text_view));

        // The card's action opens BookingActivity to add an order to the same trip, passing the
        // leg id, the trip status code and the driver's details as separate extras.
        card.findViewById(R.id.order_item_action_tv).performClick();
        Intent addOrder = opened(home, BookingActivity.class);
        assertTrue(addOrder.getBooleanExtra("add_order", false));
        assertEquals("RR240305", addOrder.getStringExtra("shipment_leg_id"));
        assertEquals(101, addOrder.getIntExtra("trip_status_code", -1));
        assertEquals("Manjunath", addOrder.getStringExtra("driver_name"));
        assertEquals("9900334455", addOrder.getStringExtra("driver_phone"));

        card.performClick();
        // A click on the card and one on its edit link both pass the whole order as a parcelable
        // under "objects", while the issues link passes only the id under "order_id".
        assertEquals("RR240305", this.<InprogressDataModel>model(opened(home, MapActivity.class)).getOrderId());
        card.findViewById(R.id.edit_text_view).performClick();
        assertEquals("RR240305", this.<InprogressDataModel>model(opened(home, BookingActivity.class)).getOrderId());
        card.findViewById(R.id.issues_text_view).performClick();
        assertEquals("RR240305", opened(home, OrderRaiseIssueActivity.class).getStringExtra("order_id"));
        card.findViewById(R.id.call_image_view).performClick();
        Intent call = nextStarted(home);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:9888899900"), call.getData());

        // Each pair is a popup label and the screen it must start. Some screens receive the order
        // as a parcelable under "objects" and others only its id, so the loop accepts either form
        // and compares the id. The menu is opened anew for each item.
        String[][] menu = {{"Edit Order", "BookingActivity"}, {"Details", "MapActivity"},
                {"Raise Issue", "OrderRaiseIssueActivity"}, {"Cancel Order", "CancelActivity"}};
        for (String[] item : menu) {
            card.findViewById(R.id.order_option_item_iv).performClick();
            clickPopupItem(item[0]);
            Intent intent = nextStarted(home);
            assertTrue(intent.getComponent().getClassName().endsWith("." + item[1]));
            Object order = intent.hasExtra("objects") ? intent.getParcelableExtra("objects") : intent.getStringExtra("order_id");
            assertEquals("RR240305", order instanceof String ? order : ((InprogressDataModel) order).getOrderId());
        }
    }

    @Test
    public void inProgressCardWithADriverShowsItsTimeAfterOneWithout() {
        RecyclerView list = (RecyclerView) tab(dashboard(), InProgressFragment.class).getView().findViewById(R.id.recycler_view);
        ArrayList<InprogressDataModel> cards = new ArrayList<>();
        // Two cards differ only in the driver phone: empty for the first, set for the second. One
        // holder is bound to each in turn, so the second binding must show the time details again,
        // whatever the driverless binding did to that view.
        for (String driverPhone : new String[] {"", "9900334455"}) {
            cards.add(new InprogressDataModel(0, "", "RR1", "Reached Pickup", "", "", 1f, "", driverPhone, "", "Manjunath",
                    null, "", "", "", 0, 0, false, null, null, null));
        }
        InprogressOrdersAdapter adapter = new InprogressOrdersAdapter(cards);
        RecyclerView.ViewHolder card = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(card, 0);
        adapter.onBindViewHolder(card, 1);
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.order_time_details_tv).getVisibility());
        assertEquals("Reached Pickup", text(card.itemView, R.id.order_time_details_tv));
    }

    @Test
    public void ordersKeepTheirFieldsThroughAParcel() {
        DashboardActivity home = dashboard();
        row(tab(home, OrdersFragment.class), "RR240311").findViewById(R.id.order_item_action_tv).performClick();
        // Takes the order that the DETAILS click passed to OrderDetailsActivity and reparcels it
        // ahead of a hand-built order whose locality fields are null.
        OrderDataModel order = model(opened(home, OrderDetailsActivity.class));
        List<OrderDataModel> orders = reparcel(order, new OrderDataModel(0, "FP-1", "RR1", "FoodPartner", "CREATED", "1, Main Road",
                100f, "PREPAID", "9811223344", "", false, true, "", new ArrayList<>(), "", "", null, null, null, null, "2026-12-15"));
        assertEquals(order.getUpdatedAt(), orders.get(0).getUpdatedAt());
        // A null must come back as null; if either order wrote and read a different number of
        // fields, the second would read shifted values.
        assertNull(orders.get(1).getLocalityId());
        // A rated trip ahead of another one in the same list.
        List<InprogressDataModel> trips = reparcel(new InprogressDataModel(9011, "SG-1", "RR2", "", "", "", 1f, "", "", "", "", new ArrayList<>(),
                "", "", "", 1, 102, false, "4821", "", 5), new InprogressDataModel(9012, "SG-2", "RR3", "", "", "", 1f, "", "", "", "",
                new ArrayList<>(), "", "", "", null, null, false, "7390", "", null));
        // The first trip has a rating and numeric ids, the second has nulls there; reading the
        // second trip's id and null sub-locality correctly shows that the first one read back
        // exactly what it wrote.
        assertEquals("RR3", trips.get(1).getOrderId());
        assertNull(trips.get(1).getSubLocalityId());
    }

    /** Writes the orders to a Parcel as one list, as an Intent carries them, and reads them back. */
    private static <T> List<T> reparcel(T first, T second) {
        Parcel parcel = Parcel.obtain();
        parcel.writeList(Arrays.asList(first, second));
        // The position is rewound to the start because readList reads from the current position,
        // which writeList left at the end.
        parcel.setDataPosition(0);
        List<T> read = new ArrayList<>();
        // The class loader of the first item is used to create every element, so both items must
        // be of classes it can load.
        parcel.readList(read, first.getClass().getClassLoader());
        parcel.recycle();
        return read;
    }

    /**
     * Takes the next started intent and fails unless it targets the given screen, so each click is
     * checked for both the screen and its extras.
     */
    private static Intent opened(DashboardActivity home, Class<?> screen) {
        Intent intent = nextStarted(home);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private <T extends android.os.Parcelable> T model(Intent intent) {
        // The return type is chosen by the caller, as in this.<InprogressDataModel>model(...); an
        // extra of another class fails with a ClassCastException where the result is used.
        return intent.getParcelableExtra("objects");
    }
}
