/*
 * Owns the app's local SQLite database, FareDatabase.db, through SQLiteOpenHelper, which calls
 * onCreate to build the eleven tables when the file is new and onUpgrade when the stored version
 * is below DATABASE_VERSION. Upgrades do not migrate data: every table is dropped and recreated,
 * so all locally stored rows are lost whenever the version is raised.
 */
package com.misazo.dataservice.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper
{
   public static final String DATABASE_NAME = "FareDatabase.db";
   /**
    * Raising this number makes SQLiteOpenHelper run onUpgrade on the next open, which wipes every
    * table.
    */
   public static final int    DATABASE_VERSION = 14;


   public DatabaseHelper(Context context)
   {
      // A null cursor factory selects the default cursors; the file is not opened until a readable
      // or writable database is requested.
      super(context, DATABASE_NAME, null, DATABASE_VERSION);
   }


   @Override
   public void onCreate(SQLiteDatabase db)
   {
      db.execSQL("CREATE TABLE GcmTable (Token TEXT)");

      db.execSQL("CREATE TABLE AccessTokenTable (ID TEXT, Type TEXT, Expiration NUMBER)");

      // GPSTable and TripGPSTable have identical columns; an INTEGER PRIMARY KEY column aliases
      // SQLite's rowid, so inserting a null ID assigns the next number. NUMBER is not a native
      // SQLite type, so these columns get NUMERIC affinity.
      db.execSQL("CREATE TABLE GPSTable (ID INTEGER PRIMARY KEY, TripID TEXT, InsuranceStatus NUMBER, PhoneID TEXT, Date NUMBER, Bearing NUMBER, Speed NUMBER, Accuracy NUMBER, Latitude NUMBER, Longitude NUMBER);");

      db.execSQL("CREATE TABLE CurrentUserTable (User TEXT)");

      db.execSQL("CREATE TABLE RatesTable (VehicleType NUMBER, BaseFee NUMBER, FeePerMile NUMBER, FeePerMinute NUMBER, FareFee NUMBER, CancellationFee NUMBER, MinimumTripCost NUMBER)");

      db.execSQL("CREATE TABLE TripGPSTable (ID INTEGER PRIMARY KEY, TripID TEXT, InsuranceStatus NUMBER, PhoneID TEXT, Date NUMBER, Bearing NUMBER, Speed NUMBER, Accuracy NUMBER, Latitude NUMBER, Longitude NUMBER);");

      // TripID is unique here and in the next three tables, so a second row for the same trip
      // fails on insert unless a conflict strategy such as replace is used.
      db.execSQL("CREATE TABLE EndTripsTable (ID INTEGER PRIMARY KEY, TripID INTEGER unique, EndTime NUMBER, Distance NUMBER, Address TEXT, FareLocationAddress TEXT, FareLocationAccuracy NUMBER, FareLocationLatitude NUMBER, FareLocationLongitude NUMBER)");

      db.execSQL("CREATE TABLE SubmitDriverFinishTable (ID INTEGER PRIMARY KEY, TripID INTEGER unique, Comment TEXT, AdditionalAmount NUMBER, ApprovePassenger NUMBER, Timestamp NUMBER);");

      db.execSQL("CREATE TABLE DriverArrivedTable (ID INTEGER PRIMARY KEY, TripID INTEGER unique, Timestamp NUMBER, AutoTimestamp NUMBER);");

      db.execSQL("CREATE TABLE DriverStartTable (ID INTEGER PRIMARY KEY, TripID INTEGER unique, Timestamp NUMBER, AutoTimestamp NUMBER, FareLocationAddress TEXT, FareLocationAccuracy NUMBER, FareLocationLatitude NUMBER, FareLocationLongitude NUMBER)");

      // Unlike the trip tables above, TripID here has no unique constraint, so one trip can appear
      // in several rows.
      db.execSQL("CREATE TABLE AvailableRequestTable (ID INTEGER PRIMARY KEY, TripID NUMBER, TimeStamp NUMBER);");
   }


   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
   {
      // Every table created in onCreate must be dropped here, or the CREATE TABLE statements in
      // onCreate fail for any table still present.
      db.execSQL("DROP TABLE IF EXISTS GcmTable");
      db.execSQL("DROP TABLE IF EXISTS AccessTokenTable");
      db.execSQL("DROP TABLE IF EXISTS GPSTable");
      db.execSQL("DROP TABLE IF EXISTS CurrentUserTable");
      db.execSQL("DROP TABLE IF EXISTS RatesTable");
      db.execSQL("DROP TABLE IF EXISTS TripGPSTable");
      db.execSQL("DROP TABLE IF EXISTS EndTripsTable");
      db.execSQL("DROP TABLE IF EXISTS SubmitDriverFinishTable");
      db.execSQL("DROP TABLE IF EXISTS DriverArrivedTable");
      db.execSQL("DROP TABLE IF EXISTS DriverStartTable");
      db.execSQL("DROP TABLE IF EXISTS AvailableRequestTable");

      // Rebuilds an empty schema at the current version; oldVersion and newVersion are never
      // consulted.
      onCreate(db);
   }

}
