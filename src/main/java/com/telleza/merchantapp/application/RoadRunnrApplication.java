/*
 * Gives process-wide access to three things: a static instance set in onCreate, a Handler on the
 * main looper, and the last resumed activity, tracked through lifecycle callbacks registered on
 * itself. getAppContext needs onCreate to have run, and getCurrentContext returns null until some
 * activity resumes.
 */
package com.telleza.merchantapp.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The application object: a process-wide instance, the activity currently in front and one
 * main-thread Handler shared by the polling screens.
 */
public class RoadRunnrApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private static RoadRunnrApplication instance;
    /**
     * Static, so it outlives any one activity. It is cleared only when that same activity is
     * destroyed.
     */
    private static Activity currentActivity;
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Bound to the main looper, so posted work runs on the UI thread whichever thread posts
        // it.
        handler = new Handler(Looper.getMainLooper());
        registerActivityLifecycleCallbacks(this);
    }

    public static RoadRunnrApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /**
     * The activity last resumed, or null once it is destroyed.
     */
    public static Context getCurrentContext() {
        return currentActivity;
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // If A resumes and then B resumes, destroying A leaves B as the current activity.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
