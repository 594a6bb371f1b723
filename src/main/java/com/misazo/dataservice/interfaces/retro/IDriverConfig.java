/*
 * Retrofit endpoints to read and set which vehicle types a driver accepts, either without a
 * vehicle ID or for one driver vehicle.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.VehicleTypeAcceptance;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface IDriverConfig {
    String BASE = "api/v1/DriverConfiguration/";
    String VEHICLE_TYPE_ACCEPTANCE = BASE + "VehicleTypeAcceptance";

    @GET(VEHICLE_TYPE_ACCEPTANCE)
    Observable<Response<List<VehicleTypeAcceptance>>> getVehicleTypeAcceptance();

    @GET(VEHICLE_TYPE_ACCEPTANCE)
    Observable<Response<List<VehicleTypeAcceptance>>> getVehicleTypeAcceptance(@Query("driverVehicleId") int driverVehicleId);

    /**
     * Retrofit adds one acceptedVehicleTypeIds query parameter per list element, e.g. [1, 2]
     * becomes acceptedVehicleTypeIds=1&acceptedVehicleTypeIds=2.
     */
    @POST(VEHICLE_TYPE_ACCEPTANCE)
    Observable<Response<Void>> setVehicleTypeAcceptance(@Query("acceptedVehicleTypeIds") List<Integer> vehicleTypeIdList);

    /**
     * This overload instead sends the IDs in the request body through the configured converter,
     * with the vehicle ID in the query.
     */
    @POST(VEHICLE_TYPE_ACCEPTANCE)
    Observable<Response<Void>> setVehicleTypeAcceptance(@Query("driverVehicleId") int driverVehicleId, @Body List<Integer> vehicleTypeIdList);
}
