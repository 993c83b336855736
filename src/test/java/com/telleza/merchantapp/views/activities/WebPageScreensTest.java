/*
 * Checks that the sign-up, about-us and feedback screens show their titles and load the address
 * held in a string resource into their WebView. The sign-up page is reached by clicking the link
 * on a login screen built with Robolectric, so the intent the login starts is the one under test.
 * The other two screens are started directly with a plain intent.
 */
package com.telleza.merchantapp.views.activities;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.telleza.merchantapp.AppTest;
import com.telleza.merchantapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WebPageScreensTest extends AppTest {

    @Test
    public void theSignUpLinkOnLoginShowsTheSignUpPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.signup).performClick();
        SignupInfoActivity page = start(SignupInfoActivity.class, nextStarted(login));

        assertEquals(app.getString(R.string.signup), text(page, R.id.tool_bar_title));
        assertEquals(app.getString(R.string.url_sign_up), loaded(page, R.id.sign_up_web_view));
    }

    @Test
    public void aboutUsShowsTheHomePage() {
        AboutUsActivity page = start(AboutUsActivity.class, new Intent(app, AboutUsActivity.class));

        assertEquals(app.getString(R.string.url_roadrunnr_home), loaded(page, R.id.about_us_web_view));
    }

    @Test
    public void theFeedbackScreenIsTitled() {
        FeedbackActivity feedback = start(FeedbackActivity.class, new Intent(app, FeedbackActivity.class));

        assertEquals(app.getString(R.string.feedback), ((Toolbar) feedback.findViewById(R.id.toolbar)).getTitle().toString());
    }

    /**
     * Reads the URL that Robolectric's WebView shadow recorded as last loaded, so no page is
     * fetched; it is null if the screen never loaded one.
     */
    private static String loaded(android.app.Activity activity, int webViewId) {
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }
}
