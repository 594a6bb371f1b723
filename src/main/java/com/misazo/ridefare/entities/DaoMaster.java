/*
 * Defines a greenDAO schema at version 5 across ten entity DAOs. The static helpers create or drop
 * every table. OpenHelper builds the tables when a database is first opened, and DevOpenHelper
 * rebuilds them on upgrade. Each DaoMaster instance registers every DAO class, so newSession can
 * hand the resulting config map to a DaoSession.
 */
package com.misazo.ridefare.entities;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 5): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both SQLiteOpenHelper and AbstractDaoMaster, so raising it makes Android call
     * onUpgrade on databases stored at an older version.
     */
    public static final int SCHEMA_VERSION = 5;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists is forwarded to every DAO, so one flag governs all ten table creations.
        PassengerDao.createTable(db, ifNotExists);
        RegistrationStatusDao.createTable(db, ifNotExists);
        TripDao.createTable(db, ifNotExists);
        FareLocationDao.createTable(db, ifNotExists);
        FareCreditCardDao.createTable(db, ifNotExists);
        FareAddressDao.createTable(db, ifNotExists);
        DriverDao.createTable(db, ifNotExists);
        VehicleDao.createTable(db, ifNotExists);
        ScheduleItemDao.createTable(db, ifNotExists);
        LogEntryDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // ifExists is forwarded the same way to every table drop.
        PassengerDao.dropTable(db, ifExists);
        RegistrationStatusDao.dropTable(db, ifExists);
        TripDao.dropTable(db, ifExists);
        FareLocationDao.dropTable(db, ifExists);
        FareCreditCardDao.dropTable(db, ifExists);
        FareAddressDao.dropTable(db, ifExists);
        DriverDao.dropTable(db, ifExists);
        VehicleDao.dropTable(db, ifExists);
        ScheduleItemDao.dropTable(db, ifExists);
        LogEntryDao.dropTable(db, ifExists);
    }

    /**
     * Abstract because it leaves SQLiteOpenHelper's onUpgrade unimplemented, so each subclass must
     * decide how to migrate.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because Android calls onCreate only for a new database, where no table
            // exists yet.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Dropping every table and then calling onCreate discards all stored rows; an upgrade
            // from version 4 to 5, for example, leaves ten empty tables.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Each registered class gets a DaoConfig in daoConfigMap, and DaoSession looks up all ten of
     * these classes, so an entity DAO added to the schema must also be registered here.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(PassengerDao.class);
        registerDaoClass(RegistrationStatusDao.class);
        registerDaoClass(TripDao.class);
        registerDaoClass(FareLocationDao.class);
        registerDaoClass(FareCreditCardDao.class);
        registerDaoClass(FareAddressDao.class);
        registerDaoClass(DriverDao.class);
        registerDaoClass(VehicleDao.class);
        registerDaoClass(ScheduleItemDao.class);
        registerDaoClass(LogEntryDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses a session-wide identity scope, so a row loaded twice in that
        // session yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
