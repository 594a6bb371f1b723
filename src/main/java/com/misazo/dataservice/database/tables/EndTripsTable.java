/*
 * Holds finished trips until they are removed. Each EndTrip is flattened into one row with its
 * trip ID, its end time in epoch milliseconds, its distance and address, and the four
 * fare-location fields. getEndTrips rebuilds the full list. insertEndTrip first checks for an
 * existing row with the same trip ID and writes inside a transaction, and removeEndTrip deletes by
 * trip ID.
 */
package com.misazo.dataservice.database.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.misazo.dataservice.dataObjects.trip.EndTrip;
import com.misazo.dataservice.dataObjects.trip.FareLocation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EndTripsTable
{
	public static final String TABLE_NAME = "EndTripsTable";

	public static final String COLUMN_ID = "ID";
	public static final String COLUMN_TRIP_ID = "TripID";
	public static final String COLUMN_END_TIME = "EndTime";
	public static final String COLUMN_DISTANCE = "Distance";
	public static final String COLUMN_ADDRESS = "Address";

	public static final String COLUMN_FARE_LOCATION_ADDRESS = "FareLocationAddress";
	public static final String COLUMN_FARE_LOCATION_ACCURACY = "FareLocationAccuracy";
	public static final String COLUMN_FARE_LOCATION_LATITUDE = "FareLocationLatitude";
	public static final String COLUMN_FARE_LOCATION_LONGITUDE = "FareLocationLongitude";

	/**
	 * Address and FareLocationAddress are separate columns: the first comes from the trip itself,
	 * the second from its fare location.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
			+ " (" + COLUMN_ID + " INTEGER PRIMARY KEY, "
			+ COLUMN_TRIP_ID + " INTEGER unique, "
			+ COLUMN_END_TIME + " NUMBER, "
			+ COLUMN_DISTANCE + " NUMBER, "
			+ COLUMN_ADDRESS + " TEXT, "
			+ COLUMN_FARE_LOCATION_ADDRESS + " TEXT, "
			+ COLUMN_FARE_LOCATION_ACCURACY + " NUMBER, "
			+ COLUMN_FARE_LOCATION_LATITUDE + " NUMBER, "
			+ COLUMN_FARE_LOCATION_LONGITUDE + " NUMBER)";

	public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

	public List<EndTrip> getEndTrips(SQLiteDatabase readableDatabase)
	{
		Cursor listCursor = readableDatabase.query(TABLE_NAME, null, null, null, null, null, null);

		List<EndTrip> returnList = new ArrayList<>();

		if (listCursor != null)
		{
			while (listCursor.moveToNext())
			{
				returnList.add(convertCursorToEndTrip(listCursor));
			}

			listCursor.close();
		}

		return returnList;
	}

	public void insertEndTrip(SQLiteDatabase writableDatabase, EndTrip trip)
	{
		// The lookup skips the insert when a row for this trip ID already exists, so a repeated
		// end-trip report keeps the first one stored.
		if(!hasEndTrip(writableDatabase, trip))
		{
			// The transaction also wraps building the row. An exception thrown by
			// convertEndTripToContentValues is therefore caught and printed,
			// setTransactionSuccessful is never reached, and endTransaction rolls the work back.
			writableDatabase.beginTransaction();
			try
			{
				writableDatabase.insert(TABLE_NAME, null, convertEndTripToContentValues(trip));
				writableDatabase.setTransactionSuccessful();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				writableDatabase.endTransaction();
			}
		}
	}

	private boolean hasEndTrip(SQLiteDatabase readableDatabase, EndTrip trip)
	{
		// Only the row count matters here; the cursor is closed straight after counting.
		Cursor cursor = readableDatabase.query(TABLE_NAME, null, COLUMN_TRIP_ID + "=?", new String[]{String.valueOf(trip.getTripID())}, null, null, null);

		// Because TripID is unique, the count is 1 when the trip is stored and 0 otherwise; a null
		// cursor counts as absent.
		boolean returnValue = cursor != null && cursor.getCount() > 0;

		if (cursor != null)
		{
			cursor.close();
		}

		return returnValue;
	}

	public void removeEndTrip(SQLiteDatabase writableDatabase, EndTrip trip)
	{
		// A null trip does nothing. Otherwise the delete removes the row for its trip ID, and
		// there is at most one.
		if (trip != null)
		{
			writableDatabase.delete(TABLE_NAME, COLUMN_TRIP_ID + "=?", new String[]
					{String.valueOf(trip.getTripID())});
		}
	}

	private EndTrip convertCursorToEndTrip(Cursor cursor)
	{
		EndTrip returnTrip = new EndTrip();

		returnTrip.setTripID(cursor.getInt(cursor.getColumnIndex(COLUMN_TRIP_ID)));
		returnTrip.setFareLocation(convertCursorToFareLocation(cursor));
		// Distance goes through the NUMBER column unchanged, as whatever value getDistanceMeters
		// returned when the row was written.
		returnTrip.setDistanceMeters(cursor.getDouble(cursor.getColumnIndex(COLUMN_DISTANCE)));
		returnTrip.setAddress(cursor.getString(cursor.getColumnIndex(COLUMN_ADDRESS)));

		Date date = new Date();
		date.setTime(cursor.getLong(cursor.getColumnIndex(COLUMN_END_TIME)));
		returnTrip.setEndTime(date);

		return returnTrip;
	}

	private FareLocation convertCursorToFareLocation(Cursor cursor)
	{
		FareLocation returnLocation = new FareLocation();

		returnLocation.setAddress(cursor.getString(cursor.getColumnIndex(COLUMN_FARE_LOCATION_ADDRESS)));
		returnLocation.setAccuracy(cursor.getDouble(cursor.getColumnIndex(COLUMN_FARE_LOCATION_ACCURACY)));
		returnLocation.setLatitude(cursor.getDouble(cursor.getColumnIndex(COLUMN_FARE_LOCATION_LATITUDE)));
		returnLocation.setLongitude(cursor.getDouble(cursor.getColumnIndex(COLUMN_FARE_LOCATION_LONGITUDE)));

		return returnLocation;
	}

	private ContentValues convertEndTripToContentValues(EndTrip trip)
	{
		ContentValues returnValues = new ContentValues();

		returnValues.put(COLUMN_TRIP_ID, trip.getTripID());
		// End time and fare location are dereferenced here, so a trip missing either fails at this
		// point. When the call comes from insertEndTrip, that failure is caught there and nothing
		// is inserted.
		returnValues.put(COLUMN_END_TIME, trip.getEndTime().getTime());
		returnValues.put(COLUMN_DISTANCE, trip.getDistanceMeters());
		returnValues.put(COLUMN_ADDRESS, trip.getAddress());

		FareLocation fareLocation = trip.getFareLocation();
		returnValues.put(COLUMN_FARE_LOCATION_ADDRESS, fareLocation.getAddress());
		returnValues.put(COLUMN_FARE_LOCATION_ACCURACY, fareLocation.getAccuracy());
		returnValues.put(COLUMN_FARE_LOCATION_LATITUDE, fareLocation.getLatitude());
		returnValues.put(COLUMN_FARE_LOCATION_LONGITUDE, fareLocation.getLongitude());

		return returnValues;
	}
}
