/*
 * Loads the user's trip history each time the screen resumes and shows it sorted in a list, or
 * shows an empty-state message instead. The request goes through the data manager, whose callbacks
 * set the progress dialog text, fill the adapter or hand errors to ErrorLog.
 */
package com.misazo.ridefare.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misazo.ridefare.R;
import com.misazo.ridefare.adapter.TripHistoryAdapter;
import com.misazo.ridefare.entities.HistorySummaryItem;
import com.misazo.ridefare.errorHandling.errors.ErrorLog;
import com.misazo.ridefare.service.ApiRequest;

import java.util.Arrays;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fragment that displays a list of the users' previous trips.
 */
public class HistoryFragment extends BaseFragment {
    public static final String TAG = "HistoryFragment";

    @Bind(R.id.listView)
    ListView mListView;
    @Bind(R.id.noTripsTV)
    TextView mNoTripsTV;


    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    public HistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_history_passenger, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every resume, coming back to the screen fetches the history again
        // and replaces the adapter on success.
        populateList();
    }

    private void populateList() {
        mDataManager.getHistory(mDataManager.prepareRequest(new ApiRequest<List<HistorySummaryItem>>() {
            @Override
            public void onPrepare() {
                setProgressDialogParams(false, getString(R.string.loadingHistory));
            }

            @Override
            public void onSuccess(List<HistorySummaryItem> trips, Response response) {
                // A null or empty reply shows the no-trips text and sets no adapter.
                if(trips == null || trips.isEmpty()) {
                    mNoTripsTV.setVisibility(View.VISIBLE);
                    return;
                }

                // Sorting a copied array leaves the received list untouched. Arrays.sort uses
                // HistorySummaryItem's natural ordering, so the type must be Comparable or the
                // sort throws ClassCastException.
                HistorySummaryItem[] unsortedArray = new HistorySummaryItem[trips.size()];
                // toArray fills the passed array when it is exactly the list's size, and returns
                // that array.
                unsortedArray = trips.toArray(unsortedArray);
                Arrays.sort(unsortedArray);
                trips = Arrays.asList(unsortedArray);
                mNoTripsTV.setVisibility(View.GONE);
                mListView.setAdapter(new TripHistoryAdapter(getActivity(), trips));
            }

            @Override
            public void onFailure(RetrofitError error) {
                // Skips showing the error when the fragment is no longer attached, since there is
                // then no activity to show it in.
                if (!isAdded()) {
                    return;
                }
                ErrorLog errorLog = ErrorLog.getError(error);
                errorLog.handleDisplayingError(getFragmentManager());
                mNoTripsTV.setVisibility(View.VISIBLE);
            }
        }));
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.fare_history);
    }
}
