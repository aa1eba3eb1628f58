/*
 * Owns the SQLite database file "ad_cache.db" at schema version 1, with one table that maps a
 * request key to a blob of response data. initialize opens the database for writing and keeps it
 * in the static field, which stays null until then. The first open creates the table through
 * onCreate.
 */
package com.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// Opens the database that AdCache keeps the server responses in.
public final class StorageInitializer extends SQLiteOpenHelper {
    static final String TABLE = "responses";
    static final String COLUMN_KEY = "request_key";
    static final String COLUMN_DATA = "data";

    static SQLiteDatabase database;

    private StorageInitializer(Context context) {
        super(context, "ad_cache.db", null, 1);
    }

    public static void initialize(Context context) {
        database = new StorageInitializer(context).getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // request_key is the primary key, so each key holds at most one stored response.
        db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_KEY + " TEXT PRIMARY KEY, " + COLUMN_DATA + " BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
