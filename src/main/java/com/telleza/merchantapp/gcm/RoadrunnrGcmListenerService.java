/*
 * Receives GCM downstream messages and copies the refresh flag and refresh interval from the
 * payload into local storage through LocalDataWriter. The remaining fields are read into local
 * variables.
 */
package com.telleza.merchantapp.gcm;

import android.os.Bundle;

import com.telleza.merchantapp.database.LocalDataWriter;
import com.telleza.merchantapp.util.Logger;
import com.google.android.gms.gcm.GcmListenerService;

public class RoadrunnrGcmListenerService extends GcmListenerService {
	private final static String tag = RoadrunnrGcmListenerService.class.getSimpleName();
	@Override
	public void onMessageReceived(String from, Bundle data) {
		Logger.logInfo(tag, " Inside GCM messages service ");
		String message = data.getString("message");

		if(data.containsKey("refresh")) {
			// Boolean.parseBoolean yields true only for "true" in any case; any other value, or
			// null, stores false.
			LocalDataWriter.saveRegistryBoolean(getApplicationContext(), "refresh", Boolean.parseBoolean(data.getString("refresh")));
		}

		if(data.containsKey("refresh_interval")) {
			// The value is stored under the key "refersh_interval"; a value that isn't numeric
			// throws NumberFormatException, which is not caught here.
			LocalDataWriter.saveRegistryInt(getApplicationContext(), "refersh_interval", Integer.parseInt(data.getString("refresh_interval")));
		}

        String pushId = data.getString("push_id");
		String title = data.getString("title");
		String contentId = null;
		if(data.containsKey("content_id")) {
			contentId = data.getString("content_id");
		}
		String contentType = null;
		if(data.containsKey("content_type")) {
			contentType = data.getString("content_type");
		}
		String thumbnail = null;
		if(data.containsKey("thumbnail")) {
			thumbnail = data.getString("thumbnail");
		}
		String description = null;
		if(data.containsKey("description")) {
			description = data.getString("description");
		}
	}

}
