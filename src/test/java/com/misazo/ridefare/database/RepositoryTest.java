/*
 * Checks each repository's save, read and delete against the greenDAO session the app's component
 * provides. After saving, each test calls session.clear(), so the reads that follow load rows from
 * SQLite and not from the objects the session has cached. The passenger is a single row with id 1.
 * Credit cards are keyed by their string id. Addresses, trips and locations get generated row ids,
 * which a second save reuses.
 */
package com.misazo.ridefare.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.entities.DaoSession;
import com.misazo.ridefare.entities.FareAddress;
import com.misazo.ridefare.entities.FareCreditCard;
import com.misazo.ridefare.entities.FareLocation;
import com.misazo.ridefare.entities.Passenger;
import com.misazo.ridefare.entities.Trip;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;

/** Each repository's save, find, update and delete, on the SQLite database the app opens. */
@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {

    /**
     * Shared by every test, and set again before each one by openDatabase.
     */
    private DaoSession session;

    @Before
    public void openDatabase() {
        // The session the app's component hands to its repositories.
        session = FareApplication.getInstance().getApplicationComponent().provideDaoSession();
    }

    @Test
    public void passengerIsKeptAsTheSingleRowWithIdOneUntilLogout() {
        PassengerRepository passengers = new PassengerRepository(session.getPassengerDao());
        // There is no passenger yet, so the current passenger read returns null.
        assertNull(passengers.getCurrentPassenger());
        Passenger passenger = new Passenger(1L);
        passenger.setFirstName("Ann");
        passenger.setRating(4.5);
        passengers.insertOrUpdate(passenger);
        passenger.setFirstName("Anne");
        // The same object is saved again with id 1, so this must update the row and not add a
        // second one.
        passengers.insertOrUpdate(passenger);
        // Drops the session's cached entities, so the read below comes from the table.
        session.clear();

        Passenger stored = passengers.getCurrentPassenger();
        assertEquals("Anne", stored.getFirstName());
        assertEquals(4.5, stored.getRating(), 0);
        // A count of 1 shows that both saves wrote to the same row.
        assertEquals(1, session.getPassengerDao().count());
        passengers.deleteAll();
        assertNull(passengers.getCurrentPassenger());
    }

    @Test
    public void cardListIsReplacedByIdAndCardsAreDeletedOneByOneOrAll() {
        CreditCardRepository cards = new CreditCardRepository(session.getFareCreditCardDao());
        cards.insertOrUpdate(Arrays.asList(card("card_1", true), card("card_2", false)));
        // Saving a list whose ids already exist replaces those rows. After this, card_2 is the
        // default and card_1 is not.
        cards.insertOrUpdate(Arrays.asList(card("card_1", false), card("card_2", true)));
        session.clear();

        // Two ids were saved twice each, so a count of 2 rules out duplicate rows.
        assertEquals(2, cards.getCreditCardCountForCurrentPassenger());
        assertTrue(cards.getCreditCardForId("card_2").getIsDefault());
        // "4242" is the last4 value set by the card helper below, and it is read back after the
        // session clear.
        assertEquals("4242", cards.getCreditCardForId("card_2").getLast4());
        cards.deleteCreditCardWithId("card_1");
        assertNull(cards.getCreditCardForId("card_1"));
        assertEquals(1, cards.getCreditCardsForCurrentPassenger().size());
        cards.deleteAllCards();
        assertEquals(0, cards.getCreditCardCountForCurrentPassenger());
    }

    @Test
    public void newAddressGetsARowIdAndSavingItAgainUpdatesThatRow() {
        AddressRepository addresses = new AddressRepository(session.getFareAddressDao());
        FareAddress pickup = new FareAddress(null, "1 Main St", 30.26, -97.74, 5.0);
        // The address starts with a null id, so this insert returns the new row id.
        long id = addresses.insertOrUpdate(pickup);
        pickup.setAddress("2 Main St");
        // The object now holds its id, so saving it again returns that same id and updates the
        // row.
        assertEquals(id, addresses.insertOrUpdate(pickup));
        session.clear();

        // The insert wrote the generated id back into the object the test passed in.
        assertEquals(Long.valueOf(id), pickup.getId());
        assertEquals(1, addresses.getAddresses().size());
        assertEquals("2 Main St", addresses.getAddressWithId(id).getAddress());
        assertEquals(-97.74, addresses.getAddressWithId(id).getLongitude(), 0);
    }

    @Test
    public void tripIsFoundByExactStartTimeAndDeletedById() {
        TripRepository trips = new TripRepository(session.getTripDao());
        // The start time carries milliseconds (…123), so the lookup below has to match it exactly.
        long id = trips.insertOrUpdate(new Trip(null, new Date(1700000000123L), null));
        session.clear();

        assertEquals(Long.valueOf(id), trips.getTripForStartDate(new Date(1700000000123L)).getId());
        // One millisecond later finds nothing, which shows the match is exact and not a range.
        assertNull(trips.getTripForStartDate(new Date(1700000000124L)));
        // The location repository offers the same trip lookup by start time, and it returns the
        // same row.
        assertEquals(Long.valueOf(id), new LocationRepository(session.getFareLocationDao())
                .getTripForStartDate(new Date(1700000000123L)).getId());
        trips.deleteTripWithId(id);
        assertNull(trips.getTripForId(id));
    }

    @Test
    public void locationsAreListedPerTripAndDeletedOneByOneOrAll() {
        LocationRepository locations = new LocationRepository(session.getFareLocationDao());
        // The last argument is the trip id. This point belongs to trip 1, and the next one belongs
        // to trip 2.
        FareLocation first = new FareLocation(null, 30.1, -97.1, new Date(), 1L);
        locations.insertOrUpdate(first);
        locations.insertOrUpdate(new FareLocation(null, 31.0, -98.0, new Date(), 2L));
        session.clear();

        // Only the trip 1 point is returned, not the trip 2 point.
        assertEquals(1, locations.getLocationsForTrip(1L).size());
        assertEquals(30.1, locations.getLocationForId(first.getId()).getLatitude(), 0);
        // The id was generated on insert and written into "first", so it is read back from that
        // object.
        locations.deleteLocationWithId(first.getId());
        assertTrue(locations.getLocationsForTrip(1L).isEmpty());
        // Removes the remaining trip 2 point as well, leaving the table empty.
        locations.clearLocations();
        assertTrue(locations.getAllLocations().isEmpty());
    }

    /**
     * Builds a card that differs only in id, token and default flag, so the test can tell rows
     * apart by those fields.
     */
    private static FareCreditCard card(String id, boolean isDefault) {
        return new FareCreditCard(id, "tok_" + id, "u1", "cus_1", isDefault, "Ann Lee", "4242", "Austin", "US",
                "1 Main St", null, "78701", "TX", "7", "2030");
    }
}
