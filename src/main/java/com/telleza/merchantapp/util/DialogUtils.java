/*
 * Builds preconfigured dialogs for an Activity, sets its screen orientation, and converts dp to
 * pixels by density. The dialog factories return objects without showing them, so callers add
 * buttons or listeners and call show themselves.
 */
package com.telleza.merchantapp.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Window;

import com.telleza.merchantapp.R;

public final class DialogUtils {


    /**
     * Uses the AppCompat alert dialog theme; the returned builder has only a title and message.
     */
    public static AlertDialog.Builder createAlertDialog(Activity activity, String title, String message) {
        AlertDialog.Builder materialAlertDialog = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Dialog_Alert);
        materialAlertDialog.setTitle(title);
        materialAlertDialog.setMessage(message);
        return materialAlertDialog;
    }

    public static ProgressDialog createProgressDialog(Activity activity, String message) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        // The user can dismiss the spinner with the back key, so the caller's work may still be
        // running after it is gone.
        progressDialog.setCancelable(true);
        // The title feature has to be requested before the dialog is shown, so it is set here at
        // creation.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return progressDialog;
    }

    /**
     * Uses system display metrics, not the Activity's. At 480 dpi the scale is 3, so an input of
     * 10 returns 30.
     */
    public static int dpToPx(float dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    public static void lockPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void lockLandscape(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
