/*
 * Holds one eagerly created instance that sets up the Mixpanel client on first use and hands back
 * the same client afterwards.
 */
package com.telleza.merchantapp.util;

import android.content.Context;

import com.telleza.merchantapp.R;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

public class MixpanelHelper {
    private final String tag = MixpanelHelper.class.getSimpleName();
    private static MixpanelHelper instance = new MixpanelHelper();
    private MixpanelAPI mixpanel;

    private MixpanelHelper() {}

    public static MixpanelHelper getInstance() {
        return instance;
    }

    public MixpanelAPI getMixpanel(Context context, String userId) {
        // Only the first call's userId counts: it identifies both the user and the people profile
        // as "M" plus the id and sets up push, and later calls return the stored client.
        if (mixpanel == null) {
            mixpanel = MixpanelAPI.getInstance(context, context.getResources().getString(R.string.mix_panel_token));
            mixpanel.identify("M" + userId);
            MixpanelAPI.People people = mixpanel.getPeople();
            people.identify("M" + userId);
            people.initPushHandling( context.getString(R.string.gcm_id));
        }
        return mixpanel;
    }
}
