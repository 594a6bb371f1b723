/*
 * Records trip IDs the user has denied, each stamped with its insertion time in epoch
 * milliseconds. The set can be read back as a lookup map, trimmed one trip at a time, or aged out
 * after a week. ID is an INTEGER PRIMARY KEY filled in by SQLite, and TripID has no unique
 * constraint, so one trip can appear in several rows.
 */
package com.misazo.dataservice.database.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.util.ArrayMap;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class AvailableRequestTable
{
	public static final String TABLE_NAME = "AvailableRequestTable";

	public static final String COLUMN_ID = "ID";
	public static final String COLUMN_TRIP_ID = "TripID";
	public static final String COLUMN_TIMESTAMP = "TimeStamp";

	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
			+ " (" + COLUMN_ID + " INTEGER PRIMARY KEY, "
			+ COLUMN_TRIP_ID + " NUMBER, "
			+ COLUMN_TIMESTAMP + " NUMBER);";

	public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

	public ArrayMap<Integer, Integer> getListOfDeniedTrips(SQLiteDatabase db)
	{
		Cursor listCursor = db.query(TABLE_NAME, null, null, null, null, null, null);

		ArrayMap<Integer, Integer> returnArray = new ArrayMap<>();

		if (listCursor != null)
		{
			while (listCursor.moveToNext())
			{
				int tripID = listCursor.getInt(listCursor.getColumnIndex(COLUMN_TRIP_ID));

				// Key and value are both the trip ID, so the map works as a set and repeated rows
				// for one trip collapse into a single entry.
				returnArray.put(tripID, tripID);
			}
			listCursor.close();
		}

		return returnArray;
	}

	public void insertDeniedTrip(SQLiteDatabase db, int tripID)
	{
		db.insert(TABLE_NAME, null, convertTripIDToContentValues(tripID));
	}

	public void clearTable(SQLiteDatabase writableDatabase)
	{
		Calendar beforeTime = Calendar.getInstance();
		beforeTime.setTimeZone(TimeZone.getDefault());
		// Rows stamped more than seven days before now are deleted, that is about 604,800,000 ms
		// earlier across a week with no clock shift.
		beforeTime.add(Calendar.DATE, -7);

		writableDatabase.delete(TABLE_NAME, COLUMN_TIMESTAMP + "<?", new String[]{String.valueOf(beforeTime.getTimeInMillis())});
	}

	public void removeDeniedTripID(SQLiteDatabase writableDatabase, int tripID)
	{
		// Deletes every row carrying this trip ID, including repeats, whatever their timestamps.
		writableDatabase.delete(TABLE_NAME, COLUMN_TRIP_ID + "=?", new String[]
				{String.valueOf(tripID)});
	}

	private ContentValues convertTripIDToContentValues(int denialID)
	{
		ContentValues contentValues = new ContentValues();

		contentValues.put(COLUMN_TRIP_ID, denialID);
		contentValues.put(COLUMN_TIMESTAMP, new Date().getTime());

		return contentValues;
	}
}
