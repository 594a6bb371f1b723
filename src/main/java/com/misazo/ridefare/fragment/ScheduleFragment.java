/*
 * Shows a seven-day schedule of the passenger's trips in an expandable list, one group per day
 * starting today. The list reloads when the view is created, on pull-to-refresh, after the list's
 * own schedule and cancel actions are confirmed, and when push notices report an accepted
 * non-on-demand trip or any cancelled trip. Each load sorts the server's trips into per-day
 * windows with getScheduleItemsForDay. Push listeners are registered in onCreate and removed in
 * onDestroy.
 */
package com.misazo.ridefare.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misazo.logservice.Logger;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.adapter.ScheduleDateListItem;
import com.misazo.ridefare.adapter.ScheduleListAdapter;
import com.misazo.ridefare.controls.ConfirmationListener;
import com.misazo.ridefare.controls.ScheduleFareRequestDialogFragment;
import com.misazo.ridefare.dagger.MainActivityComponent;
import com.misazo.ridefare.entities.TripDetailsResponse;
import com.misazo.ridefare.entities.VehicleType;
import com.misazo.ridefare.errorHandling.errors.ErrorLog;
import com.misazo.ridefare.gcm.PushManager;
import com.misazo.ridefare.service.ApiRequest;
import com.misazo.ridefare.utils.CommunicationUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ScheduleFragment extends BaseFragment implements PushManager.TripAcceptedListener, PushManager.TripCancelledListener {
    public static final String TAG = "ScheduleFragment";

    @Bind(R.id.scheduleList)
    ExpandableListView mScheduleList;

    @Bind(R.id.swipeContainer)
    SwipeRefreshLayout swipeRefreshLayout;
    private ScheduleListAdapter mListAdapter;
    private ILogger iLogger = new Logger(ScheduleFragment.class);

    public static ScheduleFragment newInstance() {
        return new ScheduleFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens in onCreate, which runs before onCreateView starts the first load.
        MainActivityComponent component = getComponent(MainActivityComponent.class);
        component.inject(this);
        // Registration here is paired with removal in onDestroy, so the push manager stops calling
        // a destroyed fragment.
        mPushManager.addTripAcceptedListener(this);
        mPushManager.addTripCancelledListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPushManager.removeTripAcceptedListener(this);
        mPushManager.removeTripCancelledListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule, container, false);
        ButterKnife.bind(this, view);
        // Pull-to-refresh reuses the normal load; the spinner is stopped in both the success and
        // the failure callback.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                populateScheduleList();
            }
        });

        mScheduleList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Marks the tapped group as checked and passes its row to the adapter with white
                // as the subtext color. Returning false lets the list expand or collapse the group
                // as usual.
                parent.setItemChecked(groupPosition, true);
                mListAdapter.setChildViewSubtextColor(v, getResources().getColor(R.color.white));
                return false;
            }
        });

        mScheduleList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Position of the last expanded group, -1 before any group has been expanded; it lives
            // in this listener, so it starts over when the view is recreated.
            int previousItem = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                // Expanding group 4 while group 2 is open collapses 2 and records 4; expanding the
                // same group again collapses nothing.
                if (groupPosition != previousItem) // Expand only last selected group.
                    mScheduleList.collapseGroup(previousItem);

                previousItem = groupPosition;
            }
        });
        populateScheduleList();
        return view;
    }

    private void populateScheduleList() {
        mDataManager.getScheduledTrips(mDataManager.prepareRequest(new ApiRequest<List<TripDetailsResponse>>() {
            @Override
            public void onPrepare() {
                // A push notice can start this request while the fragment is not added, where
                // getString would throw.
                if (isAdded()) {
                    setProgressDialogParams(false, getString(R.string.loadingSchedule));
                }
            }

            @Override
            public void onSuccess(List<TripDetailsResponse> data, Response rawResponse) {
                if (isAdded()) {
                    // The first day is the current moment, not midnight; getScheduleItemsForDay
                    // truncates it, so earlier trips today still appear. For example, at Tuesday
                    // 15:20 the groups run from Tuesday through the following Monday, and a
                    // Tuesday 09:00 trip lands in the first group.
                    Calendar dayCalendar = Calendar.getInstance(); // Now
                    List<ScheduleDateListItem> dateListItems = new ArrayList<>();
                    for (int i = 0; i < 7; i++) {
                        // Days step by one calendar day, so a daylight-saving change skips none.
                        Date day = dayCalendar.getTime();
                        dayCalendar.add(Calendar.DAY_OF_MONTH, 1);
                        List<TripDetailsResponse> itemsForDay = getScheduleItemsForDay(data, day);
                        dateListItems.add(new ScheduleDateListItem(day, itemsForDay));
                    }
                    mListAdapter = new ScheduleListAdapter(mActivity, dateListItems, new ScheduleListAdapter.FareScheduleListener() {
                        @Override
                        public void onNewFareClicked(Date date) {
                            // The dialog is given every VehicleType value and the tapped date;
                            // confirming reloads the list and shows a sent notice, while declining
                            // does nothing.
                            ScheduleFareRequestDialogFragment scheduleFareRequestDialogFragment = ScheduleFareRequestDialogFragment.newInstance(null, null, Arrays.asList(VehicleType.values()), null, null, date, new ConfirmationListener() {
                                @Override
                                public void onYesPressed() {
                                    populateScheduleList();
                                    alert(R.string.scheduleRequestSent);
                                }

                                @Override
                                public void onNoPressed() {
                                }
                            });
                            scheduleFareRequestDialogFragment.show(mFragmentManager, "ScheduleFareRequestDF");
                        }

                        // Cancelling is delegated to MainActivity, so the host must be that
                        // activity; the list reloads only when the user confirms.
                        @Override
                        public void onCancelClicked(long tripId) {
                            ((MainActivity)getActivity()).cancelTrip(tripId, new ConfirmationListener() {
                                @Override
                                public void onYesPressed() {
                                    populateScheduleList();
                                }

                                @Override
                                public void onNoPressed() {
                                }
                            });
                        }

                        @Override
                        public void onSmsClicked(String phoneNumber) {
                            // The SMS and call actions each create a new CommunicationUtility with
                            // the phone number the adapter reports.
                            new CommunicationUtility().textPhoneNumber(getContext(), phoneNumber);
                        }

                        @Override
                        public void onPhoneClicked(String phoneNumber) {
                            new CommunicationUtility().callPhoneNumber(getContext(), phoneNumber);
                        }
                    }, getFragmentManager());
                    mScheduleList.setAdapter(mListAdapter);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                if (isAdded()) {
                    // swipeRefreshLayout is bound only in onCreateView, so it can be null while
                    // the fragment is added but has no view, for example when a push notice
                    // triggers a load before the view exists.
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    ErrorLog errorLog = ErrorLog.getError(error);
                    errorLog.handleDisplayingError(getFragmentManager());
                }
            }
        }));
    }

    /**
     * Returns the trips that start on the calendar day containing day, sorted by
     * TripDetailsResponse's natural ordering. The window runs from that day's midnight in the
     * default time zone up to the next midnight. A null or empty list gives a new empty list.
     */
    public List<TripDetailsResponse> getScheduleItemsForDay(List<TripDetailsResponse> scheduleItems, Date day) {
        Calendar today = Calendar.getInstance();
        today.setTime(day);
        // HOUR, HOUR_OF_DAY and AM_PM are all cleared so that neither the 12-hour nor the 24-hour
        // fields keep the time when the Calendar recomputes.
        today.clear(Calendar.HOUR);
        today.clear(Calendar.HOUR_OF_DAY);
        today.clear(Calendar.AM_PM);
        today.clear(Calendar.MINUTE);
        today.clear(Calendar.SECOND);
        today.clear(Calendar.MILLISECOND);

        // get today and clear time of day
        Date previousDay = today.getTime();
        // The next midnight is one calendar day later.
        Calendar tomorrow = (Calendar) today.clone();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        Date nextDay = tomorrow.getTime();
        List<TripDetailsResponse> toReturn = new ArrayList<>();

        if (scheduleItems != null && !scheduleItems.isEmpty()) {
            for (TripDetailsResponse tripDetailsResponse : scheduleItems) {
                // The lower bound is inclusive and the upper exclusive, so a start of exactly
                // 00:00:00.000 falls in that day's list. getStartTime() must be non-null.
                if (!tripDetailsResponse.getStartTime().before(previousDay)
                  && tripDetailsResponse.getStartTime().before(nextDay)) {
                    toReturn.add(tripDetailsResponse);
                }
            }
            // Arrays.sort needs TripDetailsResponse to be Comparable; the sorted array is copied
            // back into a new modifiable list rather than returned as a fixed-size view.
            TripDetailsResponse[] tripArray = new TripDetailsResponse[toReturn.size()];
            TripDetailsResponse[] sortedTrips = toReturn.toArray(tripArray);
            Arrays.sort(sortedTrips);
            toReturn = new ArrayList<>(Arrays.asList(sortedTrips));
        }

        return toReturn;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.schedule);
    }

    @Override
    public void onTripAccepted(TripDetailsResponse tripInfo) {
        // Only trips that are not on demand cause a reload; on-demand acceptances leave the list
        // as it is.
        if (!tripInfo.isOnDemand()) {
            populateScheduleList();
        }
    }

    @Override
    public void onTripCancelled(TripDetailsResponse tripInfo) {
        populateScheduleList();
    }
}
