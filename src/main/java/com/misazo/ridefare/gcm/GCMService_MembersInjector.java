/*
 * Dagger members injector for GCMService. create and the constructor store the GcmListenerService
 * supertype injector plus one provider for each of the three @Inject fields. injectMembers rejects
 * null, runs the supertype injector first, then assigns mPushManager, mNotificationManager and
 * mGson from their providers. The fields are package-private, which lets this class in the same
 * package write them directly.
 */
package com.misazo.ridefare.gcm;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;
import com.misazo.ridefare.application.NotificationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GCMService_MembersInjector implements MembersInjector<GCMService> {
  private final MembersInjector<GcmListenerService> supertypeInjector;
  private final Provider<PushManager> mPushManagerProvider;
  private final Provider<NotificationManager> mNotificationManagerProvider;
  private final Provider<Gson> mGsonProvider;

  public GCMService_MembersInjector(
      MembersInjector<GcmListenerService> supertypeInjector,
      Provider<PushManager> mPushManagerProvider,
      Provider<NotificationManager> mNotificationManagerProvider,
      Provider<Gson> mGsonProvider) {
    // These checks run only with assertions enabled; otherwise a null provider fails later, inside
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPushManagerProvider != null;
    this.mPushManagerProvider = mPushManagerProvider;
    assert mNotificationManagerProvider != null;
    this.mNotificationManagerProvider = mNotificationManagerProvider;
    assert mGsonProvider != null;
    this.mGsonProvider = mGsonProvider;
  }

  @Override
  public void injectMembers(GCMService instance) {
    // A null service is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called on every injection, so the scope bound in the component decides whether
    // instances are shared.
    instance.mPushManager = mPushManagerProvider.get();
    instance.mNotificationManager = mNotificationManagerProvider.get();
    instance.mGson = mGsonProvider.get();
  }

  public static MembersInjector<GCMService> create(
      MembersInjector<GcmListenerService> supertypeInjector,
      Provider<PushManager> mPushManagerProvider,
      Provider<NotificationManager> mNotificationManagerProvider,
      Provider<Gson> mGsonProvider) {
    return new GCMService_MembersInjector(supertypeInjector, mPushManagerProvider, mNotificationManagerProvider, mGsonProvider);
  }
}
