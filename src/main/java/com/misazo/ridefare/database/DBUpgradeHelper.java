/*
 * Opens the app's SQLite database at schema version 5. Both creation and upgrade drop every entity
 * table and rebuild them through DaoMaster. No data is migrated, so any version change discards
 * all stored rows. onUpgrade reuses onCreate, which drops tables itself, so the create path works
 * on an empty database or one that already has tables.
 */
package com.misazo.ridefare.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.misazo.ridefare.entities.DaoMaster;
import com.misazo.ridefare.entities.DriverDao;
import com.misazo.ridefare.entities.FareAddressDao;
import com.misazo.ridefare.entities.FareCreditCardDao;
import com.misazo.ridefare.entities.FareLocationDao;
import com.misazo.ridefare.entities.PassengerDao;
import com.misazo.ridefare.entities.RegistrationStatusDao;
import com.misazo.ridefare.entities.ScheduleItemDao;
import com.misazo.ridefare.entities.TripDao;
import com.misazo.ridefare.entities.VehicleDao;

public class DBUpgradeHelper extends SQLiteOpenHelper {

    public DBUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // Raising this number runs onUpgrade on existing databases, and onUpgrade wipes every
        // table.
        super(context, name, factory, 5);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Dropping first lets onCreate run safely on a database that already holds tables, as
        // happens when onUpgrade calls it.
        dropAllTables(db);
        DaoMaster.createAllTables(db, true);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);
        dropAllTables(db);
        onCreate(db);
    }

    /**
     * Each dropTable call passes true, so a table that does not exist is skipped instead of
     * raising an error.
     */
    public void dropAllTables(SQLiteDatabase db) {
        FareAddressDao.dropTable(db, true);
        DriverDao.dropTable(db, true);
        FareCreditCardDao.dropTable(db, true);
        FareLocationDao.dropTable(db, true);
        PassengerDao.dropTable(db, true);
        RegistrationStatusDao.dropTable(db, true);
        ScheduleItemDao.dropTable(db, true);
        VehicleDao.dropTable(db, true);
        TripDao.dropTable(db, true);
        VehicleDao.dropTable(db, true);
    }
}
