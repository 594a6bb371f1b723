/*
 * Base for screens whose host activity exposes a PassengerActivityComponent. Its fields are
 * injected from that component in onActivityCreated, and on every resume it sets the action bar
 * title from the subclass's getPageTitle. It also releases ButterKnife bindings when the view is
 * destroyed and offers toast and alert helpers that do nothing once the fragment is detached.
 */
package com.misazo.ridefare.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.BaseActivity;
import com.misazo.ridefare.activity.FragmentBackStackController;
import com.misazo.ridefare.activity.LoadingDialogManager;
import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.dagger.HasComponent;
import com.misazo.ridefare.dagger.PassengerActivityComponent;
import com.misazo.ridefare.gcm.PushManager;
import com.misazo.ridefare.utils.CircleTransform;
import com.misazo.ridefare.utils.TextUtils;

import javax.inject.Inject;

public abstract class BaseFragment extends Fragment {
    /**
     * Nullable because the host may have no action bar; setTitle skips the update when this is
     * null.
     */
    @Inject @Nullable protected ActionBar mActionBar;
    @Inject protected AppCompatActivity mActivity;
    @Inject protected LoadingDialogManager mLoadingDialogManager;
    @Inject protected FragmentBackStackController mFragmentBackStackController;
    @Inject protected FragmentManager mFragmentManager;
    @Inject protected Resources mResources;
    @Inject protected DataManager mDataManager;
    @Inject protected LayoutInflater mLayoutInflater;
    @Inject protected CircleTransform mCircleTransform;
    @Inject protected PushManager mPushManager;
    @Inject protected TextUtils mTextUtils;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection happens here, so injected fields are still null in onCreate and onCreateView.
        getComponent(PassengerActivityComponent.class).inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title is reapplied on every resume, so returning to this fragment through the back
        // stack restores its title.
        setTitle(getPageTitle());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @SuppressWarnings("unchecked")
    protected <C> C getComponent(Class<C> componentType) {
        // Two casts happen here: the unchecked cast fails with ClassCastException if the activity
        // does not implement HasComponent, and Class.cast then checks the returned component
        // against componentType.
        return componentType.cast(((HasComponent<C>) getActivity()).getComponent());
    }

    protected void setTitle(String title) {
        // The action bar's custom view is expected to contain a TextView with id titleTV.
        if (mActionBar != null) {
            ((TextView) mActionBar.getCustomView().findViewById(R.id.titleTV)).setText(title);
        }
    }

    protected void toast(@StringRes int resId) {
        if(isAdded()) {
            toast(getString(resId));
        }
    }

    protected void toast(final String message) {
        if(isAdded()) {
            // Uses the injected mActivity rather than getActivity, so the toast goes to the
            // activity that supplied the component.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    protected void alert(@StringRes int message) {
        alert(message, android.R.string.ok);
    }

    protected void alert(@StringRes int message,@StringRes int closeText) {
        // Unlike the dialog version there is no type check, so the host activity must be a
        // BaseActivity.
        if(isAdded()) {
            ((BaseActivity)getActivity()).alert(message,closeText);
        }
    }

    /**
     * Supplies the title that onResume shows in the action bar each time the fragment resumes.
     */
    protected abstract String getPageTitle();
}
