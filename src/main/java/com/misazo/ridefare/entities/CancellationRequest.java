/*
 * Pairs a trip id with a date as a cancellation request; both fields are fixed at construction.
 */
package com.misazo.ridefare.entities;

import java.util.Date;

public class CancellationRequest {

    // Properties

    private Long TripId;
    private Date Date;

    // Constructor

    public CancellationRequest(final Long tripId, final Date date) {
        this.TripId = tripId;
        this.Date = date;
    }
}
