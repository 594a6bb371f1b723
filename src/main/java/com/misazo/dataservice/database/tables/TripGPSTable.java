/*
 * Holds location fixes grouped by trip, with the same columns and conversions as the general GPS
 * table. getListOfRecordLocations returns only the rows of one trip whose insurance status equals
 * the ID of a new InTripInsurance. Those rows come back in no specified order, since the query has
 * no ORDER BY, and with no cap on their number. clearTable(db, tripId) deletes a trip's rows, and
 * the row ID is not copied into the returned objects.
 */
package com.misazo.dataservice.database.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.misazo.dataservice.dataObjects.insuranceTypes.InTripInsurance;
import com.misazo.dataservice.dataObjects.location.RecordLocation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TripGPSTable {
    public static final String TABLE_NAME = "TripGPSTable";

    public static final String COLUMN_ID = "ID";
    public static final String COLUMN_TRIP_ID = "TripID";
    public static final String COLUMN_INSURANCE = "InsuranceStatus";

    public static final String COLUMN_PHONE_ID = "PhoneID";
    public static final String COLUMN_DATE = "Date";
    public static final String COLUMN_BEARING = "Bearing";
    public static final String COLUMN_SPEED = "Speed";
    public static final String COLUMN_ACCURACY = "Accuracy";
    public static final String COLUMN_LATITUDE = "Latitude";
    public static final String COLUMN_LONGITUDE = "Longitude";

    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    COLUMN_ID + " INTEGER PRIMARY KEY, " +
                    COLUMN_TRIP_ID + " TEXT, " +
                    COLUMN_INSURANCE+ " NUMBER, " +
                    COLUMN_PHONE_ID + " TEXT, " +
                    COLUMN_DATE + " NUMBER, " +
                    COLUMN_BEARING + " NUMBER, " +
                    COLUMN_SPEED + " NUMBER, " +
                    COLUMN_ACCURACY + " NUMBER, " +
                    COLUMN_LATITUDE + " NUMBER, " +
                    COLUMN_LONGITUDE + " NUMBER);";


    public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public TripGPSTable() {

    }

    public List<RecordLocation> getListOfRecordLocations(SQLiteDatabase sqLiteDatabase, int tripId) {
        // Both arguments are bound as text. TripID has TEXT affinity, so stored trip ids are kept
        // as text and match. The NUMBER insurance column applies numeric affinity to its argument
        // before comparing.
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME, null,
                COLUMN_TRIP_ID + "=? and " + COLUMN_INSURANCE + "=?",
                new String[]{String.valueOf(tripId), String.valueOf(new InTripInsurance().getID())},
                null, null, null);
        List<RecordLocation> recordLocations = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                recordLocations.add(convertCursorRecordLocation(cursor));
            }
            cursor.close();
        }
        return recordLocations;
    }

    public void insertRecordLocation(SQLiteDatabase sqLiteDatabase, RecordLocation recordLocation) {
        if (recordLocation != null) {
            sqLiteDatabase.insert(TABLE_NAME, null, convertRecordLocationToContentValues(recordLocation));
        }
    }

    /**
     * Deletes every row of the trip whatever its insurance status, including rows the read above
     * filters out.
     */
    public void clearTable(SQLiteDatabase sqLiteDatabase, int tripId) {
        sqLiteDatabase.delete(TABLE_NAME, COLUMN_TRIP_ID + "=?", new String[]{String.valueOf(tripId)});
    }

    private RecordLocation convertCursorRecordLocation(Cursor cur) {
        RecordLocation recordLocation = new RecordLocation();
        // TripID is held as text, and getInt converts the stored digits back to an int.
        recordLocation.setTripID(cur.getInt(cur.getColumnIndex(COLUMN_TRIP_ID)));
        recordLocation.setInsuranceStatus(cur.getInt(cur.getColumnIndex(COLUMN_INSURANCE)));
        recordLocation.setPhoneID(cur.getString(cur.getColumnIndex(COLUMN_PHONE_ID)));
        recordLocation.setDate(new Date(cur.getLong(cur.getColumnIndex(COLUMN_DATE))));
        recordLocation.setBearing(cur.getFloat(cur.getColumnIndex(COLUMN_BEARING)));
        recordLocation.setSpeed(cur.getFloat(cur.getColumnIndex(COLUMN_SPEED)));
        recordLocation.setAccuracy(cur.getFloat(cur.getColumnIndex(COLUMN_ACCURACY)));
        recordLocation.setLatitude(cur.getDouble(cur.getColumnIndex(COLUMN_LATITUDE)));
        recordLocation.setLongitude(cur.getDouble(cur.getColumnIndex(COLUMN_LONGITUDE)));
        return recordLocation;
    }

    private ContentValues convertRecordLocationToContentValues(RecordLocation recordLocation) {
        ContentValues cv = new ContentValues();
        // ID is omitted so SQLite assigns a new row ID.
        cv.put(COLUMN_TRIP_ID, recordLocation.getTripID());
        cv.put(COLUMN_INSURANCE, recordLocation.getInsuranceStatus());
        cv.put(COLUMN_PHONE_ID, recordLocation.getPhoneID());
        // getDate() must not be null, since getTime() is called on it; dates are kept as epoch
        // milliseconds.
        cv.put(COLUMN_DATE, recordLocation.getDate().getTime());
        cv.put(COLUMN_BEARING, recordLocation.getBearing());
        cv.put(COLUMN_SPEED, recordLocation.getSpeed());
        cv.put(COLUMN_ACCURACY, recordLocation.getAccuracy());
        cv.put(COLUMN_LATITUDE, recordLocation.getLatitude());
        cv.put(COLUMN_LONGITUDE, recordLocation.getLongitude());
        return cv;
    }
}
