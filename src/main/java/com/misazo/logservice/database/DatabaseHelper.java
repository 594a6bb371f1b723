/*
 * Opens the SQLite file that holds the log service's Log table. SQLiteOpenHelper calls onCreate
 * the first time the file is opened and onUpgrade when the stored version is lower than
 * DATABASE_VERSION.
 */
package com.misazo.logservice.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.misazo.logservice.database.tables.LogTable;

/**
 * The log service's own database file, apart from the data service's FareDatabase.db.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "FareLogDatabase.db";
    /**
     * Raising this number makes existing installs run onUpgrade on their next open.
     */
    public static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(LogTable.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and builds it again, so every stored log row is lost.
        db.execSQL(LogTable.DELETE_TABLE);
        onCreate(db);
    }
}
