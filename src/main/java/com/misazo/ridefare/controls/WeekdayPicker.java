/*
 * A compound control that shows seven day-of-week buttons with the month/day date under each,
 * starting from today and running a week ahead. Construction inflates the layout, binds the views,
 * wires the click handlers, labels the buttons and dates, and selects the first button, which is
 * today. Each button's tag holds its day number 1 to 7 in Calendar numbering, and the selection
 * lives only in the buttons' selected flags, at most one at a time. A listener gets the current
 * day as soon as it is set and again on every click.
 */
package com.misazo.ridefare.controls;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misazo.ridefare.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * WeekdayPicker
 * Control for selecting weekdays and showing corresponding weekdates.
 */
public class WeekdayPicker extends RelativeLayout {

    public static final String TAG = "WeekdayPicker";

    /**
     * Filled by ButterKnife in id order; index i is the day i days after today.
     */
    @Bind({R.id.btnDay1, R.id.btnDay2, R.id.btnDay3, R.id.btnDay4, R.id.btnDay5, R.id.btnDay6, R.id.btnDay7})
    List<Button> mDayOfWeekButtons;

    @Bind({R.id.tvDay1, R.id.tvDay2, R.id.tvDay3, R.id.tvDay4, R.id.tvDay5, R.id.tvDay6, R.id.tvDay7})
    List<TextView> mDayOfMonthTextViews;

    /**
     * Null until a listener is set; clicks before that change the selection without notifying
     * anyone.
     */
    private DayUpdateListener mUpdateListener;

    public WeekdayPicker(Context context) {
        super(context);
        init(context);
    }

    public WeekdayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeekdayPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflated without attaching, then added explicitly, so the layout's root becomes a single
        // child of this RelativeLayout.
        View v = LayoutInflater.from(context).inflate(R.layout.control_weekday_picker, this, false);
        // Binding must come before setupButtons and setupDaysOfWeek, because both walk the lists
        // this call fills.
        ButterKnife.bind(this, v);
        addView(v);
        setupButtons();
        setupDaysOfWeek();
        // Index 0 is today after setupDaysOfWeek, so today starts selected.
        selectButton(mDayOfWeekButtons.get(0));
    }

    /**
     * Setup date and day beginning on the current day.
     */
    private void setupDaysOfWeek() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd", Locale.US);
        Calendar cal = Calendar.getInstance();
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, the same numbering the
        // enum uses.
        DayOfWeek currentDay = DayOfWeek.get(cal.get(Calendar.DAY_OF_WEEK));
        for (int i = 0; i < 7; i++) {
            String dateText = sdf.format(cal.getTime());
            mDayOfMonthTextViews.get(i).setText(dateText);
            // Wraps the day number around the week; for example, if today is Friday (6) and i is
            // 3, then (6 + 3 - 1) % 7 + 1 = 2, which is MONDAY.
            DayOfWeek day = DayOfWeek.get(((currentDay.getValue() + i - 1) % 7) + 1);
            mDayOfWeekButtons.get(i).setText(day.getResId());
            mDayOfWeekButtons.get(i).setTag(day.getValue());
            // Adding to DAY_OF_YEAR lets Calendar roll over month and year ends, so 12/31 is
            // followed by 01/01.
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }
    }

    /**
     * Adds listener for day of week selection events.
     */
    public void setOnDayUpdatedListener(DayUpdateListener updateListener) {
        mUpdateListener = updateListener;
        // The new listener is called at once with the current selection, which is null if no
        // button is selected.
        mUpdateListener.onDayUpdated(getSelectedDayOfWeek());
    }

    /**
     * Sets default selection based on DayOfWeek
     */
    public void setSelectedDayOfWeek(DayOfWeek dayOfWeek) {
        for (int i = 0; i < mDayOfWeekButtons.size(); i++) {
            Button b = mDayOfWeekButtons.get(i);
            // Skips untagged buttons; if no tag matches, the current selection stays as it was.
            if (b.getTag() == null) {
                continue;
            }
            if (DayOfWeek.get((Integer) b.getTag()) == dayOfWeek) {
                selectButton(b);
                break;
            }
        }
    }

    /**
     * Find and return selected day of week.
     */
    private DayOfWeek getSelectedDayOfWeek() {
        for (int i = 0; i < mDayOfWeekButtons.size(); i++) {
            Button b = mDayOfWeekButtons.get(i);
            if (!b.isSelected()) {
                continue;
            }
            // A selected button with no tag is reported as SUNDAY (value 1).
            return DayOfWeek.get(b.getTag() == null ? 1 : (Integer) b.getTag());
        }
        // Reached only when no button is selected, for example after selectButton(null).
        return null;
    }

    /**
     * Sets day of week selection handlers.
     */
    private void setupButtons() {
        for (Button b : mDayOfWeekButtons) {
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selection is updated before the listener is notified, so
                    // getSelectedDayOfWeek sees the clicked button.
                    selectButton((Button) view);
                    if (mUpdateListener != null) {
                        mUpdateListener.onDayUpdated(getSelectedDayOfWeek());
                    }
                }
            });
        }
    }

    /**
     * Handles day of week selection.
     */
    private void selectButton(Button button) {
        // Clears every button first, so at most one stays selected; a null argument leaves none
        // selected.
        for (Button b : mDayOfWeekButtons) {
            b.setSelected(false);
        }
        if (button != null) {
            button.setSelected(true);
        }
        invalidate();
    }

    /**
     * Helper object for translating days of week.
     */
    public enum DayOfWeek {
        /**
         * Values match Calendar.DAY_OF_WEEK numbering, so Calendar results can be passed straight
         * to get().
         */
        SUNDAY(1, R.string.sunday_abbrev),
        MONDAY(2, R.string.monday_abbrev),
        TUESDAY(3, R.string.tuesday_abbrev),
        WEDNESDAY(4, R.string.wednesday_abbrev),
        THURSDAY(5, R.string.thursday_abbrev),
        FRIDAY(6, R.string.friday_abbrev),
        SATURDAY(7, R.string.saturday_abbrev);

        /**
         * Filled in the static block below, which runs after all constants exist.
         */
        private static final Map<Integer, DayOfWeek> mIntegerLookup = new HashMap<Integer, DayOfWeek>();
        private final int mValue;
        private final int mResId;

        static {
            for (DayOfWeek s : EnumSet.allOf(DayOfWeek.class)) {
                mIntegerLookup.put(s.getValue(), s);
            }
        }

        public static DayOfWeek get(Integer code) {
            // Returns null both for a null code and for any code outside 1 to 7.
            return code == null ? null : mIntegerLookup.get(code);
        }

        public int getValue() {
            return mValue;
        }

        public int getResId() {
            return mResId;
        }

        DayOfWeek(int value, @StringRes int resId) {
            mValue = value;
            mResId = resId;
        }
    }

    /**
     * Interface for handling day of week selection events.
     */
    public interface DayUpdateListener {
        void onDayUpdated(DayOfWeek dayOfWeek);
    }
}
