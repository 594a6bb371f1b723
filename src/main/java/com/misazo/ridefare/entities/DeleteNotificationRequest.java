/*
 * Wraps a notification id, set only in the constructor, as a delete request.
 */
package com.misazo.ridefare.entities;

public class DeleteNotificationRequest {

    // Properties

    private String Id;

    // Constructor

    public DeleteNotificationRequest(String id) {
        Id = id;
    }
}
