/*
 * Defines the application-wide, singleton-scoped graph. It lists the long-lived objects that can
 * be injected directly and exposes the shared repositories, managers and services that
 * per-activity components depend on. Activity components such as the register component call its
 * provide methods whenever they need one of these objects, so an object not listed here cannot
 * reach them.
 */
package com.misazo.ridefare.dagger;

import android.content.SharedPreferences;

import com.misazo.ridefare.activity.SplashActivity;
import com.misazo.ridefare.adapter.ReferralsAdapter;
import com.misazo.ridefare.adapter.ScheduleListAdapter;
import com.misazo.ridefare.adapter.TripHistoryAdapter;
import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.application.NotificationManager;
import com.misazo.ridefare.application.PreferencesManager;
import com.misazo.ridefare.application.TripManager;
import com.misazo.ridefare.controls.ConfirmRequestOverlay;
import com.misazo.ridefare.controls.EnRouteDrawer;
import com.misazo.ridefare.controls.ScheduleFareRequestDialogFragment;
import com.misazo.ridefare.database.AddressRepository;
import com.misazo.ridefare.database.CreditCardRepository;
import com.misazo.ridefare.database.DriverRepository;
import com.misazo.ridefare.database.LocationRepository;
import com.misazo.ridefare.database.LogRepository;
import com.misazo.ridefare.database.PassengerRepository;
import com.misazo.ridefare.database.ScheduleItemRepository;
import com.misazo.ridefare.database.TripRepository;
import com.misazo.ridefare.database.VehicleRepository;
import com.misazo.ridefare.entities.DaoSession;
import com.misazo.ridefare.fragment.BaseDialogFragment;
import com.misazo.ridefare.fragment.TripAcceptedDialogFragment;
import com.misazo.ridefare.gcm.GCMService;
import com.misazo.ridefare.gcm.PushManager;
import com.misazo.ridefare.gcm.RegistrationIntentService;
import com.misazo.ridefare.service.ApiManager;
import com.misazo.ridefare.web.FarePassengerAPI;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton scope keeps one instance of each scoped binding per component instance. Sharing across
 * screens therefore relies on every activity component being given the same parent.
 */
@Singleton
@Component(modules = {ApplicationModule.class, PassengerApplicationModule.class})
public interface PassengerApplicationComponent extends ApplicationComponent {
    // The targets here live outside a single activity, such as the application, services, adapters
    // and overlays, so they are filled from application bindings only.
    void inject(FareApplication application);
    void inject(GCMService service);
    void inject(RegistrationIntentService service);
    void inject(SplashActivity activity);
    void inject(TripHistoryAdapter tripHistoryAdapter);
    void inject(ScheduleListAdapter scheduleListAdapter);
    void inject(ReferralsAdapter referralsAdapter);
    void inject(EnRouteDrawer enRouteDrawer);
    void inject(ConfirmRequestOverlay confirmRequestOverlay);
    // ScheduleFareRequestDialogFragment is also an injection target of the activity components, so
    // which bindings fill its fields depends on the component the caller uses.
    void inject(ScheduleFareRequestDialogFragment scheduleFareRequestDialogFragment);
    void inject(TripAcceptedDialogFragment tripAcceptedDialogFragment);
    void inject(BaseDialogFragment baseDialogFragment);

    // Each provision method returns the object bound to that type, and dependent components can
    // use only the types listed here. ApiManager is exposed only as ApiManager<FarePassengerAPI>.
    DaoSession provideDaoSession();
    SharedPreferences provideSharedPreferences();
    NotificationManager provideNotificationManager();
    PreferencesManager providePreferencesManager();
    PassengerRepository providePassengerRepository();
    AddressRepository provideAddressRepository();
    DriverRepository provideDriverRepository();
    CreditCardRepository provideCreditCardRepository();
    VehicleRepository provideVehicleRepository();
    TripRepository provideTripRepository();
    ScheduleItemRepository provideScheduleItemRepository();
    LocationRepository provideLocationRepository();
    LogRepository provideLogRepository();
    DataManager provideDataManager();
    TripManager provideTripManager();
    ApiManager<FarePassengerAPI> provideApiManager();
    PushManager providePushManager();
}
