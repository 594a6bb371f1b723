/*
 * Base dialog fragment that fills its injected fields from the application-wide component in
 * onCreate, releases ButterKnife view bindings in onDestroyView, and offers helpers for the soft
 * keyboard, toasts and alerts. The toast and alert helpers check isAdded first, so calls that
 * arrive after the fragment is detached do nothing instead of touching a missing activity. Alerts
 * are passed on to the host activity, and only when that host is a BaseActivity.
 */
package com.misazo.ridefare.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.misazo.logservice.Logger;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.ridefare.activity.BaseActivity;
import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.application.PreferencesManager;
import com.misazo.ridefare.utils.CircleTransform;
import com.misazo.ridefare.utils.TextUtils;

import javax.inject.Inject;

/**
 * Extend this class if you need to show a DialogFragment
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private final String TAG = BaseDialogFragment.class.getSimpleName();
    private ILogger iLogger = new Logger(BaseDialogFragment.class);

    /**
     * These injected fields stay null until onCreate runs the injection, so constructors and field
     * initializers must not use them.
     */
    @Inject protected CircleTransform mCircleTransform;
    @Inject protected Resources mResources;
    @Inject protected DataManager mDataManager;
    @Inject protected TextUtils mTextUtils;
    @Inject protected PreferencesManager mPrefsManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the application component rather than an activity component, so injection works
        // whatever activity hosts the dialog.
        FareApplication.getInstance().getApplicationComponent().inject(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view references ButterKnife bound for this fragment, so they are not kept
        // after the view hierarchy is torn down.
        ButterKnife.unbind(this);
    }

    protected void showKeyboard() {
        Dialog dialog = getDialog();
        // getDialog returns null before the dialog is created or when the fragment is shown
        // embedded rather than as a dialog, and then nothing happens.
        if (dialog != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    protected void hideKeyboard(View focusedView) {
        iLogger.debug("hiding keyboard...");
        // getActivity is not checked here, so the fragment must be attached and focusedView must
        // be in a window; the flag 0 asks for no extra hiding conditions.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }

    protected void toast(@StringRes int resId) {
        if(isAdded()) {
            // The string is resolved only while added, because getString needs an attached
            // context.
            toast(getString(resId));
        }
    }

    protected void toast(final String message) {
        if(isAdded()) {
            final Activity activity = getActivity();
            // Posting to the UI thread lets callers use this from background threads, and the
            // captured activity local keeps the runnable on that same activity.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    protected void alert(@StringRes int message) {
        alert(message, android.R.string.ok);
    }

    protected void alert(@StringRes int message,@StringRes int closeText) {
        // Any host that is not a BaseActivity makes the alert drop silently.
        if(isAdded() && getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).alert(message,closeText);
        }
    }
}
