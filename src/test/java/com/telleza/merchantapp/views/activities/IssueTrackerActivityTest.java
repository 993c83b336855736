/*
 * Robolectric tests of raising issues about orders and following support tickets, run against the
 * stub server with a logged-in merchant. OrderRaiseIssueActivity loads issues into one spinner,
 * loads the chosen issue's sub-issues into a second, and submits. IssueTrackerActivity lists
 * tickets and opens IssuesTrackerReplyActivity for one, and that screen's fab opens
 * RaiseIssueActivity for a reply. rows measures and lays out a list by hand on each poll so its
 * row views exist, then returns them. assertMessage tells who wrote a message from the gravity of
 * its bubble. Some tests stop the server or end the session to reach the failure paths.
 */
package com.telleza.merchantapp.views.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telleza.merchantapp.AppTest;
import com.telleza.merchantapp.Async;
import com.telleza.merchantapp.LocalServer;
import com.telleza.merchantapp.R;
import com.telleza.merchantapp.database.MerchantAccountStore;
import com.telleza.merchantapp.network.response.issue.IssuesResponse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.MerchantStubServer;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class IssueTrackerActivityTest extends AppTest {

    @Before
    public void logInFirst() {
        // The returned intent is ignored; the tests only rely on being logged in before each one
        // starts.
        logIn();
    }

    @Test
    public void anIssueRaisedAboutAnOrderBecomesATicket() {
        OrderRaiseIssueActivity raise = start(OrderRaiseIssueActivity.class,
                new Intent(app, OrderRaiseIssueActivity.class).putExtra("order_id", "RR240306"));
        // The order_id extra is shown in the header after an "Order: " prefix.
        assertEquals("Order: RR240306", text(raise, R.id.order_id_text_view));
        Spinner issues = (Spinner) raise.findViewById(R.id.issues_spinner);
        Async.waitFor(() -> issues.getCount() > 1);
        // Position 2 is the second real issue after the unchosen entry at 0. Choosing it makes the
        // screen fill the sub-issue spinner, which the test waits for.
        issues.setSelection(2);
        Spinner subIssues = (Spinner) raise.findViewById(R.id.subIssue_spinner);
        Async.waitFor(() -> subIssues.getCount() > 1);
        // The sub-issues are those of the issue chosen (Delivery Time).
        assertEquals("Late pickup", subIssues.getItemAtPosition(1));
        subIssues.setSelection(2);
        type(raise, R.id.issues_discription_text_view, "The driver waited 20 minutes at the gate. ");
        raise.findViewById(R.id.submit_action).performClick();
        // A successful submit finishes the screen and shows text_issue_raised as a toast.
        Async.waitFor(raise::isFinishing);
        assertEquals(app.getString(R.string.text_issue_raised), ShadowToast.getTextOfLatestToast());

        IssueTrackerActivity list = start(IssueTrackerActivity.class, new Intent(app, IssueTrackerActivity.class));
        // The new ticket comes first, ahead of the two seeded ones, hence the wait for at least 3
        // rows. Its row shows the sub-issue chosen at position 2.
        View newest = rows(list, R.id.recycler_view, 3).get(0);
        assertEquals("Late delivery", rowText(newest, R.id.issue_discription_text_view));
        // The status line is a timestamp prefix followed by ": Open".
        assertTrue(rowText(newest, R.id.issue_status_text_view).endsWith(": Open"));
        newest.performClick();
        // Clicking the row starts the ticket screen, which then fills in the order id from the
        // server.
        IssuesTrackerReplyActivity ticket = start(IssuesTrackerReplyActivity.class, nextStarted(list));
        Async.waitFor(() -> text(ticket, R.id.issue_order_id).equals("Order ID: RR240306"));
    }

    @Test
    public void anIssueThatCannotBeSentSaysSoAndStays() throws Exception {
        OrderRaiseIssueActivity raise = start(OrderRaiseIssueActivity.class,
                new Intent(app, OrderRaiseIssueActivity.class).putExtra("order_id", "RR240306"));
        Spinner issues = (Spinner) raise.findViewById(R.id.issues_spinner);
        Async.waitFor(() -> issues.getCount() > 1);
        issues.setSelection(2);
        type(raise, R.id.issues_discription_text_view, "The driver waited 20 minutes at the gate. ");
        // With the server stopped, submit fails. The screen shows io_exe in a snackbar and does
        // not finish.
        server.stop();
        raise.findViewById(R.id.submit_action).performClick();
        Async.waitFor(() -> app.getString(R.string.io_exe).equals(snackbar(raise)));
        assertFalse(raise.isFinishing());
        // The server is restarted on the same port, so the server field refers to a running server
        // again when the test ends.
        server = MerchantStubServer.start(LocalServer.port());
    }

    @Test
    public void anIssueNeedsAChosenIssueAndADescription() {
        // No order_id extra is passed here, and the issue spinner still loads.
        OrderRaiseIssueActivity raise = start(OrderRaiseIssueActivity.class, new Intent(app, OrderRaiseIssueActivity.class));
        Spinner issues = (Spinner) raise.findViewById(R.id.issues_spinner);
        Async.waitFor(() -> issues.getCount() > 1);
        type(raise, R.id.issues_discription_text_view, "Spilled curry");
        raise.findViewById(R.id.submit_action).performClick();
        // With a description but no issue chosen, error_issue_chat_reply_empty is set on the
        // description's input layout and the screen stays open.
        assertEquals(app.getString(R.string.error_issue_chat_reply_empty), error(raise, R.id.issues_discription_text_input_layout));
        assertFalse(raise.isFinishing());

        // The reverse case, an issue with an empty description, also keeps the screen open.
        issues.setSelection(1);
        type(raise, R.id.issues_discription_text_view, "");
        raise.findViewById(R.id.submit_action).performClick();
        assertFalse(raise.isFinishing());
    }

    /** Another issue drops the sub-issue picked for the first, and lists none when the answer names none. */
    @Test
    public void anotherIssueDropsTheSubIssuesOfTheFirst() {
        OrderRaiseIssueActivity raise = start(OrderRaiseIssueActivity.class, new Intent(app, OrderRaiseIssueActivity.class));
        Spinner issues = (Spinner) raise.findViewById(R.id.issues_spinner);
        Spinner subIssues = (Spinner) raise.findViewById(R.id.subIssue_spinner);
        Async.waitFor(() -> issues.getCount() > 1);
        // A hand-built IssuesResponse replaces the loaded issues with three whose sub-issues are
        // known; the last has null sub-issues.
        raise.showContent(new Gson().fromJson("{\"issues\": [{\"issue\": \"Delivery Time\", \"subIssues\": [\"Late pickup\"]},"
                + " {\"issue\": \"Food Quality\", \"subIssues\": [\"Spilled items\"]}, {\"issue\": \"Payment\", \"subIssues\": null}]}",
                IssuesResponse.class));
        issues.setSelection(1);
        Async.waitFor(() -> subIssues.getCount() > 1);
        subIssues.setSelection(1);
        // The condition is already true. The call is here only so the sub-issue selection is
        // handled before the issue changes.
        Async.waitFor(() -> true);
        // Switching to the second issue must show that issue's list and put the sub-issue
        // selection back at 0.
        issues.setSelection(2);
        Async.waitFor(() -> "Spilled items".equals(subIssues.getItemAtPosition(1)));
        assertEquals(0, subIssues.getSelectedItemPosition());
        issues.setSelection(3);
        Async.waitFor(() -> true);
        // An issue with null sub-issues leaves the spinner with 0 entries, not even an unchosen
        // one.
        assertEquals(0, subIssues.getCount());
    }

    @Test
    public void theListShowsTicketsWhoseSubjectNamesIssueAndDetail() {
        IssueTrackerActivity list = start(IssueTrackerActivity.class, new Intent(app, IssueTrackerActivity.class));
        List<View> rows = rows(list, R.id.recycler_view, 2);

        // Ticket 3000 ("Welcome to merchant support") has no dash and is left out.
        assertEquals(2, rows.size());
        assertEquals("Late pickup", rowText(rows.get(0), R.id.issue_discription_text_view));
        // The date column shows the ticket's timestamp as the raw string it came in.
        assertEquals("2026-12-12T21:10:00.000+0530", rowText(rows.get(0), R.id.issue_status_date_text_view));
        assertEquals("Wallet not credited", rowText(rows.get(1), R.id.issue_discription_text_view));
        // A resolved ticket's status line joins its update time and its status with ": ".
        assertEquals("2026-11-20 18:00:00.000+0530: Resolved", rowText(rows.get(1), R.id.issue_status_text_view));
    }

    @Test
    public void aTicketShowsItsConversationWithoutPrivateNotes() {
        IssueTrackerActivity list = start(IssueTrackerActivity.class, new Intent(app, IssueTrackerActivity.class));
        // Row 1 is ticket 3001. Its thread must hold exactly the 3 public messages, alternating
        // merchant, support and merchant.
        rows(list, R.id.recycler_view, 2).get(1).performClick();
        IssuesTrackerReplyActivity ticket = start(IssuesTrackerReplyActivity.class, nextStarted(list));

        assertEquals("Issue: 3001", text(ticket, R.id.issuee_no));
        assertEquals("Resolved", text(ticket, R.id.issue_status_text));
        List<View> thread = rows(ticket, R.id.issue_tracker_reply_list, 3);
        assertEquals(3, thread.size());
        assertMessage(thread.get(0), false, "Recharged 2000 on 20 Nov through NEFT but the wallet still shows the old balance.");
        assertMessage(thread.get(1), true, "We have credited the amount after checking the NEFT reference.");
        assertMessage(thread.get(2), false, "Thanks, I can see it now.");
    }

    @Test
    public void aRefetchThatFailsEmptiesTheConversation() throws Exception {
        IssueTrackerActivity list = start(IssueTrackerActivity.class, new Intent(app, IssueTrackerActivity.class));
        rows(list, R.id.recycler_view, 2).get(1).performClick();
        ActivityController<IssuesTrackerReplyActivity> ticket =
                Robolectric.buildActivity(IssuesTrackerReplyActivity.class, nextStarted(list)).setup();
        rows(ticket.get(), R.id.issue_tracker_reply_list, 3);
        // The session ends on the server, so the refetch on resume is refused.
        new URL(server.url() + "merchant/device_logout?auth_key=" + MerchantAccountStore.getInstance().readAuth(app)).openStream().close();
        // Pause and resume trigger the refetch. After its refusal shows a snackbar, the list must
        // hold 0 rows; atLeast 0 makes rows return without waiting for any.
        ticket.pause().resume();
        Async.waitFor(() -> snackbar(ticket.get()) != null);
        assertEquals(0, rows(ticket.get(), R.id.issue_tracker_reply_list, 0).size());
    }

    @Test
    public void aReplyJoinsTheConversation() {
        IssueTrackerActivity list = start(IssueTrackerActivity.class, new Intent(app, IssueTrackerActivity.class));
        rows(list, R.id.recycler_view, 2).get(0).performClick();
        ActivityController<IssuesTrackerReplyActivity> ticket =
                Robolectric.buildActivity(IssuesTrackerReplyActivity.class, nextStarted(list)).setup();
        Async.waitFor(() -> text(ticket.get(), R.id.issue_order_id).equals("Order ID: RR240293"));
        ticket.get().findViewById(R.id.fab).performClick();
        // The fab starts RaiseIssueActivity with the ticket's order id, shown after "Order ID:"
        // with no space.
        RaiseIssueActivity reply = start(RaiseIssueActivity.class, nextStarted(ticket.get()));
        assertEquals("Order ID:RR240293", text(reply, R.id.raise_issue_order_id));

        reply.findViewById(R.id.submit_button).performClick();
        // Submitting an empty reply sets error_issue_chat_reply_empty on the input layout, and the
        // screen does not finish.
        assertEquals(app.getString(R.string.error_issue_chat_reply_empty), error(reply, R.id.issue_raised_text_input_layout));

        type(reply, R.id.issues_raised, "The rider has been spoken to, thanks.");
        reply.findViewById(R.id.submit_button).performClick();
        Async.waitFor(reply::isFinishing);
        assertEquals(app.getString(R.string.text_issue_raised), ShadowToast.getTextOfLatestToast());
        // Resuming the ticket after the reply refetches it. The new message is the third row, on
        // the merchant's side.
        ticket.pause().resume();
        assertMessage(rows(ticket.get(), R.id.issue_tracker_reply_list, 3).get(2), false, "The rider has been spoken to, thanks.");
    }

    /** The rows a list shows, once it shows at least this many. */
    private static List<View> rows(Activity activity, int listId, int atLeast) {
        ViewGroup list = (ViewGroup) activity.findViewById(listId);
        Async.waitFor(() -> {
            // On every poll the list is measured and laid out by hand at 480 by 4000 pixels, so it
            // creates row views for the data it holds so far. The 4000-pixel height leaves room
            // for the few rows expected.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            return list.getChildCount() >= atLeast;
        });
        List<View> rows = new ArrayList<>();
        // Only the children that this layout created are returned, in list order.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Support's messages sit at the start of the row, the merchant's at the end. */
    private static void assertMessage(View row, boolean fromSupport, String message) {
        // The gravity that places a message belongs to the parent of txtMsg and is read through
        // its LinearLayout.LayoutParams.
        View bubble = (View) row.findViewById(R.id.txtMsg).getParent();
        assertEquals(message, rowText(row, R.id.txtMsg));
        assertEquals(fromSupport ? Gravity.START : Gravity.END, ((LinearLayout.LayoutParams) bubble.getLayoutParams()).gravity);
    }
}
