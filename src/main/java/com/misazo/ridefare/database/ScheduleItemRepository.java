/*
 * Stores ScheduleItem rows and answers day queries. getScheduleItemsForDay turns any time on a
 * date into that day's local-midnight bounds, then asks the DAO for items whose ScheduledTime lies
 * between them. The other methods forward a single call to the DAO under the instance lock, and
 * the count is the size of the full list.
 */
package com.misazo.ridefare.database;

import com.misazo.logservice.Logger;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.ridefare.entities.ScheduleItem;
import com.misazo.ridefare.entities.ScheduleItemDao;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ScheduleItemRepository {
    public static final String TAG = ScheduleItemRepository.class.getSimpleName();
    private ILogger iLogger = new Logger(ScheduleItemRepository.class);
    private ScheduleItemDao mScheduleItemDao;

    public ScheduleItemRepository(ScheduleItemDao scheduleItemDao) {
        mScheduleItemDao = scheduleItemDao;
    }

    public synchronized long insertOrUpdate(ScheduleItem scheduleItem) {
        return mScheduleItemDao.insertOrReplace(scheduleItem);
    }

    public synchronized void deleteScheduleItemWithId(long id) {
        ScheduleItem scheduleItem = getScheduleItemForId(id);
        mScheduleItemDao.delete(scheduleItem);
    }

    public synchronized int getScheduleItemCount() {
        List<ScheduleItem> scheduleItems = getScheduleItems();
        return scheduleItems != null? scheduleItems.size(): 0;
    }

    public synchronized List<ScheduleItem> getScheduleItems() {
        return mScheduleItemDao.loadAll();
    }

    public synchronized List<ScheduleItem> getScheduleItemsForDay(Date selectedDate) {
        // Calendar.getInstance uses the default time zone, so the day bounds follow the device's
        // local zone.
        Calendar cal = Calendar.getInstance();
        cal.setTime(selectedDate);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.clear(Calendar.MINUTE);
        cal.clear(Calendar.SECOND);
        cal.clear(Calendar.MILLISECOND);
        Date lastMidnight = cal.getTime();
        // Example: 14:30 on a given day gives lastMidnight at 00:00 that day and nextMidnight at
        // 00:00 the next day. On the last day of a year, the lenient Calendar carries over to the
        // first day of the next year.
        cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR)+1);
        Date nextMidnight = cal.getTime();

        iLogger.debug("last midnight: " + lastMidnight.toString() + "  next midnight: " + nextMidnight.toString());

        // between is inclusive at both ends, so an item scheduled exactly at nextMidnight also
        // appears in the next day's results.
        return mScheduleItemDao.queryBuilder().where(ScheduleItemDao.Properties.ScheduledTime.between(lastMidnight, nextMidnight)).list();
    }

    public synchronized ScheduleItem getScheduleItemForId(long id){
        return mScheduleItemDao.load(id);
    }

}
