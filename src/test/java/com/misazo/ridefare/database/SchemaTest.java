/*
 * Checks the greenDAO schema in the file "FarePassengerDB". Opening it creates the expected set of
 * tables. After an upgrade from an older schema version, every table exists again but holds no
 * rows. Deep loads resolve a schedule item's vehicle, driver and two addresses, and a registration
 * status's passenger, from their foreign keys.
 */
package com.misazo.ridefare.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.misazo.ridefare.entities.DaoMaster;
import com.misazo.ridefare.entities.DaoSession;
import com.misazo.ridefare.entities.Driver;
import com.misazo.ridefare.entities.FareAddress;
import com.misazo.ridefare.entities.Passenger;
import com.misazo.ridefare.entities.RegistrationStatus;
import com.misazo.ridefare.entities.ScheduleItem;
import com.misazo.ridefare.entities.Vehicle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

/** Table creation and upgrade, and the relations that join the tables. */
@RunWith(RobolectricTestRunner.class)
public class SchemaTest {

    /**
     * A sorted set of the expected table names, compared with the set that tables() returns.
     */
    private static final Set<String> TABLES = new TreeSet<>(java.util.Arrays.asList("DRIVER", "FARE_ADDRESS",
            "FARE_CREDIT_CARD", "FARE_LOCATION", "LOG_ENTRY", "PASSENGER", "REGISTRATION_STATUS", "SCHEDULE_ITEM",
            "TRIP", "VEHICLE"));

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void devOpenHelperCreatesEveryTableAndAnUpgradeRebuildsThemEmpty() {
        // The database name "FarePassengerDB" is used in both tests. The null argument is the
        // cursor factory.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "FarePassengerDB", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        assertEquals(TABLES, tables(db));
        // Adds a row, so the upgrade's effect on existing data can be seen.
        new DaoMaster(db).newSession().getPassengerDao().insert(new Passenger(1L));
        // Sets the stored version one below the current schema version, so the next open calls
        // onUpgrade.
        db.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        helper.close();

        // A new helper reopens the file and runs the upgrade.
        db = new DaoMaster.DevOpenHelper(context, "FarePassengerDB", null).getWritableDatabase();
        assertEquals(TABLES, tables(db));
        // Every table is present again but the passenger is gone, so the upgrade dropped and
        // rebuilt the tables without keeping their data.
        assertNull(new DaoMaster(db).newSession().getPassengerDao().load(1L));
    }

    @Test
    public void deepLoadsJoinTheRowsTheKeysPointAt() {
        DaoSession session = new DaoMaster(new DaoMaster.DevOpenHelper(context, "FarePassengerDB", null)
                .getWritableDatabase()).newSession();
        session.getVehicleDao().insert(new Vehicle(12L, "Toyota", "PRIUS", 1));
        session.getDriverDao().insert(new Driver(77L, "Bo", "Li", "BOLI", null, 4.9, null, true));
        FareAddress pickup = new FareAddress(null, "1 Main St", 30.26, -97.74, null);
        FareAddress dropoff = new FareAddress(null, "9 Elm St", 30.30, -97.70, null);
        session.getFareAddressDao().insert(pickup);
        session.getFareAddressDao().insert(dropoff);
        // The keys point at vehicle 12, driver 77 and the two address ids generated above. Driver
        // 77 also fills the last reference.
        session.getScheduleItemDao().insert(new ScheduleItem(500L, new Date(), 1, 12L, 77L, pickup.getId(),
                dropoff.getId(), null, 77L));
        session.getPassengerDao().insert(new Passenger(1L, "Ann", null, null, null, null, null, null, null, null));
        session.getRegistrationStatusDao().insert(new RegistrationStatus(true, null, null, null, null, null, null,
                null, 1L));
        // Clears cached entities, so the deep loads below join the rows in SQL.
        session.clear();

        ScheduleItem deep = session.getScheduleItemDao().loadDeep(500L);
        assertEquals("PRIUS", deep.getVehicle().getModel());
        assertEquals("Bo", deep.getDriver().getFirstName());
        assertEquals("1 Main St", deep.getRequestLocation().getAddress());
        assertEquals("9 Elm St", deep.getDestinationLocation().getAddress());
        assertEquals("Ann", session.getRegistrationStatusDao().queryDeep("").get(0).getPassenger().getFirstName());
    }

    /**
     * Lists the user tables from sqlite_master. The filter leaves out SQLite's internal tables,
     * and the remove call leaves out Android's metadata table.
     */
    private static Set<String> tables(SQLiteDatabase db) {
        Set<String> names = new TreeSet<>();
        // The type and the name pattern are passed as query arguments.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ?",
                new String[] {"table", "%sqlite%"});
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        names.remove("android_metadata");
        return names;
    }
}
