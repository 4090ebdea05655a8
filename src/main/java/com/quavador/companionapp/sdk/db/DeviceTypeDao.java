/*
 * Saves, lists and clears copies of the device-type config in a single-table SQLite database of
 * its own, opening and closing the database inside each call so no connection is kept between
 * calls.
 */
package com.quavador.companionapp.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The device-type cache: a table of {@link DeviceTypeDb} rows in the app's database, oldest first.
 */
public class DeviceTypeDao {

    private static final String DB_NAME = "device_type.db";
    private static final String TABLE = "device_type";
    private static final String COLUMN_CONFIG = "config";

    private final SQLiteOpenHelper helper;

    public DeviceTypeDao(Context context) {
        // The application context keeps the helper from holding on to a screen.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // AUTOINCREMENT ids never repeat, even after deleteAll, so ordering by _id gives
                // insertion order.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + COLUMN_CONFIG + " TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void insert(DeviceTypeDb deviceTypeDb) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_CONFIG, deviceTypeDb.getConfig());
        try (SQLiteDatabase db = helper.getWritableDatabase()) {
            db.insert(TABLE, null, values);
        }
    }

    public void deleteAll() {
        try (SQLiteDatabase db = helper.getWritableDatabase()) {
            db.delete(TABLE, null, null);
        }
    }

    public List<DeviceTypeDb> selectAll() {
        List<DeviceTypeDb> list = new ArrayList<>();
        try (SQLiteDatabase db = helper.getReadableDatabase();
             Cursor cursor = db.query(TABLE, new String[]{COLUMN_CONFIG}, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                DeviceTypeDb deviceTypeDb = new DeviceTypeDb();
                deviceTypeDb.setConfig(cursor.getString(0));
                list.add(deviceTypeDb);
            }
        }
        return list;
    }
}
