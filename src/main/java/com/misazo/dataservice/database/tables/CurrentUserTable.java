/*
 * Stores a single user string in a one-column table. insertUser empties the table and then writes
 * the value, and getUser returns the first row or null when the table is empty.
 */
package com.misazo.dataservice.database.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;

public class CurrentUserTable
{
	public static final String TABLE_NAME = "CurrentUserTable";

	public static final String COLUMN_ID = "User";

	public static final String CREATE_TABLE = "CREATE TABLE "
			+ TABLE_NAME
			+ " ("
			+ COLUMN_ID + " TEXT)";

	public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

	@Nullable
	public String getUser(SQLiteDatabase readableDatabase)
	{
		String returnValue = null;
		Cursor userCursor = readableDatabase.query(TABLE_NAME,
				new String[]{COLUMN_ID},
				null,
				null,
				null,
				null,
				null);

		if(userCursor != null && userCursor.moveToFirst())
		{
			returnValue = convertCursorToUser(userCursor);
		}

		if(userCursor != null)
		{
			userCursor.close();
		}

		return returnValue;
	}

	public void insertUser(SQLiteDatabase writableDatabase, String user)
	{
		// The table is emptied before the check, so null or an empty string clears the stored user
		// without writing a replacement.
		clearTable(writableDatabase);
		if(user != null && !user.isEmpty())
		{
			writableDatabase.insert(TABLE_NAME, null, convertTokenToContentValues(user));
		}
	}

	public void clearTable(SQLiteDatabase writableDatabase)
	{
		writableDatabase.execSQL("delete from " + TABLE_NAME);
	}

	private String convertCursorToUser(Cursor userCursor)
	{
		// Reads the column by name, which works because getUser's query asked for COLUMN_ID.
		return userCursor.getString(userCursor.getColumnIndex(COLUMN_ID));
	}

	private ContentValues convertTokenToContentValues(String user)
	{
		ContentValues returnContentValues = new ContentValues();

		returnContentValues.put(COLUMN_ID, user);

		return returnContentValues;
	}
}
