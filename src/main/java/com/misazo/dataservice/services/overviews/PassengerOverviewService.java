package com.misazo.dataservice.services.overviews;

import android.location.Location;

import com.misazo.dataservice.dataObjects.history.DriverHistory;
import com.misazo.dataservice.dataObjects.overview.ReferralSummary;
import com.misazo.dataservice.errorHandling.StatusCheckObservable;
import com.misazo.dataservice.interfaces.retro.IPassengerOverview;
import com.misazo.dataservice.services.RetroService;

import java.util.List;

import rx.Observable;

/**
 * Service and logic class for passenger overview.<br><br>
 * Includes:<br>
 * <li>Trip History</li>
 * <li>Referral Summary</li>
 */
public class PassengerOverviewService {

    /**
     * Retrofit proxy for the passenger overview calls. It is set once in the constructor.
     */
    IPassengerOverview iPassengerOverview;

    /**
     * Initializes the Retrofit service.
     *
     * @param currentLocation
     * Current Location of the passenger
     */
    public PassengerOverviewService(Location currentLocation) {
        // The location is handed over only here, so it applies to every call made through this
        // instance.
        iPassengerOverview = RetroService.createRetrofitService(IPassengerOverview.class, currentLocation);
    }

    /**
     * Returns Passengers {@link DriverHistory}.
     *
     * @return
     * Returns Observable for success or failure
     */
    public Observable<List<DriverHistory>> getHistory() {
        // Unlike the driver history, this list is not sorted and keeps the order of the response.
        return new StatusCheckObservable<>(iPassengerOverview.getHistory())
                .getData();
    }

    /**
     * Returns the passenger's {@link ReferralSummary}.
     *
     * @return
     * Returns Observable for success or failure
     */
    public Observable<ReferralSummary> getReferralSummary() {
        // Each call builds a new request. Nothing is cached between calls.
        return new StatusCheckObservable<>(iPassengerOverview.getReferralSummary())
                .getData();
    }
}
