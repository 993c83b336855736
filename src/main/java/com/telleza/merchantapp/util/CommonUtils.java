/*
 * Stateless static helpers for device and app identity, launching a phone call, checking email,
 * date and phone strings, reformatting ISO-style date strings and rounding floats. No state is
 * shared, so calls can come in any order. formatDate and formatDateTime split the string by hand
 * and use getMonthAbbreviation, while formatTime parses with SimpleDateFormat. Several lookups
 * catch failures and return null, an empty string or -1 instead of throwing.
 */
package com.telleza.merchantapp.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import com.telleza.merchantapp.database.LocalDataWriter;
import com.crashlytics.android.Crashlytics;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class CommonUtils {

    /**
     * Whitespace-only text counts as empty because the text is trimmed before the isEmpty check.
     */
    public static boolean isEditTextEmpty(EditText editText) {
        return editText.getText().toString().trim() == null || editText.getText().toString().trim().isEmpty();
    }

    /**
     * Uses the telephony device id, or ANDROID_ID when that is null; any exception, such as a
     * missing phone-state permission, goes to Crashlytics and the method returns null.
     */
    public static String getDeviceId(Context context) throws SecurityException {
        String deviceId = null;
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            deviceId = telephonyManager.getDeviceId() != null ? telephonyManager.getDeviceId() :
                    Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Crashlytics.logException(e);
            return null;
        }
        return deviceId;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    /**
     * Gives an empty string, not null, if the package lookup fails.
     */
    public static String getAppVersionName(Context context) {
        String version = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
    /**
     * ACTION_CALL dials at once instead of opening the dialer, and FLAG_ACTIVITY_NEW_TASK lets the
     * call start from a non-Activity context.
     */
    public static void callPhone(String phoneNumber, Context context) {
        Intent callIntent = new Intent(Intent.ACTION_CALL).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        callIntent.setData(Uri.parse("tel:" + phoneNumber));
        context.startActivity(callIntent);
    }

    public static int getAppVersionCode(Context context) {
        int version = -1;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Takes the text before the first 'T' and splits it on '-'; a month field "03" becomes "mar"
     * while the day keeps its leading zero, so "07" stays "07". Too few parts throw
     * NoSuchElementException, and a non-numeric month throws NumberFormatException.
     */
    public static String formatDate(String date) {
        StringTokenizer token1 = new StringTokenizer(date, "T");
        String datetime = token1.nextElement().toString();
        StringTokenizer token2 = new StringTokenizer(datetime, "-");
        String year = token2.nextElement().toString();
        String month = token2.nextElement().toString();
        String day = token2.nextElement().toString();
        return day + " " + getMonthAbbreviation(Integer.parseInt(month)) + " " + year;
    }

    public static String formatDateTime(String date) {
        StringTokenizer token1 = new StringTokenizer(date, "T");
        String datetime = token1.nextElement().toString();
        StringTokenizer token2 = new StringTokenizer(datetime, "-");
        String year = token2.nextElement().toString();
        String month = token2.nextElement().toString();
        String day = token2.nextElement().toString();
        // The time is the second 'T' token; only its first two ':' fields are kept, so seconds are
        // dropped, and input without a 'T' throws here.
        String time = token1.nextToken();
        StringTokenizer token3 = new StringTokenizer(time, ":");
        String hour = token3.nextElement().toString();
        String min = token3.nextToken();
        return day + " " + getMonthAbbreviation(Integer.parseInt(month)) + " " + year + " " + hour
                + ":" + min;
    }

    public static boolean isTablet(Context context) {
        // Masks out the size bits of screenLayout, so both large and xlarge screens count as
        // tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Month numbers outside 1 to 12 give an empty string, which leaves a double space in the
     * formatDate output.
     */
    public static String getMonthAbbreviation(int month) {
        String monthString = "";
        switch (month) {
            case 1:
                monthString = "jan";
                break;
            case 2:
                monthString = "feb";
                break;
            case 3:
                monthString = "mar";
                break;
            case 4:
                monthString = "apr";
                break;
            case 5:
                monthString = "may";
                break;
            case 6:
                monthString = "jun";
                break;
            case 7:
                monthString = "jul";
                break;
            case 8:
                monthString = "aug";
                break;
            case 9:
                monthString = "sep";
                break;
            case 10:
                monthString = "oct";
                break;
            case 11:
                monthString = "nov";
                break;
            case 12:
                monthString = "dec";
                break;
            default:
                break;
        }
        return monthString;
    }

    public static float roundFloat(float value, int places) {
        // Float.toString gives BigDecimal the short decimal form, so 2.345f at 2 places rounds
        // half up to 2.35 before turning back into a float.
        BigDecimal bd = new BigDecimal(Float.toString(value));
        bd = bd.setScale(places, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    public static final boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }


    public static boolean isNullOrEmpty(String string) {
        return (string == null || string.equalsIgnoreCase(""));
    }

    public static final boolean isValidDate(String date) {
        // Checks only the shape two digits, slash, two digits, slash, four digits; values such as
        // 99/99/0000 still pass.
        return (date.matches("([0-9]{2}/[0-9]{2}/[0-9]{4})"));
    }

    public static final boolean isValidPhone(String phone) {
        // Requires exactly ten digits, so a leading plus sign, spaces or dashes make the number
        // invalid.
        return (phone.matches("([0-9]{10})"));
    }

    public static void initDatabase(Context context) {
        LocalDataWriter.clearAllTables(context);
    }

    public static String formatTime(String time) {

        // Expects milliseconds and a numeric offset, e.g. ".000+0000", and prints 12-hour time
        // with AM/PM in the default time zone and locale; a parse failure returns null.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a");
        Date date = null;
        String output = null;
        try {
            date = inputFormat.parse(time);
            output = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output;
    }
}
