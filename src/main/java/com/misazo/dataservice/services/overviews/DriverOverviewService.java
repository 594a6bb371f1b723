package com.misazo.dataservice.services.overviews;

import android.location.Location;

import com.misazo.dataservice.dataObjects.appInfo.DateFormatStrings;
import com.misazo.dataservice.dataObjects.history.PassengerHistory;
import com.misazo.dataservice.dataObjects.overview.ClientOverview;
import com.misazo.dataservice.dataObjects.overview.Earning;
import com.misazo.dataservice.errorHandling.StatusCheckObservable;
import com.misazo.dataservice.interfaces.retro.IDriverOverview;
import com.misazo.dataservice.services.RetroService;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Service and logic class for driver overview.<br><br>
 * Includes:<br>
 * <li>Trip History</li>
 * <li>Earnings</li>
 * <li>Client Overview</li>
 */
public class DriverOverviewService {

    /**
     * Retrofit proxy for the driver overview calls. It is set once in the constructor and shared
     * by every call on this instance.
     */
    IDriverOverview iDriverOverview;

    /**
     * Initializes the Retrofit service.
     *
     * @param currentLocation
     * Current Location of the driver
     */
    public DriverOverviewService(Location currentLocation) {
        // The location is handed to RetroService only here, so every call made by this instance is
        // built with the location given at construction.
        iDriverOverview = RetroService.createRetrofitService(IDriverOverview.class, currentLocation);
    }

    /**
     * Returns list of {@link PassengerHistory}, sorted in its natural order.
     *
     * @return
     * Returns Observable for success or failure
     */
    public Observable<List<PassengerHistory>> getHistory() {
        return new StatusCheckObservable<>(iDriverOverview.getHistory())
                .getData()
                .map(new Func1<List<PassengerHistory>, List<PassengerHistory>>() {
                    @Override
                    public List<PassengerHistory> call(List<PassengerHistory> passengerHistories) {
                        // Sorts in place and returns the same list, so the order comes from
                        // PassengerHistory's compareTo. Collections.sort is stable, so entries
                        // that compare equal keep the order the server sent.
                        Collections.sort(passengerHistories);
                        return passengerHistories;
                    }
                });
    }

    /**
     * Returns earnings for the week of the {@link Date} passed in.
     *
     * @param weekOf
     * Week earnings belong to.
     * @return
     * Returns Observable for success or failure
     */
    public Observable<List<Earning>> getEarnings(Date weekOf) {
        // The Date is sent as the string from DateFormatStrings.getDateString. No rounding to the
        // start of the week happens here.
        return new StatusCheckObservable<>(iDriverOverview.getEarnings(DateFormatStrings.getDateString(weekOf)))
                .getData();
    }

    /**
     * Returns the driver's {@link ClientOverview} in one call.
     *
     * @return
     * Returns Observable for success or failure
     */
    public Observable<ClientOverview> getClientOverview() {
        return new StatusCheckObservable<>(iDriverOverview.getClientOverview())
                .getData();
    }
}
