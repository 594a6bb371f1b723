/*
 * Asks the server for driver locations near a request. The Retrofit interface is built once with
 * the caller's location, and the answer passes through StatusCheckObservable.
 */
package com.misazo.dataservice.services.location;

import android.location.Location;

import com.misazo.dataservice.dataObjects.DriverLocation;
import com.misazo.dataservice.dataObjects.location.RequestVehicle;
import com.misazo.dataservice.errorHandling.StatusCheckObservable;
import com.misazo.dataservice.interfaces.retro.ILocation;
import com.misazo.dataservice.services.RetroService;

import java.util.List;

import rx.Observable;

public class FareLocationService {

    ILocation iLocation;

    public FareLocationService(Location location) {
        iLocation = RetroService.createRetrofitService(ILocation.class,location);
    }

    public Observable<List<DriverLocation>> getNearbyVehicles(RequestVehicle requestVehicle) {
        // The list is emitted only after the status check passes.
        return new StatusCheckObservable<>(iLocation.getNearbyVehicles(requestVehicle)).getData();
    }
}
