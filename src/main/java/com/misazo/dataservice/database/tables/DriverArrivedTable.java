/*
 * Queues driver-arrived records. Each RequestedTrip is flattened to its trip ID plus two
 * millisecond timestamps and read back in bulk as a list. Rows are removed either for one trip or
 * all at once. The unique constraint on TripID allows at most one row per trip, and the table's
 * own ID column is an INTEGER PRIMARY KEY assigned by SQLite.
 */
package com.misazo.dataservice.database.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.misazo.dataservice.dataObjects.trip.RequestedTrip;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DriverArrivedTable
{
	public static final String TABLE_NAME = "DriverArrivedTable";

	public static final String COLUMN_ID = "ID";
	public static final String COLUMN_TRIP_ID = "TripID";
	public static final String COLUMN_TIME_STAMP = "Timestamp";
	public static final String COLUMN_AUTO_TIME_STAMP = "AutoTimestamp";

	/**
	 * Because TripID is unique, a second insert for a trip already queued is refused by SQLite.
	 * SQLiteDatabase.insert reports this as a -1 row ID rather than an exception, and the first
	 * row stays in place.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
			+ " (" + COLUMN_ID + " INTEGER PRIMARY KEY, "
			+ COLUMN_TRIP_ID + " INTEGER unique, "
			+ COLUMN_TIME_STAMP + " NUMBER, "
			+ COLUMN_AUTO_TIME_STAMP + " NUMBER);";

	public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

	public List<RequestedTrip> getListOfDriverArrived(SQLiteDatabase readableDatabase)
	{
		Cursor listCursor = readableDatabase.query(TABLE_NAME, null, null, null, null, null, null);

		List<RequestedTrip> returnList = new ArrayList<>();

		if(listCursor != null)
		{
			// moveToNext starts before the first row, so the loop visits every row and does
			// nothing on an empty table.
			while (listCursor.moveToNext())
			{
				returnList.add(convertCursorRequestTrip(listCursor));
			}

			listCursor.close();
		}

		return returnList;
	}

	public void insertRequestTrip(SQLiteDatabase writableDatabase, RequestedTrip trip)
	{
		if(trip != null)
		{
			writableDatabase.insert(TABLE_NAME, null, convertRequestTripToContentValues(trip));
		}
	}

	/**
	 * Removes only the row for this trip ID, unlike the overload below that wipes the whole table.
	 */
	public void clearTable(SQLiteDatabase writableDatabase, int tripID)
	{
		writableDatabase.delete(TABLE_NAME, COLUMN_TRIP_ID + "=?", new String[]
				{String.valueOf(tripID)});
	}

	public void clearTable(SQLiteDatabase writableDatabase)
	{
		writableDatabase.execSQL("delete from " + TABLE_NAME);
	}

	private RequestedTrip convertCursorRequestTrip(Cursor requestCursor)
	{
		RequestedTrip returnItem = new RequestedTrip();

		returnItem.setTripID(requestCursor.getInt(requestCursor.getColumnIndex(COLUMN_TRIP_ID)));
		Date timestamp = new Date();
		// Timestamps are rebuilt from epoch milliseconds; for example, a stored 1000 becomes a
		// Date one second after the epoch.
		timestamp.setTime(requestCursor.getLong(requestCursor.getColumnIndex(COLUMN_TIME_STAMP)));
		returnItem.setTimestamp(timestamp);
		Date autoTimestamp = new Date();
		autoTimestamp.setTime(requestCursor.getLong(requestCursor.getColumnIndex(COLUMN_AUTO_TIME_STAMP)));
		returnItem.setAutoTripStartTime(autoTimestamp);

		return returnItem;
	}

	private ContentValues convertRequestTripToContentValues(RequestedTrip insertTrip)
	{
		ContentValues returnValues = new ContentValues();

		returnValues.put(COLUMN_TRIP_ID, insertTrip.getTripID());
		returnValues.put(COLUMN_TIME_STAMP, insertTrip.getTimestamp().getTime());
		returnValues.put(COLUMN_AUTO_TIME_STAMP, insertTrip.getAutoTripStartTime().getTime());

		return returnValues;
	}
}
