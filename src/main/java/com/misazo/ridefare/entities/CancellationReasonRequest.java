/*
 * Groups a passenger's cancellation reason, optional free-text details, a timestamp and a trip id
 * into one request object whose fields are set only by its constructor.
 */
package com.misazo.ridefare.entities;

import android.support.annotation.Nullable;

import java.util.Date;

public class CancellationReasonRequest {
    private PassengerCancellationReason Reason;
    @Nullable
    private String AdditionalInfo;
    private Date Date;
    private Long TripId;

    public CancellationReasonRequest(PassengerCancellationReason reason,
                                     @Nullable String additionalInfo, Date date, Long tripId) {
        Reason = reason;
        AdditionalInfo = additionalInfo;
        Date = date;
        TripId = tripId;
    }


}
