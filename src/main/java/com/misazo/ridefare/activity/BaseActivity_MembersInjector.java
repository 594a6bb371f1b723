/*
 * Fills BaseActivity's injected fields. create or the constructor stores one supertype injector
 * and three providers. Each injectMembers call first runs the AppCompatActivity injector, then
 * takes a fresh value from each provider for mPushManager, mDataManager and mFragmentManager.
 * Whether those values are shared between activities depends on how the providers are scoped.
 */
package com.misazo.ridefare.activity;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.gcm.PushManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
    private final MembersInjector<AppCompatActivity> supertypeInjector;
    private final Provider<PushManager> mPushManagerProvider;
    private final Provider<DataManager> mDataManagerProvider;
    private final Provider<FragmentManager> mFragmentManagerProvider;

    public BaseActivity_MembersInjector(
            MembersInjector<AppCompatActivity> supertypeInjector,
            Provider<PushManager> mPushManagerProvider,
            Provider<DataManager> mDataManagerProvider,
            Provider<FragmentManager> mFragmentManagerProvider) {
        // These checks run only when the JVM has assertions enabled; otherwise a null provider is
        // stored and fails later in injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mPushManagerProvider != null;
        this.mPushManagerProvider = mPushManagerProvider;
        assert mDataManagerProvider != null;
        this.mDataManagerProvider = mDataManagerProvider;
        assert mFragmentManagerProvider != null;
        this.mFragmentManagerProvider = mFragmentManagerProvider;
    }

    @Override
    public void injectMembers(BaseActivity instance) {
        // A null activity fails fast with NullPointerException before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The supertype injector runs before the BaseActivity fields are set.
        supertypeInjector.injectMembers(instance);
        instance.mPushManager = mPushManagerProvider.get();
        instance.mDataManager = mDataManagerProvider.get();
        // mFragmentManager has package access in BaseActivity, so this class must stay in the same
        // package to assign it.
        instance.mFragmentManager = mFragmentManagerProvider.get();
    }

    public static MembersInjector<BaseActivity> create(
            MembersInjector<AppCompatActivity> supertypeInjector,
            Provider<PushManager> mPushManagerProvider,
            Provider<DataManager> mDataManagerProvider,
            Provider<FragmentManager> mFragmentManagerProvider) {
        return new BaseActivity_MembersInjector(
                supertypeInjector,
                mPushManagerProvider,
                mDataManagerProvider,
                mFragmentManagerProvider);
    }
}
