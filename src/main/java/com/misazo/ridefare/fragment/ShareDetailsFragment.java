package com.misazo.ridefare.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.entities.Passenger;

/**
 * Explains how sharing the Fare ID earns credit and shows the passenger's own Fare ID; Share opens
 * the share screen.
 */
public class ShareDetailsFragment extends BaseFragment {

    public static final String TAG = "ShareDetailsFragment";

    @Bind(R.id.fareIdTv)
    TextView mFareIdTV;

    public static ShareDetailsFragment newInstance() {
        return new ShareDetailsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_details, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The profile is cached once MainActivity has loaded it; until then no Fare ID is shown.
        Passenger passenger = mDataManager.getCurrentUser();
        if (passenger != null) {
            mFareIdTV.setText(passenger.getFareId());
        }
    }

    @OnClick(R.id.shareButton)
    void onShareClicked() {
        ((MainActivity) getActivity()).goToShareScreen();
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.shareDetailsTitle);
    }
}
