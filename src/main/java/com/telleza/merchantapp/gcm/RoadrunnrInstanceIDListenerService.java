/*
 * When the token is refreshed, starts RegistrationIntentService, which fetches a new token and
 * uploads it again.
 */
package com.telleza.merchantapp.gcm;

import android.content.Intent;

import com.telleza.merchantapp.util.Logger;
import com.google.android.gms.iid.InstanceIDListenerService;

public class RoadrunnrInstanceIDListenerService extends InstanceIDListenerService {
	private final static String tag = RoadrunnrInstanceIDListenerService.class.getSimpleName();
	@Override
	public void onTokenRefresh() {
		Logger.logInfo(tag, " Refresh token is called ");
		Intent intent = new Intent(this, RegistrationIntentService.class);
		// The service sets sentTokenToServer and broadcasts when it finishes.
		startService(intent);
	}
}
