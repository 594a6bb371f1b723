/*
 * Serializes Vehicle reads and writes over a VehicleDao keyed by long id, and each method forwards
 * a single call to the DAO. The dagger factory builds this repository from a DaoSession.
 */
package com.misazo.ridefare.database;

import com.misazo.ridefare.entities.Vehicle;
import com.misazo.ridefare.entities.VehicleDao;

import java.util.List;

public class VehicleRepository {

    private VehicleDao mVehicleDao;

    public VehicleRepository(VehicleDao vehicleDao) {
        mVehicleDao = vehicleDao;
    }

    public synchronized long insertOrUpdate(Vehicle vehicle) {
        return mVehicleDao.insertOrReplace(vehicle);
    }

    /**
     * Loads the vehicle by id first, then passes that result to delete.
     */
    public synchronized void deleteVehicleWithId(long id) {
        Vehicle vehicle = getVehicleForId(id);
        mVehicleDao.delete(vehicle);
    }

    public synchronized List<Vehicle> getVehicles() {
        return mVehicleDao.loadAll();
    }

    public synchronized Vehicle getVehicleForId(long id){
        return mVehicleDao.load(id);
    }
}
