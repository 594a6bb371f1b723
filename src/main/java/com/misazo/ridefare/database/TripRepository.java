/*
 * Serializes Trip reads and writes on a TripDao keyed by long id. getTripForStartDate runs an
 * exact-equality query on StartTime and keeps only the first row, returning null when nothing
 * matches.
 */
package com.misazo.ridefare.database;

import com.misazo.ridefare.entities.Trip;
import com.misazo.ridefare.entities.TripDao;

import java.util.Date;
import java.util.List;

public class TripRepository {
    private TripDao mTripDao;

    public TripRepository(TripDao tripDao) {
        mTripDao = tripDao;
    }

    /**
     * Replaces any row with the same key and returns its row id.
     */
    public synchronized long insertOrUpdate(Trip trip) {
        return mTripDao.insertOrReplace(trip);
    }

    public synchronized void clearTrips() {
        mTripDao.deleteAll();
    }

    /**
     * An unknown id loads null and the delete is skipped.
     */
    public synchronized void deleteTripWithId(long id) {
        Trip trip = getTripForId(id);
        if (trip != null) {
            mTripDao.delete(trip);
        }
    }

    public synchronized List<Trip> getAllTrips() {
        return mTripDao.loadAll();
    }

    public synchronized Trip getTripForId(long id) {
        return mTripDao.load(id);
    }

    public synchronized Trip getTripForStartDate(Date startDate) {
        Trip trip = null;
        List<Trip> trips = mTripDao.queryBuilder().where(TripDao.Properties.StartTime.eq(startDate)).list();
        if(trips != null && trips.size() > 0) {
            trip = trips.get(0);
        }

        return trip;
    }
}
