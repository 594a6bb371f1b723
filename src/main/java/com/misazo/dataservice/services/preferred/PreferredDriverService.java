package com.misazo.dataservice.services.preferred;

import android.location.Location;

import com.misazo.dataservice.dataObjects.users.Driver;
import com.misazo.dataservice.errorHandling.StatusCheckObservable;
import com.misazo.dataservice.interfaces.retro.IPreferredDriver;
import com.misazo.dataservice.services.RetroService;

import java.util.List;

import rx.Observable;

/**
 * Service and logic class for Preferred Driver Management
 */
public class PreferredDriverService {

    /**
     * Retrofit proxy for the preferred driver calls. It is set once in the constructor.
     */
    IPreferredDriver iPreferredDriver;

    /**
     * Initializes the Retrofit service.
     *
     * @param currentLocation
     * Current Location of the passenger
     */
    public PreferredDriverService(Location currentLocation) {
        // The location is handed over only here, so it is used for every call made by this
        // instance.
        iPreferredDriver = RetroService.createRetrofitService(IPreferredDriver.class, currentLocation);
    }

    /**
     * Adds {@link Driver} by driver id to passengers preferred driver list.
     *
     * @param driverID
     * Corresponding driver id
     * @return
     * Returns Observable for success or failure
     */
    public Observable<Void> addDriver(int driverID) {
        // Void carries no payload, so callers learn the outcome only from completion or an error.
        return new StatusCheckObservable<>(iPreferredDriver.addDriver(driverID))
                .getData();
    }

    /**
     * Removes {@link Driver} by driver id from passengers preferred driver list.
     *
     * @param driverID
     * Corresponding driver id
     * @return
     * Returns Observable for success or failure
     */
    public Observable<Void> removeDriver(int driverID) {
        // The driver id is passed unchanged. No check is made here that the driver is already on
        // the list.
        return new StatusCheckObservable<>(iPreferredDriver.removeDriver(driverID))
                .getData();
    }

    /**
     * Gets passengers preferred drivers.
     *
     * @return
     * Returns Observable for success or failure
     */
    public Observable<List<Driver>> getDrivers() {
        return new StatusCheckObservable<>(iPreferredDriver.getDrivers())
                .getData();
    }

    /**
     * Gets driver by fare id.
     *
     * @param fareID
     * Fare id that is associated with {@link Driver}
     * @return
     * Returns Observable for success or failure
     */
    public Observable<Driver> getDriverByFareID(int fareID) {
        // A fare id is a separate int key from the driver id used by addDriver and removeDriver.
        return new StatusCheckObservable<>(iPreferredDriver.getDriverByFareID(fareID))
                .getData();
    }
}
