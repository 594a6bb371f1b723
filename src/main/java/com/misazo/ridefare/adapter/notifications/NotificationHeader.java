package com.misazo.ridefare.adapter.notifications;

import java.util.Calendar;
import java.util.Date;

/**
 * Day header of the notification list. Two headers are equal when their dates fall on the same
 * calendar day, so a list holds one header per day.
 */
public class NotificationHeader extends AbsNotificationItem {

    private Date mDate;

    public NotificationHeader(Date date) {
        mDate = date;
    }

    @Override
    public Date getDate() {
        return mDate;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NotificationHeader)) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mDate);
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        int year = calendar.get(Calendar.YEAR);
        calendar.setTime(((NotificationHeader) o).mDate);
        return day == calendar.get(Calendar.DAY_OF_YEAR) && year == calendar.get(Calendar.YEAR);
    }

    @Override
    public int hashCode() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mDate);
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }
}
