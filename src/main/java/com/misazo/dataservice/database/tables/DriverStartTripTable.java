/*
 * Queues trip starts reported by the driver. Each StartTrip is flattened into one row holding its
 * trip ID, its start time in epoch milliseconds and the four fields of its fare location. Reading
 * the list rebuilds both objects from those columns. Rows are removed one trip at a time or all
 * together, and TripID is unique, so at most one start row exists per trip.
 */
package com.misazo.dataservice.database.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.misazo.dataservice.dataObjects.trip.FareLocation;
import com.misazo.dataservice.dataObjects.trip.StartTrip;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DriverStartTripTable
{
	/**
	 * The stored table name differs from the class name, so raw SQL against this table must use
	 * this constant rather than the class name.
	 */
	public static final String TABLE_NAME = "DriverStartTable";

	public static final String COLUMN_ID = "ID";
	public static final String COLUMN_TRIP_ID = "TripID";
	public static final String COLUMN_TIME_STAMP = "Timestamp";
	public static final String COLUMN_AUTO_TIME_STAMP = "AutoTimestamp";

	public static final String COLUMN_FARE_LOCATION_ADDRESS = "FareLocationAddress";
	public static final String COLUMN_FARE_LOCATION_ACCURACY = "FareLocationAccuracy";
	public static final String COLUMN_FARE_LOCATION_LATITUDE = "FareLocationLatitude";
	public static final String COLUMN_FARE_LOCATION_LONGITUDE = "FareLocationLongitude";

	/**
	 * With TripID unique, inserting a second start for the same trip makes SQLiteDatabase.insert
	 * return -1 instead of throwing, and the earlier row is kept.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
			+ " (" + COLUMN_ID + " INTEGER PRIMARY KEY, "
			+ COLUMN_TRIP_ID + " INTEGER unique, "
			+ COLUMN_TIME_STAMP + " NUMBER, "
			+ COLUMN_AUTO_TIME_STAMP + " NUMBER, "
			+ COLUMN_FARE_LOCATION_ADDRESS + " TEXT, "
			+ COLUMN_FARE_LOCATION_ACCURACY + " NUMBER, "
			+ COLUMN_FARE_LOCATION_LATITUDE + " NUMBER, "
			+ COLUMN_FARE_LOCATION_LONGITUDE + " NUMBER)";

	public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

	public List<StartTrip> getListOfDriverStart(SQLiteDatabase readableDatabase)
	{
		Cursor listCursor = readableDatabase.query(TABLE_NAME, null, null, null, null, null, null);

		List<StartTrip> returnList = new ArrayList<>();

		if (listCursor != null)
		{
			while (listCursor.moveToNext())
			{
				returnList.add(convertCursorStartTrip(listCursor));
			}

			listCursor.close();
		}

		return returnList;
	}

	public void insertStartTrip(SQLiteDatabase writableDatabase, StartTrip trip)
	{
		// A null trip is ignored. A non-null trip must carry a start time and a fare location,
		// because both are dereferenced while building the row.
		if (trip != null)
		{
			writableDatabase.insert(TABLE_NAME, null, convertStartTripToContentValues(trip));
		}
	}

	public void clearTable(SQLiteDatabase writableDatabase, int tripID)
	{
		// Deletes only the row whose TripID matches; the no-argument overload below deletes every
		// row.
		writableDatabase.delete(TABLE_NAME, COLUMN_TRIP_ID + "=?", new String[]
				{String.valueOf(tripID)});
	}

	public void clearTable(SQLiteDatabase writableDatabase)
	{
		writableDatabase.execSQL("delete from " + TABLE_NAME);
	}

	private StartTrip convertCursorStartTrip(Cursor cursor)
	{
		StartTrip returnStartTrip = new StartTrip();

		returnStartTrip.setTripID(cursor.getInt(cursor.getColumnIndex(COLUMN_TRIP_ID)));
		Date startDate = new Date();
		startDate.setTime(cursor.getLong(cursor.getColumnIndex(COLUMN_TIME_STAMP)));
		returnStartTrip.setStartTime(startDate);

		// The fare location is read from the same cursor row, so the cursor is passed on at its
		// current position without a second query.
		returnStartTrip.setFareLocation(convertCursorToFareLocation(cursor));

		return returnStartTrip;
	}

	private FareLocation convertCursorToFareLocation(Cursor cursor)
	{
		FareLocation returnLocation = new FareLocation();

		returnLocation.setAddress(cursor.getString(cursor.getColumnIndex(COLUMN_FARE_LOCATION_ADDRESS)));
		// Accuracy, latitude and longitude come back as doubles from the NUMBER columns.
		returnLocation.setAccuracy(cursor.getDouble(cursor.getColumnIndex(COLUMN_FARE_LOCATION_ACCURACY)));
		returnLocation.setLatitude(cursor.getDouble(cursor.getColumnIndex(COLUMN_FARE_LOCATION_LATITUDE)));
		returnLocation.setLongitude(cursor.getDouble(cursor.getColumnIndex(COLUMN_FARE_LOCATION_LONGITUDE)));

		return returnLocation;
	}

	private ContentValues convertStartTripToContentValues(StartTrip trip)
	{
		ContentValues returnValues = new ContentValues();

		returnValues.put(COLUMN_TRIP_ID, trip.getTripID());
		returnValues.put(COLUMN_TIME_STAMP, trip.getStartTime().getTime());

		// The nested location is flattened into four columns of this same row, so
		// convertCursorToFareLocation must read back exactly these column names.
		FareLocation fareLocation = trip.getFareLocation();
		returnValues.put(COLUMN_FARE_LOCATION_ADDRESS, fareLocation.getAddress());
		returnValues.put(COLUMN_FARE_LOCATION_ACCURACY, fareLocation.getAccuracy());
		returnValues.put(COLUMN_FARE_LOCATION_LATITUDE, fareLocation.getLatitude());
		returnValues.put(COLUMN_FARE_LOCATION_LONGITUDE, fareLocation.getLongitude());
		return returnValues;
	}
}
