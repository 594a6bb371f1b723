/*
 * Shows the legal page: it inflates the fragment_legal layout, binds any annotated views in it,
 * and supplies the legal string resource to BaseFragment as its page title.
 */
package com.misazo.ridefare.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.misazo.ridefare.R;

public class LegalFragment extends BaseFragment {

    public final static String TAG = "LegalFragment";

    public LegalFragment() {
    }

    /**
     * Takes no arguments and puts nothing in a Bundle, so the fragment needs no saved state to be
     * recreated.
     */
    public static LegalFragment newInstance() {
        return new LegalFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                
        View rootView = inflater.inflate(R.layout.fragment_legal, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.legal);
    }
}
