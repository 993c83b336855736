/*
 * Fetches a GCM token for the sender ID in the string resources, sends it to the server with the
 * stored auth value, then subscribes it to every name in topics. The outcome is saved as the
 * sentTokenToServer flag in the default shared preferences: true after all three steps, false if
 * any throws. Either way a local registrationComplete broadcast follows, so listeners must read
 * the flag to learn the result.
 */
package com.telleza.merchantapp.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.database.MerchantAccountStore;
import com.telleza.merchantapp.http.ApiService;
import com.telleza.merchantapp.util.Logger;
import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {

	/**
	 * Each entry becomes a subscription to "/topics/" plus the name, so adding a name here adds a
	 * channel.
	 */
	private static final String topics[] = {"global"};
	public RegistrationIntentService() {
		super("RegIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		SharedPreferences sharedPreferences =
				PreferenceManager.getDefaultSharedPreferences(this);

		try {
			// String literals are interned, so every instance in the process locks the same object
			// and one token fetch and upload runs at a time.
			synchronized ("RegIntentService") {

				InstanceID instanceID = InstanceID.getInstance(this);
				String gcmID = getString(R.string.gcm_id);
				String token = instanceID.getToken(gcmID,
						"GCM", null);

				Log.i("RegIntentService", "GCM Registration Token: " + token);
				// The server upload comes before subscribing; if it throws, subscriptions are
				// skipped and the flag is set to false.
				registerWithServer(token);

				// Subscribe to topic channels
				subscribeToTopics(token);

				// Remember whether the token has been sent to the server.
				sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
			}
		} catch (Exception e) {
			// Any exception, not only IOException, lands here.
			Log.d("RegIntentService", "Failed to complete token refresh", e);
			sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
		}

		// Notify that registration has completed.
		Intent registrationComplete = new Intent("registrationComplete");
		// Sent on both paths, after the flag has been written.
		LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
	}

	private void registerWithServer(String registrationId) throws IOException {
		String auth = MerchantAccountStore.getInstance().readAuth(getApplicationContext());
		// Runs synchronously on the worker thread; the returned response is not inspected, so only
		// a thrown exception stops the flow.
		ApiService.getInstance().getApiService().gcmRegistration(registrationId, auth).execute();
		Logger.logInfo("RegIntentService", "GCM registration ID sent to server ");

	}

	/**
	 * Subscribe to the GCM topics defined in the topics constant.
	 *
	 * @param token GCM token
	 * @throws IOException if a subscription fails
	 */
	private void subscribeToTopics(String token) throws IOException {
		for (String topic : topics) {
			// Stops at the first topic that throws, leaving earlier topics subscribed.
			GcmPubSub.getInstance(this).subscribe(token, "/topics/" + topic, null);
		}
	}


}
