/*
 * Sets the five injected fields of a BaseDialogFragment from the providers it holds, after first
 * letting the DialogFragment injector handle the parent's members. Each injectMembers call asks
 * every provider for a value again, so whether instances are shared depends on the providers
 * passed in.
 */
package com.misazo.ridefare.fragment;

import android.content.res.Resources;
import android.support.v4.app.DialogFragment;

import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.application.PreferencesManager;
import com.misazo.ridefare.utils.CircleTransform;
import com.misazo.ridefare.utils.TextUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDialogFragment_MembersInjector implements MembersInjector<BaseDialogFragment> {
  /**
   * Handles members declared on DialogFragment; it runs before the fields of this class are set.
   */
  private final MembersInjector<DialogFragment> supertypeInjector;
  private final Provider<CircleTransform> mCircleTransformProvider;
  private final Provider<Resources> mResourcesProvider;
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<TextUtils> mTextUtilsProvider;
  private final Provider<PreferencesManager> mPrefsManagerProvider;

  public BaseDialogFragment_MembersInjector(
      MembersInjector<DialogFragment> supertypeInjector,
      Provider<CircleTransform> mCircleTransformProvider,
      Provider<Resources> mResourcesProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<TextUtils> mTextUtilsProvider,
      Provider<PreferencesManager> mPrefsManagerProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider fails later,
    // inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mCircleTransformProvider != null;
    this.mCircleTransformProvider = mCircleTransformProvider;
    assert mResourcesProvider != null;
    this.mResourcesProvider = mResourcesProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
    assert mTextUtilsProvider != null;
    this.mTextUtilsProvider = mTextUtilsProvider;
    assert mPrefsManagerProvider != null;
    this.mPrefsManagerProvider = mPrefsManagerProvider;
  }

  @Override
  public void injectMembers(BaseDialogFragment instance) {
    if (instance == null) {
      // A null instance is rejected before any provider is consulted, so no provider work is
      // wasted.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent members are injected first, so parent fields are set before the subclass's own
    // fields.
    supertypeInjector.injectMembers(instance);
    // Direct assignment only works if the fields are non-private and visible from this package,
    // which is why BaseDialogFragment declares them protected.
    instance.mCircleTransform = mCircleTransformProvider.get();
    instance.mResources = mResourcesProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
    instance.mTextUtils = mTextUtilsProvider.get();
    instance.mPrefsManager = mPrefsManagerProvider.get();
  }

  /**
   * Static factory that does the same as the constructor, with the same argument order.
   */
  public static MembersInjector<BaseDialogFragment> create(
      MembersInjector<DialogFragment> supertypeInjector,
      Provider<CircleTransform> mCircleTransformProvider,
      Provider<Resources> mResourcesProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<TextUtils> mTextUtilsProvider,
      Provider<PreferencesManager> mPrefsManagerProvider) {
    return new BaseDialogFragment_MembersInjector(
        supertypeInjector,
        mCircleTransformProvider,
        mResourcesProvider,
        mDataManagerProvider,
        mTextUtilsProvider,
        mPrefsManagerProvider);
  }
}
