/*
 * Robolectric tests of the forgot-password flow against the stub server: asking for an OTP by
 * email, resending it, setting a new password and logging in with it. askForOtp types the seeded
 * EMAIL, confirms, and waits for the OTP field to exist, which marks the switch to the
 * new-password form. fill then types the password, the confirmation and the OTP, and presses the
 * same confirm button. Each OTP is read back from the server with issuedOtp, so the tests use, or
 * deliberately reuse, the code the server actually issued. Validation messages arrive as snackbars
 * and are waited for.
 */
package com.telleza.merchantapp.views.activities;

import android.content.Intent;

import com.telleza.merchantapp.AppTest;
import com.telleza.merchantapp.Async;
import com.telleza.merchantapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ForgotPasswordActivityTest extends AppTest {
    /**
     * The password is 13 characters, so it passes the length check that the 7-character "garden9"
     * fails.
     */
    private static final String NEW_PASSWORD = "garden-pass-9";

    @Test
    public void resetThePasswordWithTheLatestOtpThenLogInWithIt() {
        // Login is built directly. Its forgot-password link must start ForgotPasswordActivity, and
        // the recorded intent is then used to start that screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forgot_password_text_view).performClick();
        ForgotPasswordActivity reset = askForOtp(start(ForgotPasswordActivity.class, nextStarted(login)));
        String firstOtp = server.issuedOtp(EMAIL);
        assertNotNull(firstOtp);

        reset.findViewById(R.id.resend_otp).performClick();
        // Resend replaces the issued OTP on the server. Waiting until issuedOtp differs from the
        // first code proves the request arrived.
        Async.waitFor(() -> !firstOtp.equals(server.issuedOtp(EMAIL)));
        // The resend's reply is handled before the form is sent, or it would be read as the password change's.
        Async.waitFor(() -> ("A new OTP has been sent to " + EMAIL).equals(snackbar(reset)));
        // The first OTP no longer counts.
        fill(reset, NEW_PASSWORD, NEW_PASSWORD, firstOtp);
        Async.waitFor(() -> "The OTP is wrong or has been replaced by a newer one".equals(snackbar(reset)));

        // The code issued now, which is the resent one, is accepted. The reset screen then starts
        // login and finishes itself.
        fill(reset, NEW_PASSWORD, NEW_PASSWORD, server.issuedOtp(EMAIL));
        Intent loginAgain = nextStarted(reset);
        assertEquals(LoginActivity.class.getName(), loginAgain.getComponent().getClassName());
        assertTrue(reset.isFinishing());

        LoginActivity second = start(LoginActivity.class, loginAgain);
        type(second, R.id.email_edit_text, EMAIL);
        type(second, R.id.passwords_edit_text, NEW_PASSWORD);
        second.findViewById(R.id.login_button).performClick();
        // Logging in with the new password reaches the dashboard, which shows the change took
        // effect on the server.
        assertEquals(DashboardActivity.class.getName(), nextStarted(second).getComponent().getClassName());
    }

    @Test
    public void theFormsCheckTheEmailThePasswordsAndTheOtp() {
        ForgotPasswordActivity reset = start(ForgotPasswordActivity.class, new Intent(app, ForgotPasswordActivity.class));
        // This address is refused with error_invalid_email. The test then goes on, on the same
        // screen, with the valid EMAIL.
        type(reset, R.id.etEnterEmail, "orders@spicegarden");
        reset.findViewById(R.id.btnConfirm).performClick();
        Async.waitFor(() -> app.getString(R.string.error_invalid_email).equals(snackbar(reset)));

        askForOtp(reset);
        String otp = server.issuedOtp(EMAIL);
        // The expected text is the error_invalid_password string plus the suffix the screen
        // appends. "garden9" has 7 characters, one short of 8.
        String tooShort = app.getString(R.string.error_invalid_password) + ", it should be atleast 8 characters long.";
        fill(reset, "garden9", "garden9", otp);
        Async.waitFor(() -> tooShort.equals(snackbar(reset)));
        // Equal-length passwords that differ give passwords_dont_match. Matching passwords with an
        // empty OTP give empty_otp.
        fill(reset, NEW_PASSWORD, "garden-pass-8", otp);
        Async.waitFor(() -> app.getString(R.string.passwords_dont_match).equals(snackbar(reset)));
        fill(reset, NEW_PASSWORD, NEW_PASSWORD, "");
        Async.waitFor(() -> app.getString(R.string.empty_otp).equals(snackbar(reset)));
    }

    @Test
    public void theNewPasswordFormIsKeptWhenTheScreenIsRecreated() {
        ActivityController<ForgotPasswordActivity> controller =
                Robolectric.buildActivity(ForgotPasswordActivity.class, new Intent(app, ForgotPasswordActivity.class)).setup();
        askForOtp(controller.get());
        // recreate() destroys and rebuilds the activity. The rebuilt screen must still carry its
        // title and the new-password form, so that fill finds its fields and the reset goes
        // through to login.
        ForgotPasswordActivity reset = controller.recreate().get();
        assertEquals("Forgot Password", reset.getSupportActionBar().getTitle());
        fill(reset, NEW_PASSWORD, NEW_PASSWORD, server.issuedOtp(EMAIL));
        assertEquals(LoginActivity.class.getName(), nextStarted(reset).getComponent().getClassName());
    }

    /** Asks for an OTP for the seeded account and waits for the new-password form. */
    private static ForgotPasswordActivity askForOtp(ForgotPasswordActivity reset) {
        type(reset, R.id.etEnterEmail, EMAIL);
        reset.findViewById(R.id.btnConfirm).performClick();
        // findViewById returns null until the new-password form is in place, so the appearance of
        // the OTP field marks the switch.
        Async.waitFor(() -> reset.findViewById(R.id.etEnterOTP) != null);
        return reset;
    }

    private static void fill(ForgotPasswordActivity reset, String password, String confirmation, String otp) {
        type(reset, R.id.etEnterPassword, password);
        type(reset, R.id.etConfirmPassword, confirmation);
        type(reset, R.id.etEnterOTP, otp);
        reset.findViewById(R.id.btnConfirm).performClick();
    }
}
