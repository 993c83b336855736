package com.paytm.pgsdk;

import android.util.Log;

/**
 * Stand-in for the Paytm payment SDK's logger (not served): b(tag, msg) logs a debug line,
 * a(tag, msg) an error.
 */
public class a_2 {
    public static void b(String tag, String message) {
        Log.d(tag, message);
    }

    public static void a(String tag, String message) {
        Log.e(tag, message);
    }
}
