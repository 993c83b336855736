/*
 * Checks the analytics screen after a real login: once its data has arrived from the stub server,
 * each chart holds the series computed from the seeded orders and feedback. chart waits for a
 * chart's data, and series pulls the y-values of one labelled data set in entry order.
 */
package com.telleza.merchantapp.views.activities;

import android.content.Intent;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.telleza.merchantapp.AppTest;
import com.telleza.merchantapp.Async;
import com.telleza.merchantapp.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class AnalyticsTest extends AppTest {

    private static Chart<?> chart(AnalyticsActivity activity, int id) {
        Chart<?> chart = (Chart<?>) activity.findViewById(id);
        // Data is set only after the background request answers, so reading it earlier would find
        // null.
        Async.waitFor(() -> chart.getData() != null);
        return chart;
    }

    /** The values of the chart's data set with this label. */
    private static List<Float> series(Chart<?> chart, String label) {
        for (DataSet<?> set : chart.getData().getDataSets()) {
            // Labels are matched exactly as the screen sets them, trailing space included.
            if (set.getLabel().equals(label)) {
                List<Float> values = new ArrayList<>();
                // getVal gives each entry's single y-value; the list keeps entry order, one value
                // per x position.
                for (Entry entry : set.getYVals()) {
                    values.add(entry.getVal());
                }
                return values;
            }
        }
        throw new AssertionError("no data set " + label);
    }

    @Test
    public void chartsShowTheDaysComputedFromTheServersOrdersAndFeedback() {
        // Only the login's side effects are needed; the dashboard intent it returns is dropped.
        logIn();
        AnalyticsActivity analytics = start(AnalyticsActivity.class, new Intent(app, AnalyticsActivity.class));

        // Orders per day that were not cancelled or failed, and their value
        LineChart orders = (LineChart) chart(analytics, R.id.chart1);
        // Six days in both series; count and value line up by position, for example two orders
        // worth 1230 on the first day.
        assertEquals(Arrays.asList(1230f, 320f, 610f, 275f, 1300f, 4285f), series(orders, "gmv "));
        assertEquals(Arrays.asList(2f, 1f, 1f, 1f, 2f, 5f), series(orders, "count"));

        // Minutes to pickup, waiting and shipping of the delivered orders, stacked per day
        BarChart times = (BarChart) chart(analytics, R.id.orders_time_chart);
        // Five x labels here, one fewer than the six days of the order chart.
        assertEquals(Arrays.asList("2026-12-09", "2026-12-11", "2026-12-12", "2026-12-13", "2026-12-14"),
                times.getData().getXVals());
        // A stacked BarEntry holds its parts as an array; the first day's 7.5, 7 and 21 are
        // compared with zero tolerance.
        assertArrayEquals(new float[] {7.5f, 7f, 21f}, ((BarEntry) times.getData().getDataSets().get(0).getYVals().get(0)).getVals(), 0f);

        LineChart feedback = (LineChart) chart(analytics, R.id.customer_feedback_positive_negative_chart);
        // At each position the two series sum to one: one feedback per day, either positive or
        // negative.
        assertEquals(Arrays.asList(1f, 0f, 1f, 0f, 0f, 1f), series(feedback, "positive feedback"));
        assertEquals(Arrays.asList(0f, 1f, 0f, 1f, 1f, 0f), series(feedback, "negative feedback"));

        BarChart ratings = (BarChart) chart(analytics, R.id.quality_chart);
        // Three buckets per series, each series with a single rating.
        assertEquals(Arrays.asList(0f, 0f, 1f), series(ratings, "Food quality"));
        assertEquals(Arrays.asList(1f, 0f, 0f), series(ratings, "Delivary Time"));
    }
}
