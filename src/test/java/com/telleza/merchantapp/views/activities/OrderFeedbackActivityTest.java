/*
 * Drives the order feedback screen, opened from the FEEDBACK action on completed and failed order
 * rows. openFeedback waits until the issues spinner holds more than one row, because the issues
 * arrive from the server after the screen opens. The low-rating test goes through the checks in
 * the order the screen applies them: description, rating, issue, then sub-issue. It also shows
 * that picking another issue reloads the sub-issues and resets their selection to the first row.
 */
package com.telleza.merchantapp.views.activities;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.widget.RatingBar;
import android.widget.Spinner;

import com.telleza.merchantapp.Async;
import com.telleza.merchantapp.R;
import com.telleza.merchantapp.views.DashboardScreens;
import com.telleza.merchantapp.views.fragments.CompletedFragment;
import com.telleza.merchantapp.views.fragments.FailedFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrderFeedbackActivityTest extends DashboardScreens {

    /** Opens the feedback screen from the row's FEEDBACK action, with the issues loaded. */
    private OrderFeedbackActivity openFeedback(Class<? extends Fragment> tab, String orderId) {
        DashboardActivity home = dashboard();
        row(tab(home, tab), orderId).findViewById(R.id.order_item_action_tv).performClick();
        Intent intent = nextStarted(home);
        // The intent carries the order id under "order_id", and this check fails if the row opened
        // another order.
        assertEquals(orderId, intent.getStringExtra("order_id"));
        OrderFeedbackActivity feedback = start(OrderFeedbackActivity.class, intent);
        // A count above one means the fetched issues have arrived after the first row.
        Async.waitFor(() -> ((Spinner) feedback.findViewById(R.id.issues_spinner)).getCount() > 1);
        return feedback;
    }

    @Test
    public void rateDelivery() {
        OrderFeedbackActivity feedback = openFeedback(CompletedFragment.class, "RR240296");
        ((RatingBar) feedback.findViewById(R.id.ratingBar)).setRating(5);
        type(feedback, R.id.issues_discription_text_view, "On time, well packed");
        feedback.findViewById(R.id.submit_action).performClick();
        // A finishing activity shows that the submission succeeded; the toast is read only after
        // that.
        Async.waitFor(feedback::isFinishing);
        assertEquals("Feedback submitted", ShadowToast.getTextOfLatestToast());
    }

    /** A low rating needs an issue and a sub-issue of that issue. */
    @Test
    public void lowRatingNeedsIssue() {
        OrderFeedbackActivity feedback = openFeedback(FailedFragment.class, "RR240299");
        // The description is checked first and at once, with the error shown on its
        // TextInputLayout; the later checks answer with snackbars.
        feedback.findViewById(R.id.submit_action).performClick();
        assertEquals("Please enter a description", String.valueOf(
                ((TextInputLayout) feedback.findViewById(R.id.issues_discription_text_input_layout)).getError()));
        type(feedback, R.id.issues_discription_text_view, "Nobody came");
        feedback.findViewById(R.id.submit_action).performClick();
        Async.waitFor(() -> "Please Give Rating.".equals(snackbar(feedback)));

        ((RatingBar) feedback.findViewById(R.id.ratingBar)).setRating(2);
        feedback.findViewById(R.id.submit_action).performClick();
        Async.waitFor(() -> "Please Select Issue.".equals(snackbar(feedback)));

        Spinner issues = (Spinner) feedback.findViewById(R.id.issues_spinner);
        Spinner subIssues = (Spinner) feedback.findViewById(R.id.subIssue_spinner);
        issues.setSelection(2);
        // Selecting an issue loads its sub-issues, and position 1 holds the first real entry.
        Async.waitFor(() -> subIssues.getCount() > 1);
        assertEquals("Late pickup", subIssues.getItemAtPosition(1));
        feedback.findViewById(R.id.submit_action).performClick();
        Async.waitFor(() -> "Please Select Sub Issue".equals(snackbar(feedback)));

        subIssues.setSelection(1);
        // The wait's condition is true at once; the call lets the selection settle before the
        // issue changes.
        Async.waitFor(() -> true);
        // Another issue drops the sub-issue picked for the first.
        issues.setSelection(1);
        Async.waitFor(() -> "Spilled items".equals(subIssues.getItemAtPosition(1)));
        // Position 0 shows that the sub-issue picked under the first issue was dropped.
        assertEquals(0, subIssues.getSelectedItemPosition());
        subIssues.setSelection(1);
        Async.waitFor(() -> true);
        feedback.findViewById(R.id.submit_action).performClick();
        Async.waitFor(feedback::isFinishing);
        assertTrue(feedback.isFinishing());
    }
}
