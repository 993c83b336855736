/*
 * Lazily created singleton that reads merchant and registry values through the ContentResolver.
 * readAuth keeps the last token it read in a field, and LocalDataWriter calls it to pick the
 * merchant row for its updates. The registry getters fall back to fixed defaults, 60000 for the
 * interval and true for the refresh flag, when the query gives no usable row.
 */
package com.telleza.merchantapp.database;

import android.content.Context;
import android.database.Cursor;

public class MerchantAccountStore {
    private static MerchantAccountStore instance = null;

    private final String[] authProjection = {"auth"};
    private String authToken = null;

    private MerchantAccountStore() {
    }

    /**
     * Creates the instance on first call without synchronization.
     */
    public static MerchantAccountStore getInstance() {
        if (instance == null) {
            instance = new MerchantAccountStore();
        }
        return instance;
    }

    /**
     * If the query returns no rows, the previously cached token is returned, which is null until a
     * read succeeds.
     */
    public String readAuth(Context context) {
        try {
            Cursor cursor = context.getContentResolver().query(UriContract.MerchantUris.notifyUri, authProjection, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                if (cursor.isFirst()) {
                    authToken = cursor.getString(0);
                    cursor.close();
                }
            }
        } catch (IndexOutOfBoundsException exc) {
            exc.printStackTrace();
        }
        return authToken;
    }

    public int getRefreshInterval(Context context) {
        // The key text refersh_interval must match exactly what was saved in the registry.
        String[] refresh = {"refersh_interval"};
        String[] intervalProjection = {"value"};
        Cursor cursor = context.getContentResolver().query(UriContract.RegistryUris.notifyUri, intervalProjection,
                "key =? ", refresh, null);
        int interval = 60000;
        try {
            // With no matching row, moveToFirst returns false and getInt throws, so the catch
            // keeps the 60000 default; a null cursor also lands there, and the inner catch absorbs
            // the close on null.
            cursor.moveToFirst();
            interval = cursor.getInt(0);
            cursor.close();
        } catch (Exception exc) {
            try {
                cursor.close();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return interval;
    }

    public boolean isRefreshEnabled(Context context) {
        String[] key = {"refresh"};
        String[] valueProjection = {"value"};
        Cursor c = context.getContentResolver().query(UriContract.RegistryUris.notifyUri, valueProjection,
                "key =? ", key, null);
        boolean refresh = true;
        try {
            c.moveToFirst();
            // Any positive stored value counts as enabled, e.g. the 1 written by
            // saveRegistryBoolean for true; a missing row keeps the default true.
            refresh = c.getInt(0) > 0;
            c.close();
        } catch (Exception exc) {
            try {
                c.close();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return refresh;
    }

    /**
     * Returns an empty string when no merchant row exists, and null when the row exists but mer_id
     * has not been set yet.
     */
    public String getMerchantId(Context context) {
        String merchantId = "";
        try {
            String merPro[] = {"mer_id"};
            Cursor cursor = context.getContentResolver().query(UriContract.MerchantUris.notifyUri, merPro, null, null, null);
            cursor.moveToFirst();
            merchantId = cursor.getString(0);
            cursor.close();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return merchantId;
    }
}
