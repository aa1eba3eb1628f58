/*
 * Stores raw response bytes in SQLite, one row per request key, and answers load, store and exists
 * queries against it. Every call needs StorageInitializer to have opened its database first;
 * otherwise database() throws SQLException.
 */
package com.ads;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.TreeMap;

// A request's server response, kept in the database of StorageInitializer.
public class AdCache {

    private static SQLiteDatabase database() {
        if (StorageInitializer.database == null) {
            throw new SQLException("storage is not initialized");
        }
        return StorageInitializer.database;
    }

    /**
     * The TreeMap sorts the parameters, so HashMap order can't change the key: a request of class
     * com.ads.X with params {b=2, a=1} gives "com.ads.X{a=1, b=2}".
     */
    private static String keyOf(AdRequest3 request) {
        return request.getClass().getName() + new TreeMap<>(request.getParams());
    }

    public byte[] load(AdRequest3 request) {
        Cursor cursor = database().query(StorageInitializer.TABLE, new String[] {StorageInitializer.COLUMN_DATA},
                StorageInitializer.COLUMN_KEY + " = ?", new String[] {keyOf(request)}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getBlob(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * CONFLICT_REPLACE deletes the row that breaks a constraint and inserts the new one, so
     * storing twice under the same key does not fail.
     */
    public void store(AdRequest3 request, byte[] data) {
        ContentValues values = new ContentValues();
        values.put(StorageInitializer.COLUMN_KEY, keyOf(request));
        values.put(StorageInitializer.COLUMN_DATA, data);
        database().insertWithOnConflict(StorageInitializer.TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Counts matching rows instead of reading the blob, so checking presence does not load the
     * data.
     */
    public boolean exists(AdRequest3 request) {
        return DatabaseUtils.queryNumEntries(database(), StorageInitializer.TABLE,
                StorageInitializer.COLUMN_KEY + " = ?", new String[] {keyOf(request)}) > 0;
    }
}
