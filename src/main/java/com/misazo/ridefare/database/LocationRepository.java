/*
 * Stores and queries FareLocation rows through a FareLocationDao, serialized per repository
 * instance. Locations belong to a trip through the TripID property, and getLocationsForTrip
 * filters on it. getTripForStartDate reaches the trip DAO through the location DAO's session and
 * mirrors the method of the same name in TripRepository.
 */
package com.misazo.ridefare.database;

import com.misazo.ridefare.entities.DaoSession;
import com.misazo.ridefare.entities.FareLocation;
import com.misazo.ridefare.entities.FareLocationDao;
import com.misazo.ridefare.entities.Trip;
import com.misazo.ridefare.entities.TripDao;

import java.util.Date;
import java.util.List;

public class LocationRepository {

    private FareLocationDao mLocationDao;

    public LocationRepository(FareLocationDao fareLocationDao) {
        mLocationDao = fareLocationDao;
    }

    public synchronized void insertOrUpdate(FareLocation location){
        mLocationDao.insertOrReplace(location);
    }

    public synchronized void clearLocations() {
        mLocationDao.deleteAll();
    }

    /**
     * A missing id loads null and nothing is deleted.
     */
    public synchronized void deleteLocationWithId(long id) {
        FareLocation location = getLocationForId(id);
        if (location != null) {
            mLocationDao.delete(location);
        }
    }

    public synchronized List<FareLocation> getAllLocations() {
        return mLocationDao.loadAll();
    }

    public synchronized FareLocation getLocationForId(long id) {
        return mLocationDao.load(id);
    }

    public synchronized List<FareLocation> getLocationsForTrip(long tripID) {
        // Builds an equality query on TripID, so a trip with no locations gives an empty list.
        return mLocationDao.queryBuilder().where(FareLocationDao.Properties.TripID.eq(tripID)).list();
    }

    /**
     * Looks in the trip table of this repository's session. Gives only the first matching row, or
     * null when the query matches nothing. Dates must match exactly.
     */
    public synchronized Trip getTripForStartDate(Date startDate) {
        Trip trip = null;
        // The session is cast to DaoSession to reach its TripDao. The query returns a raw List, so
        // its first element is cast to Trip below.
        List trips = ((DaoSession) mLocationDao.getSession()).getTripDao().queryBuilder().where(TripDao.Properties.StartTime.eq(startDate)).list();
        if(trips != null && trips.size() > 0) {
            trip = (Trip) trips.get(0);
        }

        return trip;
    }
}
