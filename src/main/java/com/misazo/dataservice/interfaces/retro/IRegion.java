/*
 * Declares the Retrofit endpoint that fetches the list of StateLocation entries, emitted inside
 * the raw Response so the caller checks the status.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.StateLocation;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;

import rx.Observable;

public interface IRegion {
    String BASE = "api/v1/Region/";
    String GET_OPERATING_STATES = BASE + "GetOperatingStates";

    @GET(GET_OPERATING_STATES)
    Observable<Response<List<StateLocation>>> getOperatingStates();
}
