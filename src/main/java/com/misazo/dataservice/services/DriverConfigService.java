/*
 * Reads and writes which vehicle types a driver accepts, through a Retrofit client built from the
 * constructor's Location. Both methods choose between two overloads of the Retrofit call depending
 * on whether a vehicle id is given, then return the getData() stream of StatusCheckObservable.
 */
package com.misazo.dataservice.services;

import android.location.Location;
import android.support.annotation.Nullable;

import com.misazo.dataservice.dataObjects.VehicleTypeAcceptance;
import com.misazo.dataservice.errorHandling.StatusCheckObservable;
import com.misazo.dataservice.interfaces.retro.IDriverConfig;

import java.util.List;

import rx.Observable;

public class DriverConfigService {
    IDriverConfig iDriverConfig;

    public DriverConfigService(Location location) {
        iDriverConfig = RetroService.createRetrofitService(IDriverConfig.class, location);
    }

    public Observable<List<VehicleTypeAcceptance>> getVehicleTypeAcceptance(@Nullable Integer vehicleID) {
        // A null vehicleID selects the overload without an id; any non-null value, including 0, is
        // sent as is.
        if (vehicleID != null) {
            return new StatusCheckObservable<>(iDriverConfig.getVehicleTypeAcceptance(vehicleID)).getData();
        } else {
            return new StatusCheckObservable<>(iDriverConfig.getVehicleTypeAcceptance()).getData();
        }
    }

    /**
     * The accepted type id list goes unchanged to whichever overload is chosen.
     */
    public Observable<Void> setVehicleTypeAcceptance(@Nullable Integer vehicleID,
                                                    List<Integer> acceptedVehicleTypeIDs) {
        if (vehicleID != null) {
            return new StatusCheckObservable<>(iDriverConfig.setVehicleTypeAcceptance(vehicleID,
                    acceptedVehicleTypeIDs)).getData();
        } else {
            return new StatusCheckObservable<>(iDriverConfig.setVehicleTypeAcceptance(acceptedVehicleTypeIDs)).getData();
        }
    }
}
