/*
 * Binds one text view in onCreateView and fills it from the package manager's entry for the app's
 * own package, then injects the fragment from MainActivityComponent in onActivityCreated. The text
 * is set before injection, so it relies on no injected field.
 */
package com.misazo.ridefare.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misazo.ridefare.R;
import com.misazo.ridefare.dagger.MainActivityComponent;

/**
 * Shows the installed app's version name and build number, read from the package manager.
 */
public class VersionFragment extends BaseFragment {

    public static final String TAG = "VersionFragment";

    @Bind(R.id.versionTV)
    TextView mVersionTV;

    public static VersionFragment newInstance() {
        return new VersionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_version, container, false);
        // Binding must come before the try block, since both branches write to mVersionTV.
        ButterKnife.bind(this, view);
        try {
            // Flags 0 asks for no extra package details; only versionName and versionCode are
            // read.
            PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            // versionNumber takes two format arguments in this order: the name string, then the
            // integer code.
            mVersionTV.setText(getString(R.string.versionNumber, info.versionName, info.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            // The running package is always installed, so this is not reached.
            mVersionTV.setText(null);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so anything injected here was not yet available when the
        // version text was set.
        getComponent(MainActivityComponent.class).inject(this);
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.version);
    }
}
