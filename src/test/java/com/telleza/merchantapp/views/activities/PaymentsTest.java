/*
 * Exercises the merchant payments screen and its five tabs, the accounts screen and the calendar
 * picker, all against the stub server. The tests read the screen as one string: shown walks the
 * view tree and joins the text of every shown TextView with "|", and waitShown polls until an
 * expected run appears in that string, which checks both the contents and their order.
 * openPayments logs in, starts the activity and calls selectTab, which advances the looper and
 * draws frames so the pager settles. Online checkouts are checked through the OPTIONS JSON in the
 * Razorpay intent, where amounts are in paise.
 */
package com.telleza.merchantapp.views.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.paytm.pgsdk.d;
import com.razorpay.OpinionatedSoln;
import com.telleza.merchantapp.AppTest;
import com.telleza.merchantapp.Async;
import com.telleza.merchantapp.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The payments screen (drawer "logistic_acc") and its tabs: ledger, recharge (Razorpay, Paytm,
 * manual, history), rate card, invoices and the postpaid summary.
 */
public class PaymentsTest extends AppTest {

    /**
     * Razorpay's checkout in a debug build first checks the integration once a process (it looks
     * the library up on mvnrepository.com and shows a dialog); the tests mark that check as done,
     * through the library's own setter, so that no test goes out to the internet.
     */
    @Before
    public void integrationChecked() {
        OpinionatedSoln.INSTANCE.setAlertShownForStatus(true);
    }

    /**
     * This runs after each test, so the setPaid(true) made in paytmRechargeIsVerifiedAndListed
     * never carries into a test that expects an unpaid transaction.
     */
    @After
    public void unpaid() {
        d.setPaid(false);
    }

