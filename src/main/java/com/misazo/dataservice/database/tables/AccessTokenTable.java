/*
 * Keeps at most one access token in a SQLite table: insertToken empties the table before writing,
 * and getToken rebuilds a Token from the first row the unordered query returns. Callers pass in a
 * readable or writable database. The class holds no state beyond its schema strings, which a
 * database helper can run as CREATE_TABLE and DROP_TABLE.
 */
package com.misazo.dataservice.database.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;

import com.misazo.dataservice.dataObjects.Token;

import java.util.Date;

public class AccessTokenTable
{
	public static final String TABLE_NAME = "AccessTokenTable";

	public static final String COLUMN_ID = "ID";
	public static final String COLUMN_TYPE = "Type";
	public static final String COLUMN_EXPIRATION = "Expiration";

	/**
	 * Expiration is stored as epoch milliseconds from Date.getTime, so a token expiring one second
	 * after the epoch holds 1000.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE "
			+ TABLE_NAME
			+ " ("
			+ COLUMN_ID + " TEXT, "
			+ COLUMN_TYPE + " TEXT, "
			+ COLUMN_EXPIRATION + " NUMBER)";

	public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

	@Nullable
	public Token getToken(SQLiteDatabase readableDatabase)
	{
		Token returnValue = null;
		Cursor tokenCursor = readableDatabase.query(TABLE_NAME,
				new String[]{COLUMN_ID, COLUMN_TYPE, COLUMN_EXPIRATION},
				null,
				null,
				null,
				null,
				null);

		// moveToFirst is false on an empty table, so the result stays null; the cursor is still
		// closed below whenever it exists.
		if(tokenCursor != null && tokenCursor.moveToFirst())
		{
			returnValue = convertCursorToToken(tokenCursor);
		}
		if(tokenCursor != null)
		{
			tokenCursor.close();
		}

		return returnValue;
	}

	public void insertToken(SQLiteDatabase writableDatabase, Token token)
	{
		// Clearing comes first and runs even when the token is rejected, so passing null or a
		// token without an ID just empties the table.
		clearTable(writableDatabase);
		if(token != null && token.getId() != null)
		{
			writableDatabase.insert(TABLE_NAME, null, convertTokenToContentValues(token));
		}
	}

	public void clearTable(SQLiteDatabase writableDatabase)
	{
		writableDatabase.execSQL("delete from " + TABLE_NAME);
	}

	private Token convertCursorToToken(Cursor tokenCursor)
	{
		Token returnToken = new Token();

		returnToken.setId(tokenCursor.getString(tokenCursor.getColumnIndex(COLUMN_ID)));
		returnToken.setType(tokenCursor.getString(tokenCursor.getColumnIndex(COLUMN_TYPE)));
		returnToken.setExpiration(new Date(tokenCursor.getLong(tokenCursor.getColumnIndex(COLUMN_EXPIRATION))));

		return returnToken;
	}

	private ContentValues convertTokenToContentValues(Token insertToken)
	{
		ContentValues returnContentValues = new ContentValues();

		returnContentValues.put(COLUMN_ID, insertToken.getId());
		returnContentValues.put(COLUMN_TYPE, insertToken.getType());
		// A missing expiration is replaced with the current time, and this writes back into the
		// caller's Token, so the caller sees the new value too.
		if(insertToken.getExpiration() == null)
			insertToken.setExpiration(new Date());
		returnContentValues.put(COLUMN_EXPIRATION, insertToken.getExpiration().getTime());

		return returnContentValues;
	}
}
