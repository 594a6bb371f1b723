/*
 * Keeps at most one token in a one-column table. insertToken always empties the table first, and
 * getToken reads the first row, returning null when the table is empty or the query yields no
 * cursor.
 */
package com.misazo.dataservice.database.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;

public class GcmTable {
    public static final String TABLE_NAME = "GcmTable";

    public static final String COLUMN_TOKEN = "Token";

    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    COLUMN_TOKEN + " TEXT)";


    public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public GcmTable() {

    }

    @Nullable
    public String getToken(SQLiteDatabase sqLiteDatabase) {
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME, new String[]{COLUMN_TOKEN}, null, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        // moveToFirst is false on an empty table, which gives the null result.
        String token = cursor.moveToFirst() ? convertCursorToToken(cursor) : null;
        cursor.close();
        return token;
    }

    public void insertToken(SQLiteDatabase sqLiteDatabase, String token) {
        // The clear runs even when the token is null or empty, so passing either removes the
        // stored token and leaves none.
        clearTable(sqLiteDatabase);
        if (token != null && token.length() > 0) {
            sqLiteDatabase.insert(TABLE_NAME, null, convertTokenToContentValues(token));
        }
    }

    public void clearTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("delete from " + TABLE_NAME);
    }

    private String convertCursorToToken(Cursor cur) {
        return cur.getString(cur.getColumnIndex(COLUMN_TOKEN));
    }

    private ContentValues convertTokenToContentValues(String token) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_TOKEN, token);
        return cv;
    }
}
