/*
 * Retrofit endpoints for a passenger's preferred drivers: list them, add or remove one by driver
 * ID, and find the driver of a given fare.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.users.Driver;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface IPreferredDriver {
    String BASE = "api/v1/PassengerPreferredDriver/";
    String GET_PREFERRED_DRIVERS = BASE + "GetPreferredDrivers";
    String PREFER_DRIVER = BASE + "PreferDriver";
    String GET_DRIVER_BY_FARE_ID = BASE + "GetDriverByFareId";
    String REMOVE_PREFER_DRIVER = BASE + "RemovePreferredDriver";

    @GET(GET_PREFERRED_DRIVERS)
    Observable<Response<List<Driver>>> getDrivers();

    /**
     * Adding and removing both POST the driverId as a query parameter and return no body, so
     * success shows only in the status code.
     */
    @POST(PREFER_DRIVER)
    Observable<Response<Void>> addDriver(@Query("driverId") int driverId);

    @POST(REMOVE_PREFER_DRIVER)
    Observable<Response<Void>> removeDriver(@Query("driverId") int driverId);

    /**
     * Takes a fare ID, not a driver ID, and returns a single Driver.
     */
    @GET(GET_DRIVER_BY_FARE_ID)
    Observable<Response<Driver>> getDriverByFareID(@Query("fareId") int fareId);
}
