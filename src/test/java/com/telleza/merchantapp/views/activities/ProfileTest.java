/*
 * Robolectric tests for the merchant profile screen and its two edit screens. They open the
 * profile through the dashboard's navigation drawer, fill the edit forms, and check the toasts,
 * snackbars and started intents that follow, then reopen the profile to see what it shows.
 * openProfile stores the intent the drawer produced in profileIntent, so later calls in the same
 * test start a new ProfileActivity from that intent without logging in again. Edits made earlier
 * in a test are therefore read back through a fresh screen. Views that fill in asynchronously are
 * polled with Async.waitFor before they are read.
 */
package com.telleza.merchantapp.views.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telleza.merchantapp.AppTest;
import com.telleza.merchantapp.Async;
import com.telleza.merchantapp.R;
import com.telleza.merchantapp.network.response.profile.MerchantProfile;
import com.telleza.merchantapp.views.fragments.AccountInformationFragment;
import com.telleza.merchantapp.views.fragments.BusinessInformationFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTest {

    /**
     * Null until the first openProfile call; JUnit builds a new instance for each test method, so
     * every test logs in and goes through the drawer exactly once.
     */
    private Intent profileIntent;

    /** Opens the profile from the Dashboard's drawer (once) and waits for its tabs. */
    private ProfileActivity openProfile() {
        // Only the first call logs in and picks the drawer item; later calls reuse the stored
        // intent, so a reopened profile shows data fetched after any edits the test made.
        if (profileIntent == null) {
            DashboardActivity dashboard = start(DashboardActivity.class, logIn());
            NavigationView drawer = (NavigationView) dashboard.findViewById(R.id.nav_view);
            dashboard.onNavigationItemSelected(drawer.getMenu().findItem(R.id.merchant_profile));
            profileIntent = nextStarted(dashboard);
        }
        ProfileActivity profile = start(ProfileActivity.class, profileIntent);
        // The profile's content arrives asynchronously, so this waits for merchant_name_tv to
        // exist before callers read any of the profile's views.
        Async.waitFor(() -> profile.findViewById(R.id.merchant_name_tv) != null);
        return profile;
    }

    /**
     * Clicks viewId, asserts that the intent it started targets type, and starts that screen from
     * the same intent so its extras reach it unchanged; a click that opens a different screen
     * fails the assertion here.
     */
    private <T extends Activity> T openFrom(Activity activity, int viewId, Class<T> type) {
        activity.findViewById(viewId).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private AccountInformationEditActivity openAccountEdit() {
        return openFrom(openProfile(), R.id.edit_details_layout, AccountInformationEditActivity.class);
    }

    private static void click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
    }

    private static String toastAfter(Activity activity, int buttonId) {
        // Clearing the toasts first keeps getLatestToast null until this click produces one, so
        // the wait cannot be met by a toast left over from an earlier step.
        ShadowToast.reset();
        click(activity, buttonId);
        Async.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in with this password; returns the screen the login opens, or null with its toast. */
    private String logInWith(String password) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.email_edit_text, EMAIL);
        type(login, R.id.passwords_edit_text, password);
        ShadowToast.reset();
        click(login, R.id.login_button);
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line still returns it; a rejected login starts nothing and returns "toast" instead of a
        // class name.
        Async.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        return next == null ? "toast" : next.getComponent().getShortClassName();
    }

    @Test
    public void profileShowsAccountAndBusiness() {
        ProfileActivity profile = openProfile();
        assertEquals("Profile", profile.getSupportActionBar().getTitle().toString());
        assertEquals("Spice Garden", text(profile, R.id.merchant_name_tv));
        assertEquals("Restaurant", text(profile, R.id.category_tv));
        // The address parts are joined with no separators, exactly as the view shows them.
        assertEquals("80 Feet Road, 4th BlockKoramangalaBangalore560034", text(profile, R.id.store_address_edit_tv));
        assertEquals("State Bank of India", text(profile, R.id.bank_name_tv));
        assertEquals("Anita Rao", text(profile, R.id.owner_name_tv));
    }

    @Test
    public void changedPasswordIsTheOneTheNextLoginNeeds() {
        AccountInformationEditActivity edit = openAccountEdit();
        click(edit, R.id.password_change_tv);
        type(edit, R.id.current_password_et, PASSWORD);
        type(edit, R.id.new_password_et, "garden-pass-2");
        type(edit, R.id.confirm_new_password_et, "garden-pass-2");
        // A successful change shows a toast and sends the user to LoginActivity; after that the
        // old password must be refused and only the new one must reach the dashboard.
        assertEquals("Password updated", toastAfter(edit, R.id.change_password_btn));
        assertEquals(LoginActivity.class.getName(), nextStarted(edit).getComponent().getClassName());
        assertEquals("toast", logInWith(PASSWORD));
        assertEquals(".views.activities.DashboardActivity", logInWith("garden-pass-2"));
    }

    @Test
    public void passwordFormChecksEachFieldAndTheServerChecksTheCurrentPassword() {
        AccountInformationEditActivity edit = openAccountEdit();
        click(edit, R.id.password_change_tv);
        // Each row holds current, new and confirm text plus the expected toast, all run in order
        // on one form. Every row but the last fails a local check; for example "short-7" has 7
        // characters, one under the 8 the rule needs. The last row passes those checks and is
        // refused by the server.
        String[][] cases = {
                {"", "garden-pass-2", "garden-pass-2", "Please enter the current password"},
                {PASSWORD, "", "", "Please enter a new password"},
                {PASSWORD, "short-7", "short-7", "Password must be at least 8 characters"},
                {PASSWORD, "garden-pass-2", "", "Please confirm the new password"},
                {PASSWORD, "garden-pass-2", "garden-pass-3", "Passwords do not match"},
                {"not-my-password", "garden-pass-2", "garden-pass-2", "The current password is wrong"},
        };
        for (String[] c : cases) {
            type(edit, R.id.current_password_et, c[0]);
            type(edit, R.id.new_password_et, c[1]);
            type(edit, R.id.confirm_new_password_et, c[2]);
            assertEquals(c[3], toastAfter(edit, R.id.change_password_btn));
        }
        // No row was ever accepted, so the new password must still fail to log in.
        assertEquals("toast", logInWith("garden-pass-2"));
    }

    @Test
    public void changedPhoneNumberShowsOnTheProfile() {
        AccountInformationEditActivity edit = openAccountEdit();
        assertEquals("9845012345", text(edit, R.id.phone_number_et));
        click(edit, R.id.phone_number_change_tv);
        // "98450 1234" holds a space and only 9 digits, so the form rejects it before any request.
        type(edit, R.id.new_phone_number_et, "98450 1234");
        assertEquals("Invalid phone number", toastAfter(edit, R.id.change_phone_number_btn));
        type(edit, R.id.new_phone_number_et, "9900112233");
        click(edit, R.id.change_phone_number_btn);
        // Success shows in phone_number_update_response rather than in a toast, so the test waits
        // for the new number there before reopening the profile.
        Async.waitFor(() -> text(edit, R.id.phone_number_update_response).contains("9900112233"));
        assertEquals("9900112233", text(openProfile(), R.id.phone_number_edit_tv));
    }

    @Test
    public void editedBusinessAndBankDetailsShowOnTheProfile() {
        BusinessInformationEditActivity edit = openFrom(openProfile(), R.id.business_edit_details_rl,
                BusinessInformationEditActivity.class);
        assertEquals("SBIN0001234", text(edit, R.id.ifsc_code_et));
        type(edit, R.id.bank_name_et, "Canara Bank");
        type(edit, R.id.ifsc_code_et, "CNRB0000456");
        assertEquals("Business details updated", toastAfter(edit, R.id.save_business_details_btn));
        ProfileActivity profile = openProfile();
        assertEquals("Canara Bank", text(profile, R.id.bank_name_tv));
        assertEquals("CNRB0000456", text(profile, R.id.ifsc_code_tv));
        // The account number was never edited; checking it shows that the save keeps fields the
        // form left alone.
        assertEquals("30001234567", text(profile, R.id.account_number_tv));
    }

    @Test
    public void profileSummarySharesAndTakesReferralCodes() {
        ProfileActivity profile = openProfile();
        ((TabLayout) profile.findViewById(R.id.tabs)).getTabAt(2).select();
        Async.waitFor(() -> profile.findViewById(R.id.merchant_referral_code) != null
                && text(profile, R.id.merchant_referral_code).equals("SPICE1201"));
        assertEquals("+91 9845012345", text(profile, R.id.merchant_phone));

        click(profile, R.id.refer_friends);
        Intent share = nextStarted(profile);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("SPICE1201"));

        click(profile, R.id.enter_referral_code);
        // The dialog is created when the button is clicked, so the wait requires its input field
        // before the cast and the typing.
        Async.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.enterReferralCode) != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.enterReferralCode)).setText("WELCOME100");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Async.waitFor(() -> "Referral code submitted".equals(snackbar(profile)));

        // The change_password item on the summary starts another ProfileActivity, titled for
        // updating the password.
        ProfileActivity update = openFrom(profile, R.id.change_password, ProfileActivity.class);
        assertEquals("Update Password", update.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void eachInformationTabShowsTheProfileItWasMadeWith() {
        ProfileActivity profile = openProfile();
        // Besides the name and the bank name, the template supplies one empty category
        // subscription and empty owner details, so those nested parts exist but are blank.
        String json = "{\"account_details\":{\"name\":\"%s\",\"category_subscriptions\":[{}]},"
                + "\"business_details\":{\"bank_details\":{\"bank_name\":\"%s\"},\"owner_details\":{}}}";
        MerchantProfile mine = new Gson().fromJson(String.format(json, "Spice Garden", "Canara Bank"), MerchantProfile.class);
        MerchantProfile other = new Gson().fromJson(String.format(json, "Dosa Corner", "Indian Bank"), MerchantProfile.class);
        Fragment account = AccountInformationFragment.newInstance(mine);
        Fragment business = BusinessInformationFragment.newInstance(mine);
        // Fragments are made for the second profile but never attached; the checks below show that
        // each attached fragment keeps the profile passed to its own newInstance call, not the
        // latest one.
        AccountInformationFragment.newInstance(other);
        BusinessInformationFragment.newInstance(other);
        // commitNow runs the transaction synchronously, so both fragments have views when the next
        // lines read them.
        profile.getSupportFragmentManager().beginTransaction().add(account, null).add(business, null).commitNow();
        assertEquals("Spice Garden", ((TextView) account.getView().findViewById(R.id.merchant_name_tv)).getText().toString());
        assertEquals("Canara Bank", ((TextView) business.getView().findViewById(R.id.bank_name_tv)).getText().toString());
    }

    @Test
    public void recreatedProfileSummaryShowsItsLoadingOnTheNewScreen() {
        openProfile();
        // A separate controller is built from the stored intent because recreate is only available
        // through an ActivityController; setup drives the activity through create, start and
        // resume.
        ActivityController<ProfileActivity> screen = Robolectric.buildActivity(ProfileActivity.class, profileIntent).setup();
        Async.waitFor(() -> screen.get().findViewById(R.id.tabs) != null
                && ((TabLayout) screen.get().findViewById(R.id.tabs)).getTabCount() == 3);
        ((TabLayout) screen.get().findViewById(R.id.tabs)).getTabAt(2).select();
        Async.waitFor(() -> screen.get().findViewById(R.id.merchant_referral_code) != null);
        // After recreate, screen.get() returns the new activity, which is what the dialog's owner
        // must match.
        screen.recreate();
        // The dialog the summary shows while it fetches again belongs to the new screen.
        Context owner = ShadowDialog.getLatestDialog().getContext();
        // A dialog's context can be a wrapper around its activity, so base contexts are peeled off
        // until an Activity is reached.
        while (!(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        assertSame(screen.get(), owner);
    }
}
