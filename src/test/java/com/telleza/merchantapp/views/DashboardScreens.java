/*
 * Helpers for tests that begin on the Dashboard: open it through a real login, find a tab's
 * fragment by its class, and find or wait out an order's row in that tab's RecyclerView by the
 * order id the row shows. poll moves the main looper's clock forward so timed refreshes run.
 */
package com.telleza.merchantapp.views;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telleza.merchantapp.AppTest;
import com.telleza.merchantapp.Async;
import com.telleza.merchantapp.R;
import com.telleza.merchantapp.views.activities.DashboardActivity;

import java.util.concurrent.TimeUnit;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;

import org.robolectric.shadows.ShadowLooper;

/**
 * Base of the tests that start on the Dashboard: its tabs, the rows of their lists, and the
 * polling clock.
 */
public abstract class DashboardScreens extends AppTest {

    /** Logs the seeded merchant in and opens the Dashboard that the login starts. */
    protected DashboardActivity dashboard() {
        return start(DashboardActivity.class, logIn());
    }

    protected static <T extends Fragment> T tab(DashboardActivity dashboard, Class<T> type) {
        // Returns the first attached fragment of the type, and fails the test when none is
        // attached.
        for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** The row of this order in the tab's list, once the list shows it. */
    protected static View row(Fragment tab, String orderId) {
        View[] found = new View[1];
        // The lambda keeps each search result, so the row found on the last poll is returned
        // without searching again.
        Async.waitFor(() -> (found[0] = find(tab, orderId)) != null);
        return found[0];
    }

    /** Waits until the tab's list no longer shows this order. */
    protected static void waitGone(Fragment tab, String orderId) {
        Async.waitFor(() -> find(tab, orderId) == null);
    }

    private static View find(Fragment tab, String orderId) {
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recycler_view);
        // A RecyclerView creates row views only for rows that fit its laid-out size; an exact 1080
        // by 20000 pixel layout turns enough rows into children for the search, and laying out
        // again on each poll picks up new data.
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(20000, EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows are matched on the exact order id text.
            if (orderId.contentEquals(text(list.getChildAt(i), R.id.order_id_text_view))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    protected static String text(View view, int viewId) {
        return ((TextView) view.findViewById(viewId)).getText().toString();
    }

    /** Lets the refresh interval the login stored (60 s) pass, so the polling screens fetch again. */
    protected static void poll() {
        // Advances the paused looper's clock by 60 seconds and runs what becomes due in that time.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
    }
}
