/*
 * Records one trip through TripManager and reads it back from the trip and location repositories.
 * endTrip returns the stored trip's id. Points added while a trip is running are saved under that
 * trip. A point added before startTrip is not saved.
 */
package com.misazo.ridefare.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.android.gms.maps.model.LatLng;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.application.TripManager;
import com.misazo.ridefare.entities.DaoSession;
import com.misazo.ridefare.entities.FareLocation;
import com.misazo.ridefare.entities.Trip;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TripManagerTest {

    private DaoSession session;

    @Before
    public void openDatabase() {
        // The session the app's component hands to its repositories.
        session = FareApplication.getInstance().getApplicationComponent().provideDaoSession();
    }

    @Test
    public void recordedTripKeepsItsPointsAndTimes() {
        TripRepository trips = new TripRepository(session.getTripDao());
        LocationRepository locations = new LocationRepository(session.getFareLocationDao());
        // The manager writes through the two repositories, and the test reads back through the
        // same two.
        TripManager manager = new TripManager(trips, locations);
        // With no trip started, endTrip returns 0.
        assertEquals(0, manager.endTrip());
        // Added before startTrip, so this point is not counted in the totals checked below.
        manager.addLocationPoint(new LatLng(30.0, -97.0));

        manager.startTrip();
        manager.addLocationPoint(new LatLng(30.1, -97.1));
        manager.addLocationPoint(new LatLng(30.2, -97.2));
        long tripId = manager.endTrip();
        // Clears cached entities, so the trip and its points are read back from the tables.
        session.clear();

        Trip trip = trips.getTripForId(tripId);
        // endTrip stores an end time on the trip.
        assertNotNull(trip.getEndTime());
        assertEquals(1, trips.getAllTrips().size());
        List<FareLocation> points = locations.getLocationsForTrip(tripId);
        assertEquals(2, points.size());
        assertEquals(2, locations.getAllLocations().size());
        assertEquals(-97.2, points.get(1).getLongitude(), 0);
        // Each point is linked back to its trip, and the linked trip has the same start time.
        assertEquals(trip.getStartTime(), points.get(0).getTrip().getStartTime());
    }
}
