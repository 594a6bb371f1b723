/*
 * Bundles a trip-finish submission: trip id, comment, tip, driver approval and timestamp. All are
 * boxed or references and may be null; only Timestamp is private.
 */
package com.misazo.ridefare.entities;

import java.util.Date;

public class SubmitFinishRequest {
    public Long TripId;
    public String Comment;
    public Double TipAmount;
    public Boolean ApproveDriver;
    private Date Timestamp;

    public SubmitFinishRequest(Long tripId, String comment, Double tipAmount, Boolean approveDriver, Date timestamp) {
        TripId = tripId;
        Comment = comment;
        TipAmount = tipAmount;
        ApproveDriver = approveDriver;
        Timestamp = timestamp;
    }
}
