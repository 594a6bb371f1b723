/*
 * Shows the passenger's notifications grouped by day, newest first, in a pull-to-refresh list. A
 * load runs on every resume and on each swipe, and its callbacks either build a list of day
 * headers, each followed by that day's items, for NotificationAdapter, or show the empty text. The
 * adapter reports delete taps on a day through onDeleteClicked, which sends one delete request per
 * item of that day. Each successful delete removes the item from the shared notificationItems list
 * and rebuilds the adapter.
 */
package com.misazo.ridefare.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misazo.logservice.Logger;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.ridefare.R;
import com.misazo.ridefare.adapter.notifications.AbsNotificationItem;
import com.misazo.ridefare.adapter.notifications.INotificationAdapter;
import com.misazo.ridefare.adapter.notifications.NotificationAdapter;
import com.misazo.ridefare.adapter.notifications.NotificationHeader;
import com.misazo.ridefare.entities.NotificationItem;
import com.misazo.ridefare.entities.PagedNotificationResult;
import com.misazo.ridefare.errorHandling.errors.ErrorLog;
import com.misazo.ridefare.service.ApiRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class NotificationFragment extends BaseFragment implements INotificationAdapter {

    public final static String TAG = "NotificationFragment";

    @Bind(R.id.swipeContainer)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.noNotificationsTV)
    TextView noNotificationsTV;

    /**
     * Used only to log the outcome of delete requests.
     */
    private ILogger iLogger = new Logger(NotificationFragment.class);
    /**
     * The last loaded list, shared by the loading, grouping and delete code; it is null until the
     * first successful load and is replaced, not merged, by each load.
     */
    private List<NotificationItem> notificationItems;

    public NotificationFragment() {
    }

    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_notifications, container, false);
        ButterKnife.bind(this, rootView);

        initializedSwipeRefreshLayout();
        initializedRecyclerview();

        return rootView;
    }


    private void initializedSwipeRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                populateList();
            }
        });
    }

    private void initializedRecyclerview() {

        recyclerView.setHasFixedSize(false);
        // A LinearLayoutManager lays out headers and items as one vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading on every resume refreshes the list after returning from another screen, at the
        // cost of one request each time.
        populateList();
    }

    private void populateList() {

        mDataManager.getEngagementNotifications(mDataManager.prepareRequest(new ApiRequest<PagedNotificationResult>() {

            @Override
            public void onPrepare() {
                setProgressDialogParams(false, getString(R.string.loadingNotifications));
            }

            @Override
            public void onSuccess(PagedNotificationResult trips, Response response) {

                // The response can arrive after the fragment is detached, when views and getString
                // must not be used.
                if (isAdded()) {
                    // Only the items of this one page are used; no further pages are requested.
                    notificationItems = trips.getValues();

                    if (notificationItems != null && !notificationItems.isEmpty()) {
                        noNotificationsTV.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        NotificationAdapter notificationAdapter = new NotificationAdapter(getGroupsList(notificationItems), NotificationFragment.this);
                        recyclerView.setAdapter(notificationAdapter);
                    } else {
                        noNotificationsTV.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    // Turned off in both branches, which also stops the spinner of a
                    // pull-to-refresh.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                if (!isAdded()) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                // ErrorLog converts the Retrofit error and shows it through the fragment manager;
                // the list is then hidden even if items from an earlier load were showing.
                ErrorLog errorLog = ErrorLog.getError(error);
                errorLog.handleDisplayingError(getFragmentManager());

                noNotificationsTV.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }));
    }

    /**
     * Sorts the given list in place, newest first, then walks it: each item whose day header is
     * not yet present adds that header and, right after it, every item from that day. Skipping
     * later items of a day relies on NotificationHeader.equals matching headers built from dates
     * of the same day; with that, items from today, yesterday and today give today's header, both
     * of today's items, then yesterday's header and its item.
     */
    private List<AbsNotificationItem> getGroupsList(List<NotificationItem> notificationItems) {

        Calendar calendar = Calendar.getInstance();
        List<AbsNotificationItem> groupList = new ArrayList<>();

        if (notificationItems != null && !notificationItems.isEmpty()) {

            // Sorting in place also reorders the notificationItems field, since that is the list
            // passed in.
            Collections.sort(notificationItems, new Comparator<NotificationItem>() {

                @Override
                public int compare(NotificationItem lhs, NotificationItem rhs) {
                    return rhs.getDate().compareTo(lhs.getDate());
                }
            });

            for (NotificationItem notificationItem : notificationItems) {

                calendar.setTime(notificationItem.getDate());

                NotificationHeader notificationHeader = new NotificationHeader(notificationItem.getDate());

                if (!groupList.contains(notificationHeader)) {
                    groupList.add(notificationHeader);

                    // The whole list is scanned for each new day, and since it is already sorted
                    // the day's items stay newest first.
                    groupList.addAll(getNotificationsForDay(notificationItems, notificationItem.getDate()));
                }
            }
        }

        return groupList;
    }

    /**
     * Compares day of year and year in the default time zone, so 23:59 and 00:01 on consecutive
     * days differ, and the same day of year in two different years also differs.
     */
    private boolean sameDay(Date date1, Date date2) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date1);
        int day1 = calendar.get(Calendar.DAY_OF_YEAR);
        int year1 = calendar.get(Calendar.YEAR);

        calendar.setTime(date2);
        int day2 = calendar.get(Calendar.DAY_OF_YEAR);
        int year2 = calendar.get(Calendar.YEAR);

        return (day1 == day2 && year1 == year2);
    }

    /**
     * Returns a new list, empty for null or empty input, keeping the input's order.
     */
    public List<NotificationItem> getNotificationsForDay(List<NotificationItem> notificationItems, Date date) {

        List<NotificationItem> listForDay = new ArrayList<>();

        if (notificationItems != null && !notificationItems.isEmpty()) {

            for (NotificationItem notificationItem : notificationItems) {
                if (sameDay(date, notificationItem.getDate())) {
                    listForDay.add(notificationItem);
                }
            }
        }

        return listForDay;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.notifications);
    }

    /**
     * Deletes every loaded item of the tapped header's day, sending one request per item without
     * waiting for the previous one to finish.
     */
    @Override
    public void onDeleteClicked(Date date) {

        if (notificationItems != null && !notificationItems.isEmpty()) {

            List<NotificationItem> listForDay = getNotificationsForDay(notificationItems, date);
            if (listForDay != null && !listForDay.isEmpty()) {

                for (NotificationItem notificationItem : listForDay) {
                    deleteNotification(notificationItem);
                }
            }
        }
    }

    private void deleteNotification(final NotificationItem notificationItem) {

        mDataManager.deleteNotification(notificationItem, mDataManager.prepareRequest(new ApiRequest<Response>() {

            @Override
            public void onPrepare() {

            }

            @Override
            public void onSuccess(Response response, Response response2) {

                // Removes the exact item object this request was made for; since the adapter is
                // rebuilt after each delete, a day of three items rebuilds it three times.
                notificationItems.remove(notificationItem);
                // The adapter shows day groups built from the items, so they are built again.
                recyclerView.setAdapter(new NotificationAdapter(getGroupsList(notificationItems), NotificationFragment.this));
                iLogger.debug("deleted notification " + notificationItem.getId());
            }

            @Override
            public void onFailure(RetrofitError error) {

                // A failed delete is only logged, and the item stays in the list and on screen.
                iLogger.warn("failed to delete notification " + notificationItem.getId());
            }
        }));
    }
}
