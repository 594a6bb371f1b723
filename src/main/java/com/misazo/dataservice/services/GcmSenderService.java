/*
 * Registers and unregisters this device's GCM token with the server through a Retrofit client
 * built from the constructor's Location. Sending stores the token in the local GcmTable before
 * subscribing, and removal reads it back from that table, so the two methods share the database as
 * state. Both pipelines drop a null token with a filter; the returned Observable then completes
 * without emitting and no request is made.
 */
package com.misazo.dataservice.services;

import android.location.Location;

import com.misazo.dataservice.DataService;
import com.misazo.dataservice.dataObjects.GcmSubscription;
import com.misazo.dataservice.database.tables.GcmTable;
import com.misazo.dataservice.errorHandling.StatusCheckObservable;
import com.misazo.dataservice.interfaces.retro.IGcm;

import rx.Observable;
import rx.functions.Func1;

public class GcmSenderService {
    IGcm iGcm;

    public GcmSenderService(Location location) {
        iGcm = RetroService.createRetrofitService(IGcm.class, location);
    }

    /**
     * Nothing runs until the result is subscribed; the token is then written to the database
     * first, and the subscribe request starts only after that insert emits.
     */
    public Observable<Void> sendGcmToken(String gcmToken, boolean isDriverApp) {
        final GcmSubscription gcmSubscription = new GcmSubscription();
        gcmSubscription.setGcmKey(gcmToken);
        gcmSubscription.setDriver(isDriverApp);

        return Observable.just(gcmSubscription)
                .filter(new Func1<GcmSubscription, Boolean>() {
                    @Override
                    public Boolean call(GcmSubscription gcmSubscription) {
                        return gcmSubscription.getGcmKey() != null;
                    }
                })
                .concatMap(new Func1<GcmSubscription, Observable<GcmSubscription>>() {
                    @Override
                    public Observable<GcmSubscription> call(GcmSubscription gcmSubscription) {
                        return insertGcmToDatabase(gcmSubscription);
                    }
                })
                .flatMap(new Func1<GcmSubscription, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(GcmSubscription gcmSubscription) {
                        return new StatusCheckObservable<>(iGcm.subscribe(gcmSubscription)).getData();
                    }
                });
    }

    public Observable<Void> removeGcmToken(boolean isDriver) {
        final GcmSubscription gcmSubscription = new GcmSubscription();
        // The token is read as soon as removeGcmToken is called, not at subscription; if getToken
        // yields null, the filter below ends the stream empty.
        gcmSubscription.setGcmKey(new GcmTable().getToken(DataService.getInstance().getSqLiteDatabase()));
        gcmSubscription.setDriver(isDriver);

        return Observable.just(gcmSubscription)
                .filter(new Func1<GcmSubscription, Boolean>() {
                    @Override
                    public Boolean call(GcmSubscription gcmSubscription) {
                        return gcmSubscription.getGcmKey() != null;
                    }
                })
                .flatMap(new Func1<GcmSubscription, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(GcmSubscription gcmSubscription) {
                        return new StatusCheckObservable<>(iGcm.unsubscribe(gcmSubscription)).getData();
                    }
                });
    }

    /**
     * Wraps the table insert in a map so it runs at subscription time and passes the same
     * subscription object on unchanged.
     */
    private Observable<GcmSubscription> insertGcmToDatabase(GcmSubscription gcmSubscription) {
        return Observable.just(gcmSubscription)
                .map(new Func1<GcmSubscription, GcmSubscription>() {
                    @Override
                    public GcmSubscription call(GcmSubscription gcmSubscription) {
                        new GcmTable().insertToken(DataService.getInstance().getSqLiteDatabase(), gcmSubscription.getGcmKey());

                        return gcmSubscription;
                    }
                });
    }
}
