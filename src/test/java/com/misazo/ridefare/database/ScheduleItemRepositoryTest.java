/*
 * Stores a scheduled trip the way an accepted trip is stored. A vehicle, a driver and a pickup
 * address are saved first, and their returned ids become the schedule item's keys. The test then
 * checks that items are listed by calendar day, that the related rows are resolved through those
 * keys, and that saving the item again with a new destination is persisted. Finally it deletes the
 * item by id.
 */
package com.misazo.ridefare.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.entities.DaoSession;
import com.misazo.ridefare.entities.Driver;
import com.misazo.ridefare.entities.FareAddress;
import com.misazo.ridefare.entities.ScheduleItem;
import com.misazo.ridefare.entities.Vehicle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ScheduleItemRepositoryTest {

    private DaoSession session;

    @Before
    public void openDatabase() {
        // The session the app's component hands to its repositories.
        session = FareApplication.getInstance().getApplicationComponent().provideDaoSession();
    }

    @Test
    public void acceptedTripIsStoredWithItsPartsListedByDayAndGetsANewDestination() {
        // As DataManager.onTripAccepted stores a trip and onTripDestinationChanged changes it.
        AddressRepository addresses = new AddressRepository(session.getFareAddressDao());
        ScheduleItemRepository items = new ScheduleItemRepository(session.getScheduleItemDao());
        // The returned ids are the keys the schedule items use to point at the vehicle and the
        // driver.
        long vehicleId = new VehicleRepository(session.getVehicleDao()).insertOrUpdate(new Vehicle(12L, "Toyota", "PRIUS", 1));
        long driverId = new DriverRepository(session.getDriverDao()).insertOrUpdate(new Driver(77L));
        long pickupId = addresses.insertOrUpdate(new FareAddress(null, "1 Main St", 30.26, -97.74, null));
        // 23:30 on March 5, so the second item one hour later falls on March 6.
        Date start = at(2030, Calendar.MARCH, 5, 23, 30);
        items.insertOrUpdate(new ScheduleItem(500L, start, 1, vehicleId, driverId, pickupId, null, null, driverId));
        // Only the id, time, a request type value and the pickup address are set. The vehicle,
        // driver and other references are null.
        items.insertOrUpdate(new ScheduleItem(501L, at(2030, Calendar.MARCH, 6, 0, 30), 1, null, null, pickupId, null, null, null));

        assertEquals(2, items.getScheduleItemCount());
        // Asking for 08:00 on March 5 returns only the 23:30 item. This shows the query covers the
        // calendar day in the default time zone, not a 24-hour window around the given time.
        assertEquals(1, items.getScheduleItemsForDay(at(2030, Calendar.MARCH, 5, 8, 0)).size());
        ScheduleItem item = items.getScheduleItemsForDay(at(2030, Calendar.MARCH, 5, 8, 0)).get(0);
        assertEquals(Long.valueOf(500L), item.getId());
        // The vehicle and the request location are resolved from the stored keys.
        assertEquals("PRIUS", item.getVehicle().getModel());
        assertEquals("1 Main St", item.getRequestLocation().getAddress());

        FareAddress dropoff = new FareAddress(null, "9 Elm St", 30.30, -97.70, null);
        // The drop-off has to be inserted first, so it has an id the item can refer to.
        addresses.insertOrUpdate(dropoff);
        item.setDestinationLocation(dropoff);
        items.insertOrUpdate(item);
        // Clears the session cache, so the destination below is read back through its stored key.
        session.clear();
        assertEquals("9 Elm St", items.getScheduleItemForId(500L).getDestinationLocation().getAddress());
        items.deleteScheduleItemWithId(500L);
        assertNull(items.getScheduleItemForId(500L));
    }

    /**
     * Builds a Date in the default time zone. The month uses Calendar's zero-based constants.
     */
    private static Date at(int year, int month, int day, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        // Clears every field first, so seconds and milliseconds are zero and not taken from the
        // current time.
        cal.clear();
        cal.set(year, month, day, hour, minute);
        return cal.getTime();
    }
}
