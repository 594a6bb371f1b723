/*
 * Declares the Retrofit endpoints for validating a fare id and for updating the user profile.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.users.UpdateProfile;
import com.misazo.dataservice.dataObjects.validation.FareIDValidation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface IUser {
    String BASE = "api/v1/User/";
    String VALIDATE_FARE_ID = BASE + "ValidateFareId";
    String UPDATE_PROFILE = BASE + "UpdateProfile";

    /**
     * The id is sent as the fareId query parameter of a GET, and the result is parsed into a
     * FareIDValidation body.
     */
    @GET(VALIDATE_FARE_ID)
    Observable<Response<FareIDValidation>> isValidFareID(@Query("fareId") String fareId);

    @POST(UPDATE_PROFILE)
    Observable<Response<Void>> updateProfile(@Body UpdateProfile updateProfile);
}
