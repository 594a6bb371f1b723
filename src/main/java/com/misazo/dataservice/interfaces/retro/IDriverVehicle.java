/*
 * Retrofit endpoints to manage a driver's vehicles and to look up car data. Vehicles are created,
 * read, deleted, given documents and made active by vehicleId. The lookup calls form a chain: a
 * year from getCarYears feeds getCarMakes, and that year plus a make ID feeds getCarModels.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.CreateVehicleID;
import com.misazo.dataservice.dataObjects.Vehicle;
import com.misazo.dataservice.dataObjects.registration.driver.CarMake;
import com.misazo.dataservice.dataObjects.registration.driver.CreateCar;
import com.misazo.dataservice.dataObjects.registration.driver.types.CarModel;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface IDriverVehicle {
    String BASE = "api/v1/DriverVehicle/";
    String CREATE = BASE + "Create";
    String DELETE = BASE + "Delete";
    String GET_VEHICLE = BASE + "Retrieve";
    String GET_VEHICLES = BASE + "RetrieveAll";
    String UPLOAD_DOCUMENT = BASE + "UploadDocument";
    String SET_ACTIVE = BASE + "SetActiveVehicle";

    String GET_YEARS = BASE + "GetYears";
    String GET_MAKES = BASE + "GetMakes";
    String GET_MODELS = BASE + "GetModels";

    @POST(CREATE)
    Observable<Response<CreateVehicleID>> createCar(@Body CreateCar createCarObj);

    /**
     * Deletion is a POST with vehicleId in the query, not an HTTP DELETE.
     */
    @POST(DELETE)
    Observable<Response<Void>> deleteCar(@Query("vehicleId") int vehicleId);

    @GET(GET_VEHICLE)
    Observable<Response<Vehicle>> getVehicle(@Query("vehicleId") int vehicleId);

    @GET(GET_VEHICLES)
    Observable<Response<List<Vehicle>>> getVehicles();

    /**
     * Both IDs go in the query string, and the file goes as the multipart part "data".
     */
    @Multipart
    @POST(UPLOAD_DOCUMENT)
    Observable<Response<Void>> uploadDocument(@Query("vehicleId") int id, @Query("documentTypeId") int documentType, @Part("data") RequestBody requestBody);

    /**
     * No body comes back, so the caller learns whether the change worked only from the status
     * code.
     */
    @POST(SET_ACTIVE)
    Observable<Response<Void>> setActiveVehicle(@Query("vehicleId") int vehicleId);

    @GET(GET_YEARS)
    Observable<Response<List<Integer>>> getCarYears();

    @GET(GET_MAKES)
    Observable<Response<List<CarMake>>> getCarMakes(@Query("year") int year);

    /**
     * Both the year and the make ID are needed, so models can only be listed once a year and a
     * make are chosen.
     */
    @GET(GET_MODELS)
    Observable<Response<List<CarModel>>> getCarModels(@Query("year") int year, @Query("makeId") int makeId);
}
