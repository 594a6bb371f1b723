/*
 * Retrofit endpoints that fetch a driver's or passenger's phone number by user ID.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.users.Phone;

import retrofit2.Response;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface IPhone {
    String BASE = "api/v1/Phone/";
    String GET_DRIVER_PHONE_NUMBER = BASE + "GetDriverPhoneNumber";
    String GET_PASSENGER_PHONE_NUMBER = BASE + "GetPassengerPhoneNumber";

    /**
     * These lookups use POST but send userId only as a query string, a String rather than the int
     * IDs used elsewhere.
     */
    @POST(GET_DRIVER_PHONE_NUMBER)
    Observable<Response<Phone>> getDriverPhoneNumber(@Query("userId") String userId);

    @POST(GET_PASSENGER_PHONE_NUMBER)
    Observable<Response<Phone>> getPassengerPhoneNumber(@Query("userId") String userId);
}
