/*
 * Describes a support issue for a trip: type, description and creation date, set only through the
 * constructor. TripId is boxed and may be null.
 */
package com.misazo.ridefare.entities;

import java.util.Date;

public class SupportIssue {
    private Integer TripId;
    private SupportIssueType IssueType;
    private String Description;
    private Date CreatedDate;

    public SupportIssue(Integer tripId, SupportIssueType issueType, String description, Date createdDate) {
        TripId = tripId;
        IssueType = issueType;
        Description = description;
        CreatedDate = createdDate;
    }
}
