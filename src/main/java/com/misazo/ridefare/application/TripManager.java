/*
 * Records one trip at a time. startTrip creates and saves a Trip with its start time;
 * addLocationPoint saves timestamped coordinates linked to that trip; endTrip stamps the end time,
 * saves again and returns the trip id. The current trip is held in a single field, so startTrip
 * must run first, and the other two calls only log an error without it.
 */
package com.misazo.ridefare.application;

import com.misazo.logservice.Logger;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.ridefare.database.LocationRepository;
import com.misazo.ridefare.database.TripRepository;
import com.misazo.ridefare.entities.FareLocation;
import com.misazo.ridefare.entities.Trip;
import com.google.android.gms.maps.model.LatLng;

import java.util.Date;

public class TripManager {
    public static final String TAG = TripManager.class.getSimpleName();
    private LocationRepository mLocationRepository;
    private TripRepository     mTripRepository;
    private ILogger iLogger = new Logger(TripManager.class);
    private Trip mCurrentTrip;

    public TripManager(TripRepository tripRepository, LocationRepository locationRepository) {
        mTripRepository = tripRepository;
        mLocationRepository = locationRepository;
    }

    public void startTrip() {
        // Replaces any earlier trip without ending it, so that trip keeps no end time.
        mCurrentTrip = new Trip();
        mCurrentTrip.setStartTime(new Date());
        mTripRepository.insertOrUpdate(mCurrentTrip);
    }

    public void addLocationPoint(LatLng newLocationPoint) {
        if (mCurrentTrip == null) {
            iLogger.error("Current trip is null. Call startTrip() first.");
        } else {
            FareLocation fareLocation = new FareLocation();
            fareLocation.setLatitude(newLocationPoint.latitude);
            fareLocation.setLongitude(newLocationPoint.longitude);
            fareLocation.setTimestamp(new Date());
            fareLocation.setTrip(mCurrentTrip);
            // Stores both the Trip reference and its id as read at this moment.
            fareLocation.setTripID(mCurrentTrip.getId());
            mLocationRepository.insertOrUpdate(fareLocation);
        }
    }

    public long endTrip() {
        // Returned as 0 when no trip was started.
        long tripId = 0;
        if (mCurrentTrip == null) {
            iLogger.error("Current trip is null. Call startTrip() first.");
        } else {
            // mCurrentTrip is not cleared, so later addLocationPoint calls still attach points to
            // this ended trip until startTrip runs again.
            mCurrentTrip.setEndTime(new Date());
            mTripRepository.insertOrUpdate(mCurrentTrip);
            tripId = mCurrentTrip.getId();
        }
        return tripId;
    }
}
