/*
 * A static page with no state: newInstance returns a plain fragment, onCreateView inflates the
 * share-details layout, and getPageTitle hands BaseFragment the title string.
 */
package com.misazo.ridefare.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misazo.ridefare.R;

/**
 * Explains how sharing the Fare ID earns credit.
 */
public class ShareDetailsFragment extends BaseFragment {

    public static ShareDetailsFragment newInstance() {
        return new ShareDetailsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false leaves attaching to the fragment manager, which adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_share_details, container, false);
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.shareDetailsTitle);
    }
}
