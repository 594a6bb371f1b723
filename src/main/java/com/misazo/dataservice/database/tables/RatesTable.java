/*
 * Caches a set of rate entries, one row per RateDetails, replacing the whole set on each save.
 * insertRates empties the table and then inserts every entry inside one transaction.
 * getRateDetails reads all rows back in table order, turning the vehicle type column into an int
 * and each fee column into a double through getMoney. The write side and the read side must
 * therefore agree on the fee text format.
 */
package com.misazo.dataservice.database.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.misazo.dataservice.RateDetails;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RatesTable {
    public static final String TABLE_NAME = "RatesTable";

    public static final String COLUMN_TYPE = "VehicleType";

    public static final String COLUMN_BASE_FEE = "BaseFee";
    public static final String COLUMN_FEE_PER_MILE = "FeePerMile";
    public static final String COLUMN_FEE_PER_MINUTE = "FeePerMinute";
    public static final String COLUMN_FARE_FEE = "FareFee";
    public static final String COLUMN_CANCELLATION_FEE= "CancellationFee";
    public static final String COLUMN_MINIMUM_TRIP_COST= "MinimumTripCost";

    /**
     * Text such as "$2.50" is not a well-formed number, so these NUMERIC-affinity fee columns keep
     * it as text, which getMoney relies on.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    COLUMN_TYPE + " NUMBER, " +
                    COLUMN_BASE_FEE + " NUMBER, " +
                    COLUMN_FEE_PER_MILE + " NUMBER, " +
                    COLUMN_FEE_PER_MINUTE + " NUMBER, " +
                    COLUMN_FARE_FEE + " NUMBER, " +
                    COLUMN_CANCELLATION_FEE + " NUMBER, " +
                    COLUMN_MINIMUM_TRIP_COST + " NUMBER)";


    public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public RatesTable() {

    }

    public List<RateDetails> getRateDetails(SQLiteDatabase sqLiteDatabase) {
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME, null, null, null, null, null, null);
        List<RateDetails> rateDetails = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                rateDetails.add(convertCursorToToken(cursor));
            }
            cursor.close();
        }
        return rateDetails;
    }

    public void insertRates(SQLiteDatabase sqLiteDatabase, List<RateDetails> rateDetails) {
        // This clear runs before the transaction begins, so a rollback of the inserts below does
        // not bring the earlier rows back.
        clearTable(sqLiteDatabase);
        sqLiteDatabase.beginTransaction();
        try {
            for (RateDetails rateDetail : rateDetails) {
                sqLiteDatabase.insert(TABLE_NAME, null, convertRateToContentValues(rateDetail));
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    public void clearTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("delete from " + TABLE_NAME);
    }

    private RateDetails convertCursorToToken(Cursor cur) {
        RateDetails rateDetails = new RateDetails();
        // The type is stored as the int from getVehicleType().getType() and rebuilt here through
        // setVehicleTypeInt.
        rateDetails.setVehicleTypeInt(cur.getInt(cur.getColumnIndex(COLUMN_TYPE)));
        rateDetails.setFlagDropFee(getMoney(cur, COLUMN_BASE_FEE));
        rateDetails.setFeePerMile(getMoney(cur, COLUMN_FEE_PER_MILE));
        rateDetails.setFeePerMinute(getMoney(cur, COLUMN_FEE_PER_MINUTE));
        rateDetails.setFareFee(getMoney(cur, COLUMN_FARE_FEE));
        rateDetails.setCancellationFee(getMoney(cur, COLUMN_CANCELLATION_FEE));
        rateDetails.setMinimumTripCost(getMoney(cur, COLUMN_MINIMUM_TRIP_COST));
        return rateDetails;
    }

    /**
     * The fees are stored as the currency text that RateDetails gives, such as "$2.50".
     */
    private double getMoney(Cursor cur, String column) {
        try {
            // Parsed with a US currency format, "$2.50" yields 2.5. Text that does not match the
            // format, such as a value without the leading dollar sign, throws ParseException and
            // becomes 0.
            return NumberFormat.getCurrencyInstance(Locale.US).parse(cur.getString(cur.getColumnIndex(column))).doubleValue();
        } catch (ParseException e) {
            return 0;
        }
    }

    private ContentValues convertRateToContentValues(RateDetails rateDetails) {
        ContentValues cv = new ContentValues();
        // getVehicleType() must not be null, since getType() is called on it.
        cv.put(COLUMN_TYPE, rateDetails.getVehicleType().getType());
        cv.put(COLUMN_BASE_FEE, rateDetails.getFlagDropFee());
        cv.put(COLUMN_FEE_PER_MILE, rateDetails.getFeePerMile());
        cv.put(COLUMN_FEE_PER_MINUTE, rateDetails.getFeePerMinute());
        cv.put(COLUMN_FARE_FEE, rateDetails.getFareFee());
        cv.put(COLUMN_CANCELLATION_FEE, rateDetails.getCancellationFee());
        cv.put(COLUMN_MINIMUM_TRIP_COST, rateDetails.getMinimumTripCost());
        return cv;
    }
}
