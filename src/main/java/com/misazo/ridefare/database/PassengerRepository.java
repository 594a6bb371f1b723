/*
 * Wraps a PassengerDao with synchronized insert, delete-all and lookup calls. The current
 * passenger is the row with id 1, and getCurrentPassenger returns null when that row is absent.
 */
package com.misazo.ridefare.database;

import com.misazo.ridefare.entities.Passenger;
import com.misazo.ridefare.entities.PassengerDao;

public class PassengerRepository {
    private PassengerDao mPassengerDao;

    public PassengerRepository(PassengerDao passengerDao) {
        mPassengerDao = passengerDao;
    }

    public synchronized void insertOrUpdate(Passenger passenger) {
        mPassengerDao.insertOrReplace(passenger);
    }

    public synchronized void deleteAll() {
        mPassengerDao.deleteAll();
    }

    public synchronized Passenger getCurrentPassenger() {
        return getPassengerForId(1);
    }

    private synchronized Passenger getPassengerForId(long passengerId) {
        return mPassengerDao.load(passengerId);
    }
}
