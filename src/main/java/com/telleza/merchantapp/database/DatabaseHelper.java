/*
 * Defines the app's local SQLite schema at version 3 and builds it on a fresh install or migrates
 * it on upgrade. onCreate runs four CREATE TABLE statements for merchant, registry, features and
 * orders. onUpgrade adds the is_postpaid column for databases at version 1 or older, then creates
 * the orders table for every upgrade path.
 */
package com.telleza.merchantapp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Db helper
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // The version number 3 is what SQLiteOpenHelper compares with the stored version, so
        // raising it makes the next open call onUpgrade with the old number.
        super(context, "roadrunnr", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder merchantTable = new StringBuilder();
        // The merchant table holds the signed-in account; LocalDataWriter later matches its rows
        // by the auth column.
        merchantTable.append(" CREATE TABLE").append(" merchant ( ")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append("user_name TEXT, ")
                .append("email TEXT, ")
                .append("contact_no INTEGER, ")
                .append("mer_id TEXT, ")
                .append("city_name TEXT, ")
                .append("auth TEXT, ")
                .append("is_postpaid INTEGER, ")
                .append("wallet REAL")
                .append(" );");

        StringBuilder registry = new StringBuilder();
        // The key column is the primary key, so the registry holds at most one row per key.
        registry.append(" CREATE TABLE ").append("registry ( ")
                .append("key TEXT  PRIMARY KEY , ")
                .append("value TEXT").append(" );");

        StringBuilder featureBuilder = new StringBuilder();
        // name is UNIQUE, so the features table can hold only one row per feature name.
        featureBuilder.append(" CREATE TABLE ").append("features ( ")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append("name TEXT UNIQUE, ")
                .append("time INTEGER, ")
                .append("value INTEGER").append(" );");

        StringBuilder ordersBuilder = new StringBuilder();
        ordersBuilder.append("CREATE TABLE ").append("orders ( ")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append("contact_number TEXT, ")
                .append("address TEXT, ")
                .append("locality TEXT, ")
                .append("sub_locality TEXT, ")
                .append("payment_mode TEXT, ")
                .append("order_amount TEXT, ")
                .append("order_id TEXT, ")
                .append("delivery_time TEXT")
                .append(" );");

        // Each statement creates a distinct table, so the order of these four calls does not
        // matter.
        db.execSQL(merchantTable.toString());
        db.execSQL(registry.toString());
        db.execSQL(featureBuilder.toString());
        db.execSQL(ordersBuilder.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A database at version 1 or older has a merchant table without is_postpaid, so the column
        // is added only on that path.
        if (oldVersion <= 1) {
            String alterTable = "ALTER TABLE merchant ADD COLUMN is_postpaid INTEGER ";
            db.execSQL(alterTable);
        }
        // Runs for every upgrade regardless of oldVersion, so both a version 1 and a version 2
        // database gain the orders table when moving to version 3.
        db.execSQL("CREATE TABLE orders ( "
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "contact_number TEXT, "
                + "address TEXT, "
                + "locality TEXT, "
                + "sub_locality TEXT, "
                + "payment_mode TEXT, "
                + "order_amount TEXT, "
                + "order_id TEXT, "
                + "delivery_time TEXT"
                + " );");
    }
}
