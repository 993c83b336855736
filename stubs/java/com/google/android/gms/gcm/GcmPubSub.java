package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Google Play services GCM (push service, not served): records the topics each token
 * subscribes to in the app's preferences, read back with getSubscriptions. Nothing reaches Google.
 */
public class GcmPubSub {
    private final SharedPreferences subscriptions;

    private GcmPubSub(Context context) {
        subscriptions = context.getSharedPreferences("gcm_pubsub", Context.MODE_PRIVATE);
    }

    public static GcmPubSub getInstance(Context context) {
        return new GcmPubSub(context.getApplicationContext());
    }

    /**
     * Unlike Play services, this never throws IOException and never rejects a topic outside the
     * /topics/ form.
     */
    public synchronized void subscribe(String token, String topic, Bundle extras) {
        Set<String> topics = new HashSet<>(getSubscriptions(token));
        topics.add(topic);
        subscriptions.edit().putStringSet(token, topics).apply();
    }

    public Set<String> getSubscriptions(String token) {
        return subscriptions.getStringSet(token, Collections.<String>emptySet());
    }
}
