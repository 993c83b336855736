/*
 * Logs the throwable at warning level instead of sending a report.
 */
package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for Fabric Crashlytics (crash reporting, not served): logs the exception instead of
 * reporting it.
 */
public class Crashlytics {
    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", throwable);
    }
}
