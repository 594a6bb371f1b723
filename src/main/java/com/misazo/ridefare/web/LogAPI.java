/*
 * Sends a LogRecord to /api/v1/Log/Record asynchronously and reports the raw HTTP response to the
 * caller's callback.
 */
package com.misazo.ridefare.web;

import com.misazo.ridefare.entities.LogRecord;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

public interface LogAPI {

    String VERSION = "/api/v1";
    String LOG = VERSION + "/Log/Record";

    @POST(LOG)
    void sendLog(@Body LogRecord record, Callback<Response> callback);
}
