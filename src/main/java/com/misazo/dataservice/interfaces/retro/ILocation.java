/*
 * Retrofit POST endpoints that record a location and fetch drivers in an area described by a
 * RequestVehicle body.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.DriverLocation;
import com.misazo.dataservice.dataObjects.location.RecordLocationPost;
import com.misazo.dataservice.dataObjects.location.RequestVehicle;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ILocation {
    String BASE = "api/v1/Location/";
    String RECORD = BASE + "Record";
    /**
     * The path is GetDriversInArea, even though the constant's name speaks of available vehicles.
     */
    String CLOSET_AVAILABLE_VEHICLES = BASE + "GetDriversInArea";

    @POST(RECORD)
    Observable<Response<Void>> record(@Body RecordLocationPost locationPost);

    /**
     * The search criteria go in a RequestVehicle body rather than query parameters, and the result
     * is a list of DriverLocation.
     */
    @POST(CLOSET_AVAILABLE_VEHICLES)
    Observable<Response<List<DriverLocation>>> getNearbyVehicles(@Body RequestVehicle requestVehicle);
}
