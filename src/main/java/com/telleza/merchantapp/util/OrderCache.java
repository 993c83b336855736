/*
 * Keeps an in-memory set of order ids, read from LocalDataWriter.queryOrderIds on a background
 * AsyncTask, so containsOrder needs no database query. The first getInstance call starts the load,
 * and containsOrder returns false for every id until onPostExecute fills the map on the main
 * thread.
 */
package com.telleza.merchantapp.util;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.telleza.merchantapp.database.LocalDataWriter;
import com.telleza.merchantapp.database.UriContract;

import java.util.HashMap;

public class OrderCache {
    private static OrderCache instance;
    private HashMap<String, Boolean> orderIds = new HashMap<>();
    private boolean loading;

    public static OrderCache getInstance() {
        if(instance == null) {
            instance = new OrderCache();
        }
        return instance;
    }

    private OrderCache(){
        loadOrderIds();
    }

    public boolean containsOrder(String orderId) {
        return orderIds.containsKey(orderId);
    }

    public void loadOrderIds() {
        // The loading flag stops a second task while one runs; it is cleared only after a non-null
        // cursor is read, and reloads add ids without removing old ones.
        if(!loading) {
            loading = true;
            new OrderLoadTask().execute(new Uri[]{UriContract.OrderUris.notifyUri});
        }
    }

    private class OrderLoadTask extends AsyncTask{
        @Override
        protected Object doInBackground(Object[] params) {
            return queryOrders((Uri[])params);
        }

        @Override
        protected void onPostExecute(Object result) {
            populateOrderIds((Cursor) result);
        }

        protected Cursor queryOrders(Uri... uri) {
            return LocalDataWriter.queryOrderIds();
        }

        protected void populateOrderIds(Cursor cursor) {
            if (cursor != null) {
                if (cursor.getCount() != 0) {
                    // The first row is read after moveToFirst and the while loop's moveToNext
                    // reads the rest, so each row is added once.
                    if (cursor.moveToFirst()) {
                        orderIds.put(cursor.getString(cursor.getColumnIndex("order_id")), true);
                    }
                }
                while (cursor.moveToNext()) {
                    orderIds.put(cursor.getString(cursor.getColumnIndex("order_id")), true);
                }
                cursor.close();
                loading = false;
            }
        }
    }
}
