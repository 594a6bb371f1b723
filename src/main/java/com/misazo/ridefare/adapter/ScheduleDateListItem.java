package com.misazo.ridefare.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.misazo.ridefare.R;
import com.misazo.ridefare.entities.TripDetailsResponse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One date heading of the schedule with the trips under it. Both are kept as passed.
 */
public class ScheduleDateListItem {

        private Date mDate;
        private List<TripDetailsResponse> mScheduleItems;

        public ScheduleDateListItem(Date date, List<TripDetailsResponse> items) {
            this.mDate = date;
            this.mScheduleItems = items;
        }

        /**
         * Builds the weekday name, or the today string when the day and year match today's. It
         * then appends " - " and the date as abbreviated month, day and year, in the default
         * locale. mDate must not be null.
         */
        public String getPrintableDate(@NonNull Context context) {
            StringBuilder printableDate = new StringBuilder();
            Calendar cal = Calendar.getInstance();

            int daysYear = -1;
            int todayYear = -1;

            cal.setTime(mDate);
            daysYear = cal.get(Calendar.YEAR) * 1000 + cal.get(Calendar.DAY_OF_YEAR);

            cal.setTime(new Date()); //today
            todayYear = cal.get(Calendar.YEAR) * 1000 + cal.get(Calendar.DAY_OF_YEAR);

            if (daysYear == todayYear) {
                printableDate.append(context.getString(R.string.today));
            } else {
                printableDate.append(new SimpleDateFormat("EEEE", Locale.getDefault()).format(mDate));
            }
            printableDate.append(" - ");
            printableDate.append(new SimpleDateFormat("MMM d, y", Locale.getDefault()).format(mDate));

            return printableDate.toString();
        }

        public Date getDate() {
            return mDate;
        }

        public List<TripDetailsResponse> getScheduleItems() {
            return mScheduleItems;
        }
}
