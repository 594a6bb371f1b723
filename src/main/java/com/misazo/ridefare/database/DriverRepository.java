/*
 * Serializes Driver writes and lookups over a DriverDao keyed by long id. The preferred-driver
 * count is the size of the full loadAll list, and a null list counts as 0.
 */
package com.misazo.ridefare.database;

import com.misazo.ridefare.entities.Driver;
import com.misazo.ridefare.entities.DriverDao;

import java.util.List;

public class DriverRepository {

    private DriverDao mDriverDao;

    public DriverRepository(DriverDao driverDao) {
        mDriverDao = driverDao;
    }

    /**
     * Replaces any row with the same key; the returned long is the row id.
     */
    public synchronized long insertOrUpdate(Driver driver) {
        return mDriverDao.insertOrReplace(driver);
    }

    public synchronized void deleteDriverWithId(long id) {
        Driver driver = getDriverForId(id);
        mDriverDao.delete(driver);
    }

    public synchronized int getPreferredDriverCount() {
        List<Driver> drivers = getDrivers();
        return drivers != null? drivers.size(): 0;
    }

    public synchronized List<Driver> getDrivers() {
        return mDriverDao.loadAll();
    }

    public synchronized Driver getDriverForId(long id){
        return mDriverDao.load(id);
    }
}
