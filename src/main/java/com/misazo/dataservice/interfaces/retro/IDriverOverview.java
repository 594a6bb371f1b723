/*
 * Retrofit GET endpoints for a driver's client overview, recent earnings and passenger history.
 * Each result is parsed into data objects and wrapped in a Response.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.history.PassengerHistory;
import com.misazo.dataservice.dataObjects.overview.ClientOverview;
import com.misazo.dataservice.dataObjects.overview.Earning;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface IDriverOverview {
    String BASE = "api/v1/DriverOverview/";
    String CLIENT_OVERVIEW = BASE + "ClientOverview";
    String EARNINGS = BASE + "RecentEarnings";
    String GET_HISTORY = BASE + "GetHistory";

    @GET(CLIENT_OVERVIEW)
    Observable<Response<ClientOverview>> getClientOverview();

    /**
     * currentDate is sent as a raw string query parameter, so its format is entirely up to the
     * caller.
     */
    @GET(EARNINGS)
    Observable<Response<List<Earning>>> getEarnings(@Query("currentDate") String currentDate);

    @GET(GET_HISTORY)
    Observable<Response<List<PassengerHistory>>> getHistory();
}
