/*
 * Retrofit GET for a driver's all-time stats. The path is relative, so it resolves against the
 * base URL of the Retrofit instance.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.allTimeDriverStats.AllTimeDriverStats;

import retrofit2.Response;
import retrofit2.http.GET;

import rx.Observable;

public interface IAllTimeDriverStats {
    String BASE = "api/v1/AllTimeDriverStats/";
    String INDEX = BASE + "Index";

    @GET(INDEX)
    Observable<Response<AllTimeDriverStats>> getAllTimeDriverStats();
}
