/*
 * Retrofit endpoints for legal documents and the driver help menu. Each result is wrapped in a
 * Response so callers can check the HTTP status.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.documents.Contract;
import com.misazo.dataservice.dataObjects.documents.TermsAndConditions;
import com.misazo.dataservice.dataObjects.support.HelpMenu;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface IDocuments {
    /**
     * Unlike the other service paths here, BASE has no "api/v1/" prefix.
     */
    String BASE = "Document/";
    String TERMS_AND_CONDITIONS = BASE + "TermsAndConditions";
    String PRIVACY_POLICY = BASE + "PrivacyPolicy";
    String CONTRACT = BASE + "Contract";
    String PASSENGER_HELP = BASE + "PassengerHelp";
    String DRIVER_HELP = BASE + "DriverHelp";

    @GET(TERMS_AND_CONDITIONS)
    Observable<Response<TermsAndConditions>> getTermsAndConditions();

    @GET(CONTRACT)
    Observable<Response<Contract>> getContract();

    /**
     * Both getDriverHelpMenu overloads call the same path. This one adds lat and lon query
     * parameters, and the other sends none.
     */
    @GET(DRIVER_HELP)
    Observable<Response<HelpMenu>> getDriverHelpMenu(@Query("lat") double lat, @Query("lon") double lon);

    @GET(DRIVER_HELP)
    Observable<Response<HelpMenu>> getDriverHelpMenu();
}
