/*
 * A plain DialogFragment that inflates whatever layout resource it is given, shown with no title
 * bar. newInstance stores the id both in a field and in the arguments. The field is lost when the
 * system recreates the fragment, so onCreateView restores it from the arguments when it is 0.
 */
package com.misazo.ridefare.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class WhiteOverlayFragment extends DialogFragment {

    public static final String TAG = WhiteOverlayFragment.class.getSimpleName();

    private static final String ARG_LAYOUT_ID = "layout_id";

    @LayoutRes
    private int mLayoutId;

    public static WhiteOverlayFragment newInstance(@LayoutRes int layoutId) {
        WhiteOverlayFragment fragment = new WhiteOverlayFragment();
        fragment.mLayoutId = layoutId;
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_ID, layoutId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mLayoutId == 0 && getArguments() != null) {
            mLayoutId = getArguments().getInt(ARG_LAYOUT_ID);
        }
        View view = inflater.inflate(mLayoutId, container, false);
        // The title feature must be requested before the dialog's content is set, which happens
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }
}
