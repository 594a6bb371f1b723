/*
 * Queues driver trip-finish records in a table and reads them back as DriverFinishTrip objects.
 * TripID is UNIQUE, so SQLite rejects a second row for the same trip; SQLiteDatabase.insert
 * reports that as a -1 return rather than throwing, and the return is ignored here, so the first
 * stored record for a trip is kept. Rows are removed per trip with clearTable(db, tripID) or all
 * at once with clearTable(db).
 */
package com.misazo.dataservice.database.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.misazo.dataservice.dataObjects.trip.DriverFinishTrip;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SubmitDriverFinishTable {
    public static final String TABLE_NAME = "SubmitDriverFinishTable";

    public static final String COLUMN_ID = "ID";
    public static final String COLUMN_TRIP_ID = "TripID";
    public static final String COLUMN_COMMENT = "Comment";
    public static final String COLUMN_ADDITIONAL_AMOUNT = "AdditionalAmount";
    public static final String COLUMN_APPROVED_PASSENGER = "ApprovePassenger";
    public static final String COLUMN_TIME_STAMP = "Timestamp";

    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    COLUMN_ID + " INTEGER PRIMARY KEY, " +
                    COLUMN_TRIP_ID + " INTEGER unique, " +
                    COLUMN_COMMENT + " TEXT, " +
                    COLUMN_ADDITIONAL_AMOUNT+ " NUMBER, " +
                    COLUMN_APPROVED_PASSENGER+ " NUMBER, " +
                    COLUMN_TIME_STAMP + " NUMBER);";

    public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public SubmitDriverFinishTable() {

    }

    public List<DriverFinishTrip> getListOfDriverFinishTrip(SQLiteDatabase sqLiteDatabase) {
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME, null, null, null, null, null, null);
        List<DriverFinishTrip> driverFinishTripList = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                driverFinishTripList.add(convertCursorDriverFinishTrip(cursor));
            }
            cursor.close();
        }
        return driverFinishTripList;
    }

    public void insertDriverFinishTrip(SQLiteDatabase sqLiteDatabase, DriverFinishTrip driverFinishTrip) {
        if (driverFinishTrip != null) {
            sqLiteDatabase.insert(TABLE_NAME, null, convertDriverFinishTripToContentValues(driverFinishTrip));
        }
    }

    public void clearTable(SQLiteDatabase sqLiteDatabase, int tripID) {
        // Because TripID is unique, this removes at most one row.
        sqLiteDatabase.delete(TABLE_NAME, COLUMN_TRIP_ID + "=?", new String[]{String.valueOf(tripID)});
    }

    public void clearTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("delete from " + TABLE_NAME);
    }

    private DriverFinishTrip convertCursorDriverFinishTrip(Cursor cur) {
        // A NULL column stays null, 1 becomes true and any other number becomes false.
        Boolean isFeeAccepted = null;
        if (!cur.isNull(cur.getColumnIndex(COLUMN_APPROVED_PASSENGER))) {
            isFeeAccepted = cur.getInt(cur.getColumnIndex(COLUMN_APPROVED_PASSENGER)) == 1;
        }
        // Kept as a nullable Double so a NULL column reads back as null rather than 0.
        Double additionalAmount = null;
        if (!cur.isNull(cur.getColumnIndex(COLUMN_ADDITIONAL_AMOUNT))){
            additionalAmount = cur.getDouble(cur.getColumnIndex(COLUMN_ADDITIONAL_AMOUNT));
        }
        // The row ID is not read back; trips are identified only by TripID.
        return new DriverFinishTrip.Builder()
                .tripID(cur.getInt(cur.getColumnIndex(COLUMN_TRIP_ID)))
                .comment(cur.getString(cur.getColumnIndex(COLUMN_COMMENT)))
                .additionalAmount(additionalAmount)
                .approvePassenger(isFeeAccepted)
                .date(new Date(cur.getLong(cur.getColumnIndex(COLUMN_TIME_STAMP))))
                .build();
    }

    private ContentValues convertDriverFinishTripToContentValues(DriverFinishTrip driverFinishTrip) {
        ContentValues cv = new ContentValues();
        // ID is left out so SQLite assigns it.
        cv.put(COLUMN_TRIP_ID, driverFinishTrip.getTripID());
        cv.put(COLUMN_COMMENT, driverFinishTrip.getComment());
        // A null amount is stored as NULL, which the reader turns back into null.
        cv.put(COLUMN_ADDITIONAL_AMOUNT, driverFinishTrip.getAdditionalAmount());
        // Android binds a Boolean as 1 or 0, matching the == 1 check in the reader.
        cv.put(COLUMN_APPROVED_PASSENGER, driverFinishTrip.isApprovePassenger());
        // getDate() must not be null, since getTime() is called on it.
        cv.put(COLUMN_TIME_STAMP, driverFinishTrip.getDate().getTime());
        return cv;
    }
}
