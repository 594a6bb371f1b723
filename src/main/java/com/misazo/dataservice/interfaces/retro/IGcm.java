/*
 * Retrofit POST endpoints that subscribe or unsubscribe a push token. Both send the same
 * GcmSubscription body shape and return no body.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.GcmSubscription;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface IGcm {
    String BASE = "api/v1/PushNotification/";
    String SUBSCRIBE = BASE + "Subscribe";
    String UNSUBSCRIBE = BASE + "Unsubscribe";

    @POST(SUBSCRIBE)
    Observable<Response<Void>> subscribe(@Body GcmSubscription token);

    @POST(UNSUBSCRIBE)
    Observable<Response<Void>> unsubscribe(@Body GcmSubscription token);
}
