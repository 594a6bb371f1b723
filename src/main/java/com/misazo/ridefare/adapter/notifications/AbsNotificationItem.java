package com.misazo.ridefare.adapter.notifications;

import java.util.Date;

/**
 * A row of the notification list: either a day header or a notification of that day. Both carry
 * the date they are grouped by.
 */
public abstract class AbsNotificationItem {

    public abstract Date getDate();
}
