/*
 * Builds a Retrofit client for the all-time driver stats endpoint from the given Location and
 * offers one fetch, wrapping the raw response in StatusCheckObservable and returning its getData()
 * stream.
 */
package com.misazo.dataservice.services;

import android.location.Location;

import com.misazo.dataservice.dataObjects.allTimeDriverStats.AllTimeDriverStats;
import com.misazo.dataservice.errorHandling.StatusCheckObservable;
import com.misazo.dataservice.interfaces.retro.IAllTimeDriverStats;

import rx.Observable;

public class AllTimeDriverStatsService {
    IAllTimeDriverStats iAllTimeDriverStats;

    public AllTimeDriverStatsService(Location location) {
        iAllTimeDriverStats = RetroService.createRetrofitService(IAllTimeDriverStats.class, location);
    }

    public Observable<AllTimeDriverStats> getAllTimeDriverStats() {
        return new StatusCheckObservable<>(iAllTimeDriverStats.getAllTimeDriverStats()).getData();
    }
}
