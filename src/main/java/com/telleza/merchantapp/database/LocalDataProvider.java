/*
 * Each ContentResolver call opens the database through DatabaseHelper and passes the projection,
 * selection, arguments and sort order straight to SQLite. Query cursors are registered on the same
 * URI that the write methods notify, so an open list refreshes only after a write whose URI
 * carries notify=true.
 */
package com.telleza.merchantapp.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Serves the DatabaseHelper tables under content://com.telleza.merchantapp.contentprovider/, one
 * path per table. Inserts replace a row whose UNIQUE or PRIMARY KEY column collides, so a registry
 * key or a feature name written again keeps one row. With notify=true, writes notify the URI.
 */
public class LocalDataProvider extends ContentProvider {
    private DatabaseHelper databaseHelper;

    @Override
    public boolean onCreate() {
        databaseHelper = new DatabaseHelper(getContext());
        return true;
    }

    /**
     * For a path of orders/7 this returns "orders". Later segments are ignored, so no call narrows
     * itself to a single row by id.
     */
    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    private void notifyChange(Uri uri) {
        // Without notify=true, a write changes the table silently and open cursors on that URI are
        // not refreshed.
        if ("true".equals(uri.getQueryParameter("notify"))) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = databaseHelper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
        // Lets observers of this URI reload when notifyChange is called on it.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // insertWithOnConflict returns -1 when the row could not be written, and that value is
        // appended to the URI like any other id.
        long id = databaseHelper.getWritableDatabase().insertWithOnConflict(table(uri), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        notifyChange(uri);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = databaseHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = databaseHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        notifyChange(uri);
        return count;
    }
}
