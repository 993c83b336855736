/*
 * Exercises the login and sign-up screens against the stub server, covering the dashboard launch,
 * field checks, a wrong password, an unreachable server and a repeated sign-up. Each test types
 * into the real views and clicks, then waits with Async.waitFor for the network reply to appear as
 * a toast, snackbar or field error. The unreachable case stops the shared server and starts a new
 * one on the same port before it returns, so the server is up again when the test ends.
 */
package com.telleza.merchantapp.views.activities;

import android.content.Intent;
import android.widget.Spinner;

import com.telleza.merchantapp.AppTest;
import com.telleza.merchantapp.Async;
import com.telleza.merchantapp.LocalServer;
import com.telleza.merchantapp.R;
import com.telleza.merchantapp.network.response.ErrorMessages;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.MerchantStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    @Test
    public void logInOpensTheDashboardAsANewTask() {
        Intent started = logIn();

        assertEquals(DashboardActivity.class.getName(), started.getComponent().getClassName());
        // Masking the flags gives a non-zero result only when FLAG_ACTIVITY_CLEAR_TASK is set, so
        // the dashboard replaces the task and back cannot return to the login screen.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void loginNeedsAValidEmailAPasswordAndTheRightPassword() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist and
        // accept clicks.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An address with no dot after the @ is refused with the same message as an empty email
        // field.
        type(login, R.id.email_edit_text, "orders@spicegarden");
        type(login, R.id.passwords_edit_text, PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        assertEquals(app.getString(R.string.email_field_empty_message), error(login, R.id.email_text_input_layout));

        type(login, R.id.email_edit_text, EMAIL);
        // A password of only spaces counts as empty.
        type(login, R.id.passwords_edit_text, "  ");
        login.findViewById(R.id.login_button).performClick();
        assertEquals(app.getString(R.string.password_field_empty_message), error(login, R.id.password_text_layout));

        // A well-formed but wrong password reaches the server, which answers with code 101; the
        // toast shows the app's message for that code and no activity is started.
        type(login, R.id.passwords_edit_text, "garden-pass-2");
        login.findViewById(R.id.login_button).performClick();
        Async.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(ErrorMessages.getErrorMessage(app, 101), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // With the server out of reach the login says so and closes its progress dialog.
        server.stop();
        type(login, R.id.passwords_edit_text, PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        // The wait compares the exact text, because the toast from the wrong password stays the
        // latest until the new one appears.
        Async.waitFor(() -> app.getString(R.string.io_exe).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A new server on the same port replaces the stopped one, so the stub is reachable again
        // after this test.
        server = MerchantStubServer.start(LocalServer.port());
    }

    @Test
    public void signUpSendsTheFormOnceACityIsChosen() {
        SignupActivity signup = start(SignupActivity.class, new Intent(app, SignupActivity.class));
        type(signup, R.id.full_name, "Asha Rao");
        type(signup, R.id.email_address, "asha@idlihouse.example");
        type(signup, R.id.business_name, "Idli House");
        type(signup, R.id.contact_no, "9845012345");
        signup.findViewById(R.id.signup_button).performClick();
        // With no city chosen, the form is not sent and a snackbar asks for one.
        Async.waitFor(() -> app.getString(R.string.error_city_select).equals(snackbar(signup)));

        ((Spinner) signup.findViewById(R.id.city_selector)).setSelection(3);
        signup.findViewById(R.id.signup_button).performClick();
        Async.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Successfully Signed Up", ShadowToast.getTextOfLatestToast());

        // The same email again: the server has it already.
        signup.findViewById(R.id.signup_button).performClick();
        // The test waits on the toast count rather than on a non-null text, because the first
        // toast stays the latest until the second one arrives.
        Async.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Failed To SignUp try later", ShadowToast.getTextOfLatestToast());
    }
}
