/*
 * Stores recorded location fixes in a SQLite table and reads them back as RecordLocation objects,
 * newest first and at most MAX_GPS_COUNT per read. The class holds no connection; each public
 * method works on the SQLiteDatabase the caller passes in. Rows enter one at a time through
 * insertRecordLocation and convertRecordLocationToContentValues, and leave through
 * convertCursorRecordLocation. That reader also copies each row ID, so the caller can later delete
 * exactly the rows it read by handing the same list to clearTable(db, records).
 */
package com.misazo.dataservice.database.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.misazo.dataservice.dataObjects.location.RecordLocation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GPSTable {
    /**
     * Upper bound on how many rows one getListOfRecordLocations call returns; with 250 stored rows
     * a call returns the 100 newest and leaves the other 150 in the table.
     */
    private static int MAX_GPS_COUNT = 100;

    public static final String TABLE_NAME = "GPSTable";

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

    /**
     * ID is an INTEGER PRIMARY KEY, so SQLite assigns it on insert when no value is given. NUMBER
     * is not a SQLite type name, so those columns get NUMERIC affinity.
     */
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

    public GPSTable() {

    }

    public List<RecordLocation> getListOfRecordLocations(SQLiteDatabase sqLiteDatabase) {
        // No selection is given, and sorting by Date descending is what makes the cap below keep
        // the newest fixes rather than arbitrary ones.
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME, null, null, null, null, null, COLUMN_DATE + " DESC");
        List<RecordLocation> recordLocations = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                recordLocations.add(convertCursorRecordLocation(cursor));
                // The size is checked after each add, so the list holds exactly MAX_GPS_COUNT
                // entries when the table has that many or more.
                if (recordLocations.size() == MAX_GPS_COUNT) {
                    break;
                }
            }
            // Reached after the break as well, so the cursor is closed whether or not the cap was
            // hit.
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
     * Deletes each given record by its row ID inside one transaction. The caller's list is emptied
     * only after every delete succeeded. On an exception the trace is printed, the transaction is
     * not marked successful, endTransaction rolls all the deletes back, and the list keeps its
     * entries.
     */
    public void clearTable(SQLiteDatabase sqLiteDatabase, List<RecordLocation> records) {
        sqLiteDatabase.beginTransaction();
        try {
            for (RecordLocation record : records) {
                sqLiteDatabase.delete(TABLE_NAME, COLUMN_ID + "=?", new String[]{String.valueOf(record.getId())});
            }
            records.clear();
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * Removes every row without a transaction or filter, unlike the overload above that removes
     * only listed rows.
     */
    public void clearTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("delete from " + TABLE_NAME);
    }

    private RecordLocation convertCursorRecordLocation(Cursor cur) {
        RecordLocation recordLocation = new RecordLocation();
        // The row ID must be copied here for clearTable(db, records) to match rows later.
        recordLocation.setId(cur.getInt(cur.getColumnIndex(COLUMN_ID)));
        // A NULL TripID is skipped, leaving whatever default RecordLocation holds.
        if (!cur.isNull(cur.getColumnIndex(COLUMN_TRIP_ID))) {
            recordLocation.setTripID(cur.getInt(cur.getColumnIndex(COLUMN_TRIP_ID)));
        }
        recordLocation.setInsuranceStatus(cur.getInt(cur.getColumnIndex(COLUMN_INSURANCE)));
        recordLocation.setPhoneID(cur.getString(cur.getColumnIndex(COLUMN_PHONE_ID)));
        // Dates are stored as epoch milliseconds, mirroring getTime() in the writer.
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
        // ID is left out so SQLite assigns a fresh one for each insert.
        cv.put(COLUMN_TRIP_ID, recordLocation.getTripID());
        cv.put(COLUMN_INSURANCE, recordLocation.getInsuranceStatus());
        cv.put(COLUMN_PHONE_ID, recordLocation.getPhoneID());
        // getDate() must not be null here, since getTime() is called on it.
        cv.put(COLUMN_DATE, recordLocation.getDate().getTime());
        cv.put(COLUMN_BEARING, recordLocation.getBearing());
        cv.put(COLUMN_SPEED, recordLocation.getSpeed());
        cv.put(COLUMN_ACCURACY, recordLocation.getAccuracy());
        cv.put(COLUMN_LATITUDE, recordLocation.getLatitude());
        cv.put(COLUMN_LONGITUDE, recordLocation.getLongitude());
        return cv;
    }
}