    @Test
    public void drawerOpensThePaymentsTabsOnTheLedger() {
        DashboardActivity dashboard = start(DashboardActivity.class, logIn());
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.logistic_acc, 0);
        MerchantPaymentsActivity payments = start(MerchantPaymentsActivity.class, nextStarted(dashboard));
        TabLayout tabs = payments.findViewById(R.id.tabs);
        // The five tabs are ledger 0, recharge 1, rate card 2, invoice 3 and postpaid summary 4,
        // the same indexes later passed to openPayments.
        Async.waitFor(() -> tabs.getTabCount() == 5);
        assertEquals("Ledger", tabs.getTabAt(0).getText());
        assertEquals("Invoice", tabs.getTabAt(3).getText());
        // The expected run is the date, phone, type and signed amount of the first ledger entry,
        // in row order.
        waitShown(payments, "2026-12-14|9844455566|debit|-59.00|");
    }

    @Test
    public void unreachableServerSaysSo() {
        logIn();
        server.stop();
        // With the server stopped the fetch fails, and the screen shows the I/O message as a
        // snackbar rather than a toast.
        MerchantPaymentsActivity payments = start(MerchantPaymentsActivity.class, new Intent());
        Async.waitFor(() -> app.getString(R.string.io_exe).equals(snackbar(payments)));
    }

    @Test
    public void ledgerFiltersByThePickedDatesAndClears() {
        MerchantPaymentsActivity payments = openPayments(0);
        waitShown(payments, "2026-12-14");
        // The 9th and 12th bound the filter, so the entry of the 14th drops out and those of the
        // 12th and 11th stay.
        pickDate(payments, R.id.from_date_et, 9);
        pickDate(payments, R.id.to_date_et, 12);
        assertEquals("09/12/2026", text(payments, R.id.from_date_et));
        payments.findViewById(R.id.apply_filter_btn).performClick();
        waitShown(payments, "Amount|2026-12-12|9833344455|debit|-59.00|2026-12-11|");
        assertFalse(shown(payments).contains("2026-12-14"));
        payments.findViewById(R.id.clear_filter_btn).performClick();
        waitShown(payments, "2026-12-14");
        // Clear empties the date fields as well as restoring the full list.
        assertEquals("", text(payments, R.id.from_date_et));
    }

    @Test
    public void ledgerDatePickedAfterARotationLandsInTheField() {
        logIn();
        // The controller keeps the activity so it can be recreated, as on a configuration change.
        ActivityController<MerchantPaymentsActivity> controller = Robolectric.buildActivity(MerchantPaymentsActivity.class, new Intent()).setup();
        waitShown(controller.get(), "2026-12-14");
        controller.get().findViewById(R.id.from_date_et).performClick();
        Async.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        // Recreating while the picker is open checks that the picked date reaches the field of the
        // new activity, not the destroyed one.
        MerchantPaymentsActivity payments = controller.recreate().get();
        waitShown(payments, "2026-12-14");
        pickDay(9);
        assertEquals("09/12/2026", text(payments, R.id.from_date_et));
    }

    @Test
    public void ledgerFilterNeedsBothDates() {
        MerchantPaymentsActivity payments = openPayments(0);
        // Both date checks run before any request, so the toasts are read at once; the apply
        // button stays visible because no filter was applied.
        payments.findViewById(R.id.apply_filter_btn).performClick();
        assertEquals("Please select from date", ShadowToast.getTextOfLatestToast());
        pickDate(payments, R.id.from_date_et, 9);
        payments.findViewById(R.id.apply_filter_btn).performClick();
        assertEquals("Please select to date", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, payments.findViewById(R.id.apply_filter_btn).getVisibility());
    }

    @Test
    public void razorpayRechargeIsAuthorisedAndCaptured() throws Exception {
        MerchantPaymentsActivity payments = openPayments(1);
        recharge(payments, R.id.radio_online_payment, "500");
        Intent checkout = nextStarted(payments);
        assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
        JSONObject options = new JSONObject(checkout.getStringExtra("OPTIONS"));
        // 500 rupees is sent as 50000 paise.
        assertEquals(50000, options.getInt("amount"));
        // The checkout screen answers as Razorpay's does: result code 1 with the payment in RESULT.
        shadowOf(payments).receiveResult(checkout, 1,
                new Intent().putExtra("RESULT", "{\"razorpay_payment_id\":\"pay_T500\"}"));
        Async.waitFor(() -> "Payment successful".equals(ShadowToast.getTextOfLatestToast()));
        // After the payment is captured, the screen reports success as both a toast and a
        // snackbar.
        assertEquals("success", snackbar(payments));
    }

    @Test
    public void checkoutGetsTheMerchantAndWholePaiseAndAmountsLoseTheirSpaces() throws Exception {
        DashboardActivity dashboard = start(DashboardActivity.class, logIn());
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.logistic_acc, 0);
        MerchantPaymentsActivity payments = start(MerchantPaymentsActivity.class, nextStarted(dashboard));
        Async.waitFor(() -> ((TabLayout) payments.findViewById(R.id.tabs)).getTabCount() > 0);
        selectTab(payments, 1);
        // Spaces are removed before parsing, so "1 250.55" becomes 1250.55 and is sent as 125055
        // paise.
        recharge(payments, R.id.radio_online_payment, "1 250.55");
        JSONObject options = new JSONObject(nextStarted(payments).getStringExtra("OPTIONS"));
        assertEquals("125055", options.get("amount").toString());
        // The logged-in merchant's id goes into notes; it is compared as a string, so a JSON
        // number or text both match.
        assertEquals("1201", options.getJSONObject("notes").get("merchant_id").toString());
        // The offline path copies the cleaned amount into the manual form, so "7 50" becomes 750.
        recharge(payments, R.id.radio_offline_payment, "7 50");
        assertEquals("750", text(payments, R.id.manual_recharge_amount));
    }

    @Test
    public void razorpayPaymentWhoseDetailsCannotBeFetchedIsShownFailed() throws Exception {
        MerchantPaymentsActivity payments = openPayments(1);
        recharge(payments, R.id.radio_online_payment, "500");
        Intent checkout = nextStarted(payments);
        // The payment's details cannot be fetched: the server is gone when the checkout answers.
        server.stop();
        shadowOf(payments).receiveResult(checkout, 1,
                new Intent().putExtra("RESULT", "{\"razorpay_payment_id\":\"pay_T500\"}"));
        Async.waitFor(() -> "Payment failed".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog must close on failure too.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void paytmRechargeIsVerifiedAndListed() {
        // This is set before the screen opens, and unpaid sets it back after the test.
        d.setPaid(true);
        MerchantPaymentsActivity payments = openPayments(1);
        waitShown(payments, "2026-12-01|ONLINE|1000|");
        recharge(payments, R.id.radio_paytm_payment, "300");
        // The new 300 recharge is listed ahead of the earlier 1000 one.
        waitShown(payments, "|ONLINE|300|2026-12-01|");
    }

    @Test
    public void unpaidPaytmTransactionCreditsNothing() {
        MerchantPaymentsActivity payments = openPayments(1);
        waitShown(payments, "2026-12-01|ONLINE|1000|");
        recharge(payments, R.id.radio_paytm_payment, "300");
        // Without setPaid(true) the stub answers the verification with "Bad request", and no 300
        // row is added to the list.
        Async.waitFor(() -> "Bad request".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shown(payments).contains("|ONLINE|300|"));
    }

    @Test
    public void manualRechargeIsRecordedAndListed() {
        MerchantPaymentsActivity payments = openPayments(1);
        recharge(payments, R.id.radio_offline_payment, "750");
        // The amount typed on the recharge tab carries over into the manual form, where it can
        // still be changed.
        assertEquals("750", text(payments, R.id.manual_recharge_amount));
        type(payments, R.id.manual_recharge_amount, "760");
        type(payments, R.id.manual_recharge_transction_id, "UTR750");
        ((RadioGroup) payments.findViewById(R.id.manual_payment_mode)).getChildAt(0).performClick();
        selectSecond(payments.findViewById(R.id.manual_recharge_bank_name));
        payments.findViewById(R.id.manual_recharge_confirm).performClick();
        waitShown(payments, "|MANUAL|760|");
    }

    @Test
    public void rechargeChecksTheAmountAndTheManualDetails() {
        MerchantPaymentsActivity payments = openPayments(1);
        // An empty amount is refused before any payment mode is taken.
        recharge(payments, R.id.radio_online_payment, "");
        assertEquals("Enter amount", ShadowToast.getTextOfLatestToast());
        recharge(payments, R.id.radio_offline_payment, "750");
        View confirm = payments.findViewById(R.id.manual_recharge_confirm);
        // The manual form checks transaction id, then payment mode, then bank, and each click
        // reports only the first missing one.
        confirm.performClick();
        assertEquals("Please enter transaction id", ShadowToast.getTextOfLatestToast());
        type(payments, R.id.manual_recharge_transction_id, "UTR750");
        confirm.performClick();
        assertEquals("Please select payment mode", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) payments.findViewById(R.id.manual_payment_mode)).getChildAt(1).performClick();
        confirm.performClick();
        assertEquals("Please select bank", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rechargeHistoryShowsAgainWhenTheTabIsReopened() {
        MerchantPaymentsActivity payments = openPayments(1);
        waitShown(payments, "2026-12-01|ONLINE|1000|2026-11-20|MANUAL|2000|");
        // Tab 3's neighbours are 2 and 4, so the pager drops the recharge page; coming back
        // rebuilds it, and the history must load again.
        selectTab(payments, 3);
        selectTab(payments, 1);
        waitShown(payments, "2026-12-01|ONLINE|1000|2026-11-20|MANUAL|2000|");
    }

    @Test
    public void rateCardShowsEveryCategorysRates() {
        MerchantPaymentsActivity payments = openPayments(2);
        // The expected text keeps the leading space the screen shows before each value.
        waitShown(payments, "Bike|On demand|Distance| Base fare| Per km| Waiting per min|0 to 4 km| 40| 0| 1|");
        // A 0 to 3 km slab from another category must also appear.
        assertTrue(shown(payments).contains("|0 to 3 km| 28| 0| 1|"));
    }

    @Test
    public void invoiceRowOpensItsDetails() {
        MerchantPaymentsActivity payments = openPayments(3);
        waitShown(payments, "INV-2026-11-1201|false|5310.50|");
        View row = payments.findViewById(R.id.recycler_invoices);
        ((ViewGroup) row).getChildAt(2).performClick();
        InvoiceDetailActivity detail = start(InvoiceDetailActivity.class, nextStarted(payments));
        assertEquals("INV-2026-11-1201|5310.50|01 dec 2026|15 dec 2026|UNSETTLED",
                text(detail, R.id.reference_id_tv) + "|" + text(detail, R.id.amount_tv) + "|"
                        + text(detail, R.id.invoice_generated_date_tv) + "|" + text(detail, R.id.invoice_due_date_tv)
                        + "|" + text(detail, R.id.is_settled_tv));
    }

    @Test
    public void postpaidOutstandingIsPaidOnlineOrManually() throws Exception {
        MerchantPaymentsActivity payments = openPayments(4);
        // 4689.50 appears once the summary has loaded; the outstanding total of 5310.50 is what
        // Pay now sends, as 531050 paise.
        waitShown(payments, "4689.50");
        assertEquals("5310.50", text(payments, R.id.invoice_total_outstanding));
        assertEquals("2026-12-15", text(payments, R.id.invoice_due_date_text_view));
        payments.findViewById(R.id.invoice_payment_now).performClick();
        Intent checkout = nextStarted(payments);
        assertEquals(531050, new JSONObject(checkout.getStringExtra("OPTIONS")).getInt("amount"));

        // After the manual option and the minimum-outstanding choice are picked, Pay now opens a
        // dialog whose amount field is filled in as 5310.5, with no trailing zero.
        payments.findViewById(R.id.manual_recharges).performClick();
        payments.findViewById(R.id.invoice_pay_minimum_outstanding).performClick();
        payments.findViewById(R.id.invoice_payment_now).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("5310.5", ((TextView) dialog.findViewById(R.id.manual_recharge_amount)).getText().toString());
        ((TextView) dialog.findViewById(R.id.manual_recharge_transction_id)).setText("CHQ5310");
        selectSecond(dialog.findViewById(R.id.manual_recharge_payment_mode));
        selectSecond(dialog.findViewById(R.id.manual_recharge_bank_name));
        // An amount that is not a number is flagged on its field.
        ((TextView) dialog.findViewById(R.id.manual_recharge_amount)).setText(".");
        dialog.findViewById(R.id.manual_recharge_confirm).performClick();
        assertEquals("Please enter amount", String.valueOf(((TextInputLayout) dialog.findViewById(
                R.id.manual_recharge_amount_edit_text_input_layout)).getError()));
        ((TextView) dialog.findViewById(R.id.manual_recharge_amount)).setText("5310.5");
        dialog.findViewById(R.id.manual_recharge_confirm).performClick();
        // The dialog closes only after the manual payment is recorded.
        Async.waitFor(() -> !dialog.isShowing());
        assertEquals("Payment successful", snackbar(payments));
    }

    @Test
    public void postpaidPaymentNeedsAnAmountAndSendsItInWholePaise() throws Exception {
        MerchantPaymentsActivity payments = openPayments(4);
        payments.findViewById(R.id.invoice_pay_custom).performClick();
        payments.findViewById(R.id.invoice_payment_now).performClick();
        TextInputLayout amount = payments.findViewById(R.id.invoice_payment_ammount_textinput_layout);
        assertEquals("Please enter an amount", amount.getError().toString());
        // Clearing the error first means the next check proves that the "." input sets the error
        // again, rather than reading the old message.
        amount.setError(null);
        type(payments, R.id.invoice_payment_ammount, ".");
        payments.findViewById(R.id.invoice_payment_now).performClick();
        assertEquals("Please enter an amount", amount.getError().toString());

        type(payments, R.id.invoice_payment_ammount, "150.29");
        payments.findViewById(R.id.invoice_payment_now).performClick();
        Intent checkout = nextStarted(payments);
        // 150.29 is sent as the whole number 15029 paise.
        assertEquals(15029, new JSONObject(checkout.getStringExtra("OPTIONS")).get("amount"));
    }

    @Test
    public void accountsScreenShowsTheRateCardAndTheLedger() {
        logIn();
        AccountsActivity accounts = start(AccountsActivity.class, new Intent());
        // The tab titles come first in the shown string, ahead of the rate card page.
        waitShown(accounts, "Pricing|Ledgers|");
        waitShown(accounts, "On demand|Distance| Base fare| Per km| Waiting per min|0 to 4 km| 40|");
        ((TabLayout) accounts.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
        waitShown(accounts, "2026-12-14|9844455566|debit|-59.00|");
    }

    @Test
    public void calendarReturnsTheTappedDayUnderTheKeyItWasGiven() {
        // The empty to_date extra gives the key under which the result comes back.
        CalenderActivity calendar = start(CalenderActivity.class, new Intent().putExtra("to_date", ""));
        // visibleText skips day cells with the same label on months scrolled off screen.
        visibleText(calendar.getWindow().getDecorView(), "20").performClick();
        Calendar today = Calendar.getInstance();
        assertTrue(calendar.isFinishing());
        assertEquals(100, shadowOf(calendar).getResultCode());
        // The result code is 100 and the date reads year-month-day, with the month made one-based
        // and not padded, so the third month gives -3-20 rather than -03-20.
        assertEquals(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-20",
                shadowOf(calendar).getResultIntent().getStringExtra("to_date"));
    }

    /** The view on screen (not on a page scrolled away) that shows this text. */
    private static View visibleText(View view, String text) {
        // getGlobalVisibleRect returns false for a view that is wholly off screen, such as a day
        // on a neighbouring page.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.getGlobalVisibleRect(new Rect())) {
            return view;
        }
        // The depth-first search returns the first match in child order, and null if there is
        // none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = visibleText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private MerchantPaymentsActivity openPayments(int tab) {
        logIn();
        MerchantPaymentsActivity payments = start(MerchantPaymentsActivity.class, new Intent());
        TabLayout tabs = payments.findViewById(R.id.tabs);
        // Tabs are added only after the screen has loaded, so the test waits for at least one
        // before selecting.
        Async.waitFor(() -> tabs.getTabCount() > 0);
        selectTab(payments, tab);
        return payments;
    }

    private static void selectTab(MerchantPaymentsActivity payments, int tab) {
        ((TabLayout) payments.findViewById(R.id.tabs)).getTabAt(tab).select();
        // The pager scrolls to the page as the screen is drawn, and only then drops the pages
        // beyond its neighbours.
        for (int frame = 0; frame < 30; frame++) {
            // Thirty rounds of 20 ms give the pager 600 ms of looper time, with one draw per
            // round, to finish scrolling.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            payments.getWindow().getDecorView().draw(new Canvas());
        }
    }

    /** Types the amount, picks the payment mode and taps Recharge. */
    private static void recharge(Activity payments, int mode, String amount) {
        type(payments, R.id.recharge_amount_et, amount);
        payments.findViewById(mode).performClick();
        payments.findViewById(R.id.recharge_button).performClick();
        // The wait gives the click's queued work time to run before the caller reads toasts or
        // started intents.
        Async.waitFor(() -> true);
    }

    /** Taps a date field and sets this day of December 2026 in the picker it opens. */
    private static void pickDate(Activity activity, int field, int day) {
        activity.findViewById(field).performClick();
        pickDay(day);
    }

    /** Sets this day of December 2026 in the date picker that is showing. */
    private static void pickDay(int day) {
        Async.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 11 is December, because DatePicker counts months from 0.
        picker.updateDate(2026, 11, day);
        // The positive button passes the date to the listener that fills in the field.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Async.waitFor(() -> true);
    }

    /** Picks the first real entry of a spinner whose first row is its hint. */
    private static void selectSecond(View spinner) {
        ((Spinner) spinner).setSelection(1);
        Async.waitFor(() -> true);
    }

    private static void waitShown(Activity activity, String texts) {
        // Only a contiguous run of the joined string matches, so neighbouring texts must appear in
        // exactly this order.
        Async.waitFor(() -> shown(activity).contains(texts));
    }

    /** The texts the screen shows, in order, each followed by "|". */
    static String shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    private static String shown(View view) {
        StringBuilder out = new StringBuilder();
        // isShown is false when the view or any ancestor is hidden, so texts in hidden views are
        // left out.
        if (view.isShown() && view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, which keeps the texts in layout order for the
            // run checks.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
