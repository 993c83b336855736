/*
 * Forwards info and error messages to android Log only when BuildConfig.DEBUG is true, so other
 * builds log nothing.
 */
package com.telleza.merchantapp.util;

import android.util.Log;

import com.telleza.merchantapp.BuildConfig;

public class Logger {

    public static void logInfo(String tag,String msg){
    if (BuildConfig.DEBUG)
        Log.i(tag,msg);
    }

    public static void logError(String tag,String msg){
        if (BuildConfig.DEBUG)
            Log.e(tag,msg);
    }
}
