/*
 * Covers the order-tracking map: the order texts, the merchant and driver markers, the periodic
 * refresh of the driver's position, a refresh interval pushed through the messaging listener
 * service, an unscheduled order passed straight in the intent, and the cancel shortcut.
 * openDetails logs in, opens a row's popup on the dashboard and starts the activity from the
 * intent the dashboard fired. The tests idle Robolectric's main looper by hand, so a tracking
 * refresh happens only when a test moves the clock forward.
 */
package com.telleza.merchantapp.views.activities;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.telleza.merchantapp.AppTest;
import com.telleza.merchantapp.Async;
import com.telleza.merchantapp.R;
import com.telleza.merchantapp.database.MerchantAccountStore;
import com.telleza.merchantapp.gcm.RoadrunnrGcmListenerService;
import com.telleza.merchantapp.model.OrderDataModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tracking an in-progress order on the map (MapActivity), opened from the row's "Details". */
public class MapActivityTest extends AppTest {

    private MapActivity openDetails() throws Exception {
        DashboardActivity dashboard = start(DashboardActivity.class, logIn());
        // BookingActivityTest.row finds the dashboard row by its address text; its option icon
        // opens the popup that holds "Details".
        BookingActivityTest.row(dashboard, "2nd Floor, 7th Cross").findViewById(R.id.order_option_item_iv).performClick();
        clickPopupItem("Details");
        return start(MapActivity.class, nextStarted(dashboard));
    }

    @Test
    public void trackingShowsTheOrderAndMovesTheDriver() throws Exception {
        MapActivity map = openDetails();
        assertEquals("RR240305", text(map, R.id.order_id_text_view));
        assertEquals("Manjunath(9900334455 )", text(map, R.id.driver_name_and_no_tv));
        assertEquals("9888899900", text(map, R.id.customer_mobile_no));
        assertEquals("CASH ON DELIVERY", text(map, R.id.payment_mode_text_view));

        // The lambda stores the map it receives in this one-element array, because a captured
        // local cannot be reassigned.
        GoogleMap[] googleMap = new GoogleMap[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> googleMap[0] = ready);
        // The map shows two markers: index 0 is the merchant and index 1 is the driver.
        Async.waitFor(() -> googleMap[0] != null && googleMap[0].getMarkers().size() == 2);
        List<MarkerOptions> markers = googleMap[0].getMarkers();
        assertEquals(R.drawable.ic_marchant_marker, markers.get(0).getIcon().getResourceId());
        assertEquals(12.9352, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(77.6245, markers.get(0).getPosition().longitude, 1e-9);
        assertEquals(R.drawable.ic_driver_marker, markers.get(1).getIcon().getResourceId());
        // This position is kept to compare against after the next refresh.
        LatLng driver = markers.get(1).getPosition();

        // Idling for exactly one refresh interval, read from the same store the activity uses,
        // fires one tracking tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MerchantAccountStore.getInstance().getRefreshInterval(app)));
        Async.waitFor(() -> googleMap[0].getMarkers().size() == 2 && googleMap[0].getMarkers().get(1).getPosition() != driver);
        // The latitude must differ by more than 1e-9, so a refresh that returns the same point
        // fails the test.
        assertNotEquals(driver.latitude, googleMap[0].getMarkers().get(1).getPosition().latitude, 1e-9);
    }

    @Test
    public void aPushedIntervalRestartsTheTrackingAtIt() throws Exception {
        MapActivity map = openDetails();
        GoogleMap[] googleMap = new GoogleMap[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> googleMap[0] = ready);
        // The interval arrives as a string extra in milliseconds, so "20000" means 20 s.
        Intent push = new Intent(app, RoadrunnrGcmListenerService.class).putExtra("refresh_interval", "20000");
        // startCommand(0, 1) passes flags 0 and start id 1, which delivers the push as if the
        // platform had started the service.
        Robolectric.buildService(RoadrunnrGcmListenerService.class, push).create().startCommand(0, 1);

        // The tick at the old interval takes the new one and fetches once more, without calling
        // itself again; tracking goes on every 20 s until the driver is at the drop (5th Block).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Each poll moves the clock 20 s, one tick at the new interval, and the test stops when
        // the driver marker sits exactly on the drop coordinates the stub returns.
        Async.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            List<MarkerOptions> markers = googleMap[0].getMarkers();
            return markers.size() == 2 && markers.get(1).getPosition().latitude == 12.9343
                    && markers.get(1).getPosition().longitude == 77.6170;
        });
    }

    @Test
    public void anUnscheduledOrderShowsItsId() {
        logIn();
        // The order is built in the test rather than fetched, so the screen must read it from the
        // "objects" extra.
        OrderDataModel order = new OrderDataModel(0, "FP-88231", "RR240311", "", "", "101, Maruthi Apartments", 640f,
                "PREPAID", "9811223344", "", false, false, "", new ArrayList<>(), "", "", 0, 0, "", null, "");
        // is_scheduled set to false takes the unscheduled path, which must still show the order
        // id.
        MapActivity map = start(MapActivity.class, new Intent(app, MapActivity.class)
                .putExtra("objects", order).putExtra("is_scheduled", false));
        assertEquals("RR240311", text(map, R.id.order_id_text_view));
    }

    @Test
    public void toolbarTextOpensCancel() throws Exception {
        MapActivity map = openDetails();
        assertEquals("Cancel", text(map, R.id.tool_bar_text_view));
        // The toolbar text starts CancelActivity with the order id and finishes the map activity.
        map.findViewById(R.id.tool_bar_text_view).performClick();
        Intent cancel = nextStarted(map);
        assertEquals(CancelActivity.class.getName(), cancel.getComponent().getClassName());
        assertEquals("RR240305", cancel.getStringExtra("order_id"));
        assertTrue(map.isFinishing());
    }
}
