package com.misazo.ridefare.adapter.notifications;

import java.util.Date;

/**
 * Implemented by the screen that hosts a NotificationAdapter; it is told which day's
 * notifications the user asked to delete.
 */
public interface INotificationAdapter {

    void onDeleteClicked(Date date);
}
