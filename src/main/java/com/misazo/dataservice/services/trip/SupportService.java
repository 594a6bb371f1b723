/*
 * Sends issue reports through an ISupport Retrofit service built from the given location,
 * returning the status-checked result without storing anything locally on failure.
 */
package com.misazo.dataservice.services.trip;

import android.location.Location;

import com.misazo.dataservice.dataObjects.support.ReportIssue;
import com.misazo.dataservice.errorHandling.StatusCheckObservable;
import com.misazo.dataservice.interfaces.retro.ISupport;
import com.misazo.dataservice.services.RetroService;

import rx.Observable;

public class SupportService {

    ISupport iSupport;

    public SupportService(Location location) {
        iSupport = RetroService.createRetrofitService(ISupport.class, location);
    }

    public rx.Observable<Void> reportIssue(ReportIssue reportIssue) {
        return new StatusCheckObservable<Void>(iSupport.reportIssue(reportIssue)).getData();
    }
}
