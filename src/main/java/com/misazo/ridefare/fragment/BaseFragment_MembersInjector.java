/*
 * Sets the eleven injected fields of a BaseFragment, from action bar to text utilities, taking
 * each value from its own provider. It first delegates to the Fragment injector for members
 * declared on the parent. A new value is requested from every provider on each injectMembers call,
 * so whether objects are shared between fragments depends on how the providers passed to the
 * constructor or to create are scoped.
 */
package com.misazo.ridefare.fragment;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;

import com.misazo.ridefare.activity.FragmentBackStackController;
import com.misazo.ridefare.activity.LoadingDialogManager;
import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.gcm.PushManager;
import com.misazo.ridefare.utils.CircleTransform;
import com.misazo.ridefare.utils.TextUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  /**
   * Injects members declared on the support Fragment; it is called before any BaseFragment field
   * is assigned.
   */
  private final MembersInjector<Fragment> supertypeInjector;
  /**
   * This provider may yield null, because the field is marked Nullable and the value is stored
   * without any check.
   */
  private final Provider<ActionBar> mActionBarProvider;
  private final Provider<AppCompatActivity> mActivityProvider;
  private final Provider<LoadingDialogManager> mLoadingDialogManagerProvider;
  private final Provider<FragmentBackStackController> mFragmentBackStackControllerProvider;
  private final Provider<FragmentManager> mFragmentManagerProvider;
  private final Provider<Resources> mResourcesProvider;
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<LayoutInflater> mLayoutInflaterProvider;
  private final Provider<CircleTransform> mCircleTransformProvider;
  private final Provider<PushManager> mPushManagerProvider;
  private final Provider<TextUtils> mTextUtilsProvider;

  /**
   * Each parameter has a distinct Provider type, so swapping two arguments fails to compile
   * instead of wiring the wrong dependency.
   */
  public BaseFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ActionBar> mActionBarProvider,
      Provider<AppCompatActivity> mActivityProvider,
      Provider<LoadingDialogManager> mLoadingDialogManagerProvider,
      Provider<FragmentBackStackController> mFragmentBackStackControllerProvider,
      Provider<FragmentManager> mFragmentManagerProvider,
      Provider<Resources> mResourcesProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<LayoutInflater> mLayoutInflaterProvider,
      Provider<CircleTransform> mCircleTransformProvider,
      Provider<PushManager> mPushManagerProvider,
      Provider<TextUtils> mTextUtilsProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider surfaces as a
    // NullPointerException on the first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mActionBarProvider != null;
    this.mActionBarProvider = mActionBarProvider;
    assert mActivityProvider != null;
    this.mActivityProvider = mActivityProvider;
    assert mLoadingDialogManagerProvider != null;
    this.mLoadingDialogManagerProvider = mLoadingDialogManagerProvider;
    assert mFragmentBackStackControllerProvider != null;
    this.mFragmentBackStackControllerProvider = mFragmentBackStackControllerProvider;
    assert mFragmentManagerProvider != null;
    this.mFragmentManagerProvider = mFragmentManagerProvider;
    assert mResourcesProvider != null;
    this.mResourcesProvider = mResourcesProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
    assert mLayoutInflaterProvider != null;
    this.mLayoutInflaterProvider = mLayoutInflaterProvider;
    assert mCircleTransformProvider != null;
    this.mCircleTransformProvider = mCircleTransformProvider;
    assert mPushManagerProvider != null;
    this.mPushManagerProvider = mPushManagerProvider;
    assert mTextUtilsProvider != null;
    this.mTextUtilsProvider = mTextUtilsProvider;
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // A null instance is rejected before the supertype injector or any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent members are injected first, so Fragment-level fields are ready before the subclass
    // fields.
    supertypeInjector.injectMembers(instance);
    // A null action bar is stored as is, and BaseFragment.setTitle guards against it.
    instance.mActionBar = mActionBarProvider.get();
    // This activity is the one BaseFragment.toast posts to, so it must be the fragment's host for
    // the toast to appear there.
    instance.mActivity = mActivityProvider.get();
    instance.mLoadingDialogManager = mLoadingDialogManagerProvider.get();
    instance.mFragmentBackStackController = mFragmentBackStackControllerProvider.get();
    // The fragment manager comes from the provider, not from the fragment itself, so its scope is
    // whatever the provider supplies.
    instance.mFragmentManager = mFragmentManagerProvider.get();
    instance.mResources = mResourcesProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
    instance.mLayoutInflater = mLayoutInflaterProvider.get();
    instance.mCircleTransform = mCircleTransformProvider.get();
    instance.mPushManager = mPushManagerProvider.get();
    // Once this line runs, all eleven fields are set. Directly assigning them needs them to be
    // non-private and visible from this package.
    instance.mTextUtils = mTextUtilsProvider.get();
  }

  /**
   * Static factory that does the same as the constructor; the arguments go through in the same
   * order.
   */
  public static MembersInjector<BaseFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ActionBar> mActionBarProvider,
      Provider<AppCompatActivity> mActivityProvider,
      Provider<LoadingDialogManager> mLoadingDialogManagerProvider,
      Provider<FragmentBackStackController> mFragmentBackStackControllerProvider,
      Provider<FragmentManager> mFragmentManagerProvider,
      Provider<Resources> mResourcesProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<LayoutInflater> mLayoutInflaterProvider,
      Provider<CircleTransform> mCircleTransformProvider,
      Provider<PushManager> mPushManagerProvider,
      Provider<TextUtils> mTextUtilsProvider) {
    return new BaseFragment_MembersInjector(
        supertypeInjector,
        mActionBarProvider,
        mActivityProvider,
        mLoadingDialogManagerProvider,
        mFragmentBackStackControllerProvider,
        mFragmentManagerProvider,
        mResourcesProvider,
        mDataManagerProvider,
        mLayoutInflaterProvider,
        mCircleTransformProvider,
        mPushManagerProvider,
        mTextUtilsProvider);
  }
}
