/*
 * Retrofit GET endpoints for a passenger's ride history, returned as DriverHistory entries, and a
 * referral summary. Each is wrapped in a Response so callers can check the HTTP status before
 * reading the body.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.history.DriverHistory;
import com.misazo.dataservice.dataObjects.overview.ReferralSummary;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;

import rx.Observable;

public interface IPassengerOverview {
    String BASE = "api/v1/PassengerOverview/";
    String GET_HISTORY = BASE + "GetHistory";
    String REFERRAL_SUMMARY = BASE + "ReferralSummary";

    @GET(GET_HISTORY)
    Observable<Response<List<DriverHistory>>> getHistory();

    @GET(REFERRAL_SUMMARY)
    Observable<Response<ReferralSummary>> getReferralSummary();
}
