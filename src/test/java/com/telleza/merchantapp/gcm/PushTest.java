/*
 * Exercises push handling: a push message's extras rewrite the stored refresh settings, and the
 * registration service sends the instance token to the stub server, subscribes to the global topic
 * and marks the token sent only when the server took it. Services are built and run synchronously
 * through Robolectric, so results can be checked right after each call.
 */
package com.telleza.merchantapp.gcm;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;
import com.telleza.merchantapp.AppTest;
import com.telleza.merchantapp.R;
import com.telleza.merchantapp.database.MerchantAccountStore;
import com.telleza.merchantapp.views.activities.DashboardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages and token refreshes (gcm/*). */
public class PushTest extends AppTest {

    @Test
    public void pushMessageChangesTheStoredRefreshValues() {
        Intent push = new Intent(app, RoadrunnrGcmListenerService.class)
                .putExtra("refresh", "false").putExtra("refresh_interval", "15000").putExtra("message", "slow down");
        Robolectric.buildService(RoadrunnrGcmListenerService.class, push).create().startCommand(0, 1);

        assertFalse(MerchantAccountStore.getInstance().isRefreshEnabled(app));
        assertEquals(15000, MerchantAccountStore.getInstance().getRefreshInterval(app));
        // putExtra changes the same intent, so only refresh differs in this second delivery.
        Robolectric.buildService(RoadrunnrGcmListenerService.class, push.putExtra("refresh", "true")).create().startCommand(0, 1);
        assertTrue(MerchantAccountStore.getInstance().isRefreshEnabled(app));
    }

    @Test
    public void registrationTheServerNeverGotIsNotMarkedSent() {
        // With the server stopped, the registration request cannot reach it.
        server.stop();
        Robolectric.buildIntentService(RegistrationIntentService.class, new Intent(app, RegistrationIntentService.class)).create().handleIntent();
        // The default passed is true, so this passes only if the service explicitly wrote false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("sentTokenToServer", true));
    }

    @Test
    public void dashboardAndTokenRefreshRegisterWithTheServer() {
        start(DashboardActivity.class, logIn());
        // Opening the dashboard queued a start of the registration service; it is run by hand
        // because Robolectric records service starts without running them.
        Intent registration = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationIntentService.class, registration).create().handleIntent();

        // Fetching the token with the app's gcm_id sender and the GCM scope gives the value to
        // compare with what the server stored for the logged-in email.
        String token = InstanceID.getInstance(app).getToken(app.getString(R.string.gcm_id), "GCM", null);
        assertEquals(token, server.gcmToken(EMAIL));
        assertTrue(GcmPubSub.getInstance(app).getSubscriptions(token).contains("/topics/global"));

        // A token refresh must start the registration service again.
        Robolectric.buildService(RoadrunnrInstanceIDListenerService.class).create().startCommand(0, 1);
        assertEquals(RegistrationIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
