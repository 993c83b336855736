/*
 * Static helpers that write and read the merchant, orders, features and registry tables through
 * the app's ContentResolver, always using the notify URIs from UriContract. Merchant updates find
 * their row through the auth value returned by MerchantAccountStore.readAuth, so insertAuth must
 * have stored a row first, or the update matches nothing. Order methods use the application
 * singleton instead of a passed Context and share toContentValues, which keys each row by order_id
 * as a string.
 */
package com.telleza.merchantapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.telleza.merchantapp.application.RoadRunnrApplication;
import com.telleza.merchantapp.model.BookingRecord;
import com.telleza.merchantapp.util.Logger;

import java.util.Date;

public class LocalDataWriter {
    private static final String TAG = LocalDataWriter.class.getSimpleName();

    /**
     * Inserts a new merchant row that has only auth set; the other merchant columns start as NULL
     * until the update methods fill them.
     */
    public static void insertAuth(Context context, String auth) {
        ContentValues values = new ContentValues();
        values.put("auth", auth);
        context.getContentResolver().insert(UriContract.MerchantUris.notifyUri, values);
        Logger.logInfo(TAG, " data inserted into account table ");
    }

    public static void updateMerchantId(String merchantId, Context context) {
        String auth = MerchantAccountStore.getInstance().readAuth(context);
        String[] authToken = new String[]{auth};
        ContentValues values = new ContentValues();
        values.put("mer_id", merchantId);
        // Matches the row whose auth equals the token read just above; if readAuth returned null,
        // no row is updated.
        context.getContentResolver().update(UriContract.MerchantUris.notifyUri, values, "auth =? ", authToken);
        Logger.logInfo(TAG, " Merchant id inserted successfully ");
    }

    public static void insertOrder(BookingRecord record) {
        ContentValues values = toContentValues(record);
        RoadRunnrApplication.getInstance().getContentResolver().insert(UriContract.OrderUris.notifyUri, values);
    }

    /**
     * Returns the first row whose order_id matches, or null when the cursor is null or empty; the
     * cursor is closed on both paths.
     */
    public static BookingRecord getOrder(String orderId) {
        Cursor c = RoadRunnrApplication.getInstance().getContentResolver().
                query(UriContract.OrderUris.notifyUri, null,
                        "order_id =? ", new String[]{orderId}, null);
        BookingRecord record = null;
        if (c != null && c.getCount() != 0 && c.moveToFirst()) {
            record = BookingRecord.fromCursor(c);
        }
        if (c != null) {
            c.close();
        }
        return record;
    }

    public static void deleteOrder(String orderId) {
        RoadRunnrApplication.getInstance().getContentResolver().delete(UriContract.OrderUris.notifyUri,
                "order_id =? ", new String[]{orderId});
    }

    public static void updateOrder(BookingRecord record) {
        ContentValues values = toContentValues(record);
        RoadRunnrApplication.getInstance().getContentResolver().update(UriContract.OrderUris.notifyUri,
                values, "order_id =? ", new String[]{record.getOrderId() + ""});
    }

    /**
     * Returns an open cursor holding only the order_id column; the caller must close it.
     */
    public static Cursor queryOrderIds() {
        return RoadRunnrApplication.getInstance().getContentResolver().query(UriContract.OrderUris.notifyUri, new String[]{"order_id"}, null, null, null);
    }

    /**
     * Shared by insertOrder and updateOrder, so an update overwrites all eight order columns, not
     * just the changed ones.
     */
    public static ContentValues toContentValues(BookingRecord record) {
        ContentValues values = new ContentValues();
        values.put("order_id", record.getOrderId() + "");
        values.put("address", record.getAddress());
        values.put("contact_number", record.getContactNumber());
        values.put("locality", record.getLocality());
        values.put("order_amount", record.getOrderAmount());
        values.put("payment_mode", record.getPaymentMode());
        values.put("sub_locality", record.getSubLocality());
        values.put("delivery_time", record.getDeliveryTime());
        return values;
    }

    public static void updatePostpaid(boolean isPostpaid, Context context) {
        String auth = MerchantAccountStore.getInstance().readAuth(context);
        String[] authToken = new String[]{auth};
        ContentValues values = new ContentValues();
        // The boolean is bound to SQLite as 1 or 0 in the INTEGER is_postpaid column.
        values.put("is_postpaid", isPostpaid);
        context.getContentResolver().update(UriContract.MerchantUris.notifyUri, values, "auth =? ", authToken);
        Logger.logInfo(TAG, " Merchant id inserted successfully ");
    }

    public static void insertFeature(Context context, String name, boolean value) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("value", value);
        // time holds the epoch time in milliseconds at which the flag was written.
        values.put("time", new Date().getTime());
        context.getContentResolver().insert(UriContract.FeatureUris.notifyUri, values);
        Logger.logInfo(TAG, " Data inserted to features table");
    }

    public static void saveRegistryBoolean(Context context, String key, boolean value) {
        ContentValues v = new ContentValues();
        v.put("key", key);
        // The registry value column is TEXT, so true is stored as the text 1; isRefreshEnabled
        // reads it back with getInt, which turns it into 1 again.
        v.put("value", value);
        context.getContentResolver().insert(UriContract.RegistryUris.notifyUri, v);
        Logger.logInfo(TAG, "Saved data to registry");
    }

    public static void saveRegistryInt(Context context, String key, int value) {
        ContentValues v = new ContentValues();
        v.put("key", key);
        v.put("value", value);
        context.getContentResolver().insert(UriContract.RegistryUris.notifyUri, v);
        Logger.logInfo(TAG, "Saved data to registry");
    }

    /**
     * Deletes every row of the merchant, features and registry tables; orders rows are left in
     * place.
     */
    public static void clearAllTables(Context context) {
        context.getContentResolver().delete(UriContract.MerchantUris.notifyUri, null, null);
        context.getContentResolver().delete(UriContract.FeatureUris.notifyUri, null, null);
        context.getContentResolver().delete(UriContract.RegistryUris.notifyUri, null, null);
    }
}
