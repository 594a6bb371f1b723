/*
 * Builds and holds the passenger app's object graph, from two module instances supplied through
 * the nested Builder. The private constructor runs initialize once, and initialize wires every
 * Provider and MembersInjector field in dependency order. Module factories wrapped in Dagger's
 * ScopedProvider create their object on the first get() and return that same instance afterwards.
 * The provideX accessors return objects from those providers, and the inject overloads fill the
 * fields of objects the component does not construct itself, such as the application, an activity,
 * services, adapters and dialog fragments.
 */
package com.misazo.ridefare.dagger;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.inputmethod.InputMethodManager;

import com.misazo.ridefare.activity.SplashActivity;
import com.misazo.ridefare.activity.SplashActivity_MembersInjector;
import com.misazo.ridefare.adapter.ReferralsAdapter;
import com.misazo.ridefare.adapter.ReferralsAdapter_MembersInjector;
import com.misazo.ridefare.adapter.ScheduleListAdapter;
import com.misazo.ridefare.adapter.ScheduleListAdapter_MembersInjector;
import com.misazo.ridefare.adapter.TripHistoryAdapter;
import com.misazo.ridefare.adapter.TripHistoryAdapter_MembersInjector;
import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.application.FareApplication_MembersInjector;
import com.misazo.ridefare.application.NotificationManager;
import com.misazo.ridefare.application.PreferencesManager;
import com.misazo.ridefare.application.PreferencesManager_Factory;
import com.misazo.ridefare.application.TripManager;
import com.misazo.ridefare.controls.ConfirmRequestOverlay;
import com.misazo.ridefare.controls.ConfirmRequestOverlay_MembersInjector;
import com.misazo.ridefare.controls.EnRouteDrawer;
import com.misazo.ridefare.controls.ScheduleFareRequestDialogFragment;
import com.misazo.ridefare.controls.ScheduleFareRequestDialogFragment_MembersInjector;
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
import com.misazo.ridefare.fragment.BaseDialogFragment_MembersInjector;
import com.misazo.ridefare.fragment.TripAcceptedDialogFragment;
import com.misazo.ridefare.gcm.GCMService;
import com.misazo.ridefare.gcm.GCMService_MembersInjector;
import com.misazo.ridefare.gcm.PushManager;
import com.misazo.ridefare.gcm.RegistrationIntentService;
import com.misazo.ridefare.gcm.RegistrationIntentService_MembersInjector;
import com.misazo.ridefare.service.ApiManager;
import com.misazo.ridefare.service.NetworkManager;
import com.misazo.ridefare.service.NetworkManager_Factory;
import com.misazo.ridefare.utils.BitmapUtility;
import com.misazo.ridefare.utils.CircleTransform;
import com.misazo.ridefare.utils.DistanceUtility;
import com.misazo.ridefare.utils.MarkerHelper;
import com.misazo.ridefare.utils.MarkerHelper_Factory;
import com.misazo.ridefare.utils.TextUtils;
import com.misazo.ridefare.web.FarePassengerAPI;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Implements PassengerApplicationComponent, so callers obtain shared objects through its accessor
 * and inject methods. Each instance keeps its own scoped providers, so two components built from
 * the same Builder do not share the objects they cache.
 */
public final class DaggerPassengerApplicationComponent implements
    PassengerApplicationComponent {
  /**
   * Fields are assigned once in initialize and never reassigned, so each accessor or inject call
   * reuses the same provider or injector chain.
   */
  private Provider<PreferencesManager> preferencesManagerProvider;
  private Provider<Application> provideApplicationProvider;
  private Provider<ApiManager<FarePassengerAPI>> provideApiManagerProvider;
  private Provider<SharedPreferences> provideSharedPreferencesProvider;
  private Provider<Gson> provideGsonProvider;
  private Provider<CreditCardRepository> provideCreditCardRepositoryProvider;
  private Provider<DaoSession> provideDaoSessionProvider;
  private Provider<PassengerRepository> providePassengerRepositoryProvider;
  private MembersInjector<FareApplication> fareApplicationMembersInjector;
  private Provider<PushManager> providePushManagerProvider;
  private Provider<TripRepository> provideTripRepositoryProvider;
  private Provider<ScheduleItemRepository> provideScheduleItemRepositoryProvider;
  private Provider<LocationRepository> provideLocationRepositoryProvider;
  private Provider<DriverRepository> provideDriverRepositoryProvider;
  private Provider<VehicleRepository> provideVehicleRepositoryProvider;
  private Provider<AddressRepository> provideAddressRepositoryProvider;
  private Provider<DataManager> provideDataManagerProvider;
  private MembersInjector<SplashActivity> splashActivityMembersInjector;
  private MembersInjector<ConfirmRequestOverlay> confirmRequestOverlayMembersInjector;
  private Provider<BitmapUtility> provideBitmapUtilityProvider;
  private MembersInjector<RegistrationIntentService> registrationIntentServiceMembersInjector;
  private Provider<NotificationManager> provideNotificationManagerProvider;
  private MembersInjector<GCMService> gCMServiceMembersInjector;
  private Provider<CircleTransform> provideCircleTransformProvider;
  private Provider<DistanceUtility> provideDistanceUtilsProvider;
  private Provider<TextUtils> provideTextUtilsProvider;
  private MembersInjector<ScheduleListAdapter> scheduleListAdapterMembersInjector;
  private MembersInjector<ReferralsAdapter> referralsAdapterMembersInjector;
  private MembersInjector<TripHistoryAdapter> tripHistoryAdapterMembersInjector;
  private MembersInjector<BaseDialogFragment> baseDialogFragmentMembersInjector;
  private MembersInjector<ScheduleFareRequestDialogFragment> scheduleFareRequestDialogFragmentMembersInjector;
  private MembersInjector<TripAcceptedDialogFragment> tripAcceptedDialogFragmentMembersInjector;
  private Provider<TripManager> provideTripManagerProvider;
  private Provider<Resources> provideResourcesProvider;
  private Provider<InputMethodManager> provideInputMethodManagerProvider;
  private Provider<MarkerHelper> markerHelperProvider;
  private Provider<LogRepository> provideLogRepositoryProvider;
  private Provider<NetworkManager> networkManagerProvider;

  /**
   * Reached only from Builder.build, which has already checked that both modules are set. The
   * assert therefore only fires when assertions are enabled and the constructor is called some
   * other way.
   */
  private DaggerPassengerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory receives the provider objects as they are at the moment of
   * the call, not the fields. A provider assigned later in this method would be passed as null.
   * For example, provideDaoSessionProvider must be set before any repository provider, and all
   * eleven providers that DataManager needs must be set before provideDataManagerProvider.
   */
  private void initialize(final Builder builder) {

    // Wrapping in ScopedProvider means the module's method runs on the first get() only, and every
    // later get() returns that cached instance.
    this.provideApplicationProvider =
        ScopedProvider.create(ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule));

    this.provideResourcesProvider =
      ScopedProvider.create(ApplicationModule_ProvideResourcesFactory.create(builder.applicationModule));

    this.provideInputMethodManagerProvider =
      ScopedProvider.create(ApplicationModule_ProvideInputMethodManagerFactory.create(builder.applicationModule));

    this.provideBitmapUtilityProvider =
      ScopedProvider.create(ApplicationModule_ProvideBitmapUtilityFactory.create(builder.applicationModule));

    this.provideTextUtilsProvider =
      ScopedProvider.create(ApplicationModule_ProvideTextUtilsFactory.create(builder.applicationModule));

    this.provideDistanceUtilsProvider =
      ScopedProvider.create(ApplicationModule_ProvideDistanceUtilsFactory.create(builder.applicationModule));

    this.provideCircleTransformProvider =
      ScopedProvider.create(ApplicationModule_ProvideCircleTransformFactory.create(builder.applicationModule));

    // Not wrapped in ScopedProvider, so each provideMarkerHelper call goes to the factory without
    // caching. The BitmapUtility handed to it still comes from the scoped provider, so every
    // MarkerHelper shares one BitmapUtility.
    this.markerHelperProvider =
      MarkerHelper_Factory.create(provideBitmapUtilityProvider);

    this.provideGsonProvider =
        ScopedProvider.create(ApplicationModule_ProvideGsonFactory.create(builder.applicationModule));

    // Each repository below takes this single scoped DaoSession provider, so all of them work
    // against the same DaoSession instance.
    this.provideDaoSessionProvider =
      ScopedProvider.create(PassengerApplicationModule_ProvideDaoSessionFactory.create(builder.passengerApplicationModule));

    this.provideCreditCardRepositoryProvider =
      ScopedProvider.create(PassengerApplicationModule_ProvideCreditCardRepositoryFactory.create(builder.passengerApplicationModule, provideDaoSessionProvider));

    this.providePassengerRepositoryProvider =
      ScopedProvider.create(PassengerApplicationModule_ProvidePassengerRepositoryFactory.create(builder.passengerApplicationModule, provideDaoSessionProvider));

    this.provideSharedPreferencesProvider = ScopedProvider.create(PassengerApplicationModule_ProvideSharedPreferencesFactory.create(builder.passengerApplicationModule));
    this.preferencesManagerProvider = ScopedProvider.create(PreferencesManager_Factory.create(provideSharedPreferencesProvider, provideGsonProvider));

    this.provideApiManagerProvider = ScopedProvider.create(PassengerApplicationModule_ProvideApiManagerFactory.create(builder.passengerApplicationModule));

    // The no-op members injector means the factory builds NetworkManager through its constructor
    // and sets no fields on it afterwards. ScopedProvider then keeps the single instance that
    // FareApplication receives.
    this.networkManagerProvider = ScopedProvider.create(NetworkManager_Factory.create(MembersInjectors.<NetworkManager>noOp()));

    // The first argument is the injector for members inherited from a supertype. Passing noOp
    // means only the fields listed here are set on FareApplication, and nothing declared on its
    // superclass. The five providers are stored, not called, so their objects are created lazily
    // when injectMembers runs.
    this.fareApplicationMembersInjector =
      FareApplication_MembersInjector.create(MembersInjectors.noOp(),
        provideCreditCardRepositoryProvider,
          providePassengerRepositoryProvider,
          preferencesManagerProvider,
          provideApiManagerProvider,
          networkManagerProvider);

    this.providePushManagerProvider = ScopedProvider.create(PassengerApplicationModule_ProvidePushManagerFactory.create(builder.passengerApplicationModule));

    this.provideTripRepositoryProvider = ScopedProvider.create(PassengerApplicationModule_ProvideTripRepositoryFactory.create(builder.passengerApplicationModule, provideDaoSessionProvider));

    this.provideScheduleItemRepositoryProvider = ScopedProvider.create(PassengerApplicationModule_ProvideScheduleItemRepositoryFactory.create(builder.passengerApplicationModule, provideDaoSessionProvider));

    this.provideLocationRepositoryProvider = ScopedProvider.create(PassengerApplicationModule_ProvideLocationRepositoryFactory.create(builder.passengerApplicationModule, provideDaoSessionProvider));

    this.provideDriverRepositoryProvider = ScopedProvider.create(PassengerApplicationModule_ProvideDriverRepositoryFactory.create(builder.passengerApplicationModule, provideDaoSessionProvider));

    this.provideVehicleRepositoryProvider = ScopedProvider.create(PassengerApplicationModule_ProvideVehicleRepositoryFactory.create(builder.passengerApplicationModule, provideDaoSessionProvider));

    this.provideAddressRepositoryProvider = ScopedProvider.create(PassengerApplicationModule_ProvideAddressRepositoryFactory.create(builder.passengerApplicationModule, provideDaoSessionProvider));

    // DataManager combines the API manager, preferences, push manager and eight repositories.
    // Because every one of these is scoped, every holder of DataManager sees the same repository
    // and preference objects that the accessors below return.
    this.provideDataManagerProvider = ScopedProvider.create(PassengerApplicationModule_ProvideDataManagerFactory.create(builder.passengerApplicationModule, provideApiManagerProvider, preferencesManagerProvider, provideTripRepositoryProvider, provideScheduleItemRepositoryProvider, providePassengerRepositoryProvider, provideCreditCardRepositoryProvider, provideLocationRepositoryProvider, provideDriverRepositoryProvider, provideVehicleRepositoryProvider, provideAddressRepositoryProvider, providePushManagerProvider));

    // SplashActivity is created by the platform, not by this component, so its fields are set
    // through this injector when inject(SplashActivity) is called.
    this.splashActivityMembersInjector = SplashActivity_MembersInjector.create(MembersInjectors.noOp(),
        preferencesManagerProvider,
        provideApiManagerProvider,
        providePushManagerProvider,
        provideDataManagerProvider);

    this.confirmRequestOverlayMembersInjector =
      ConfirmRequestOverlay_MembersInjector.create(MembersInjectors.noOp(), provideDataManagerProvider);

    this.registrationIntentServiceMembersInjector = RegistrationIntentService_MembersInjector.create(MembersInjectors.noOp(), provideApiManagerProvider, preferencesManagerProvider);

    this.provideNotificationManagerProvider = ScopedProvider.create(PassengerApplicationModule_ProvideNotificationManagerFactory.create(builder.passengerApplicationModule));

    this.gCMServiceMembersInjector = GCMService_MembersInjector.create(MembersInjectors.noOp(), providePushManagerProvider, provideNotificationManagerProvider, provideGsonProvider);

    this.scheduleListAdapterMembersInjector = ScheduleListAdapter_MembersInjector.create(MembersInjectors.noOp(), provideCircleTransformProvider, provideDistanceUtilsProvider, provideDataManagerProvider, provideTextUtilsProvider);

    this.referralsAdapterMembersInjector = ReferralsAdapter_MembersInjector.create(MembersInjectors.noOp(), provideCircleTransformProvider);

    this.tripHistoryAdapterMembersInjector = TripHistoryAdapter_MembersInjector.create(MembersInjectors.noOp(), provideDistanceUtilsProvider, provideCircleTransformProvider);

    this.baseDialogFragmentMembersInjector = BaseDialogFragment_MembersInjector.create(MembersInjectors.noOp(), provideCircleTransformProvider, provideResourcesProvider, provideDataManagerProvider, provideTextUtilsProvider, preferencesManagerProvider);

    this.scheduleFareRequestDialogFragmentMembersInjector = ScheduleFareRequestDialogFragment_MembersInjector.create(baseDialogFragmentMembersInjector, provideDataManagerProvider, provideAddressRepositoryProvider);

    // delegatingTo passes the call straight to the base dialog injector. A
    // TripAcceptedDialogFragment therefore gets exactly the fields BaseDialogFragment declares,
    // with no extra fields of its own.
    this.tripAcceptedDialogFragmentMembersInjector = MembersInjectors.delegatingTo(baseDialogFragmentMembersInjector);

    // TripManager shares the same scoped trip and location repositories that DataManager uses, so
    // state held in those repositories is visible through both.
    this.provideTripManagerProvider = ScopedProvider.create(PassengerApplicationModule_ProvideTripManagerFactory.create(builder.passengerApplicationModule, provideTripRepositoryProvider, provideLocationRepositoryProvider));

    this.provideLogRepositoryProvider = ScopedProvider.create(PassengerApplicationModule_ProvideLogRepositoryFactory.create(builder.passengerApplicationModule, provideDaoSessionProvider));
  }

  /**
   * Each accessor from here down is a single get() on its field. For scoped providers, repeated
   * calls return the same object; the first call triggers creation, including any providers it
   * depends on.
   */
  @Override
  public Application provideApplication() {
    return provideApplicationProvider.get();
  }

  @Override
  public Resources provideResources() {
    return provideResourcesProvider.get();
  }

  @Override
  public InputMethodManager provideInputMethodManager() {
    return provideInputMethodManagerProvider.get();
  }

  @Override
  public BitmapUtility provideBitmapUtility() {
    return provideBitmapUtilityProvider.get();
  }

  @Override
  public TextUtils provideTextUtils() {
    return provideTextUtilsProvider.get();
  }

  @Override
  public DistanceUtility provideDistanceUtility() {
    return provideDistanceUtilsProvider.get();
  }

  @Override
  public CircleTransform provideCircleTransform() {
    return provideCircleTransformProvider.get();
  }

  /**
   * Each call may return a different MarkerHelper, because markerHelperProvider is the only
   * accessor-backed provider here without a ScopedProvider wrapper.
   */
  @Override
  public MarkerHelper provideMarkerHelper() {
    return markerHelperProvider.get();
  }

  @Override
  public Gson provideGson() {
    return provideGsonProvider.get();
  }

  /**
   * Must run before FareApplication reads any of its injected fields, since they stay unset until
   * injectMembers assigns them.
   */
  @Override
  public void inject(FareApplication fareApplication) {
    fareApplicationMembersInjector.injectMembers(fareApplication);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  @Override
  public void inject(ConfirmRequestOverlay confirmRequestOverlay) {
    confirmRequestOverlayMembersInjector.injectMembers(confirmRequestOverlay);
  }

  /**
   * Uses the no-op injector, so the EnRouteDrawer passed in is left unchanged and receives no
   * fields from this component.
   */
  @Override
  public void inject(EnRouteDrawer enRouteDrawer) {
    MembersInjectors.noOp().injectMembers(enRouteDrawer);
  }

  @Override
  public void inject(RegistrationIntentService registrationIntentService) {
    registrationIntentServiceMembersInjector.injectMembers(registrationIntentService);
  }

  @Override
  public void inject(GCMService gcmService) {
    gCMServiceMembersInjector.injectMembers(gcmService);
  }

  @Override
  public void inject(ScheduleListAdapter scheduleListAdapter) {
    scheduleListAdapterMembersInjector.injectMembers(scheduleListAdapter);
  }

  @Override
  public void inject(ReferralsAdapter referralsAdapter) {
    referralsAdapterMembersInjector.injectMembers(referralsAdapter);
  }

  @Override
  public void inject(TripHistoryAdapter tripHistoryAdapter) {
    tripHistoryAdapterMembersInjector.injectMembers(tripHistoryAdapter);
  }

  /**
   * Fills only the fields BaseDialogFragment declares. Subclasses with their own injected fields
   * need their own overload, such as the two below, to get those fields as well.
   */
  @Override
  public void inject(BaseDialogFragment baseDialogFragment) {
    baseDialogFragmentMembersInjector.injectMembers(baseDialogFragment);
  }

  /**
   * Sets the base dialog fields first and then this fragment's own DataManager and
   * AddressRepository fields, through the chained injector built in initialize.
   */
  @Override
  public void inject(ScheduleFareRequestDialogFragment scheduleFareRequestDialogFragment) {
    scheduleFareRequestDialogFragmentMembersInjector.injectMembers(scheduleFareRequestDialogFragment);
  }

  /**
   * Gives the fragment the same fields as inject(BaseDialogFragment), through the delegating
   * injector.
   */
  @Override
  public void inject(TripAcceptedDialogFragment tripAcceptedDialogFragment) {
    tripAcceptedDialogFragmentMembersInjector.injectMembers(tripAcceptedDialogFragment);
  }

  /**
   * The first call builds DataManager and, through its factory, any scoped repositories and
   * managers not yet created. Later calls return the cached instance.
   */
  @Override
  public DataManager provideDataManager() {
    return provideDataManagerProvider.get();
  }

  @Override
  public SharedPreferences provideSharedPreferences() {
    return provideSharedPreferencesProvider.get();
  }

  @Override
  public ApiManager<FarePassengerAPI> provideApiManager() {
    return provideApiManagerProvider.get();
  }

  @Override
  public PreferencesManager providePreferencesManager() {
    return preferencesManagerProvider.get();
  }

  @Override
  public DaoSession provideDaoSession() {
    return provideDaoSessionProvider.get();
  }

  @Override
  public PassengerRepository providePassengerRepository() {
    return providePassengerRepositoryProvider.get();
  }

  @Override
  public TripRepository provideTripRepository() {
    return provideTripRepositoryProvider.get();
  }

  @Override
  public TripManager provideTripManager() {
    return provideTripManagerProvider.get();
  }

  @Override
  public LocationRepository provideLocationRepository() {
    return provideLocationRepositoryProvider.get();
  }

  @Override
  public CreditCardRepository provideCreditCardRepository() {
    return provideCreditCardRepositoryProvider.get();
  }

  @Override
  public DriverRepository provideDriverRepository() {
    return provideDriverRepositoryProvider.get();
  }

  @Override
  public ScheduleItemRepository provideScheduleItemRepository() {
    return provideScheduleItemRepositoryProvider.get();
  }

  @Override
  public AddressRepository provideAddressRepository() {
    return provideAddressRepositoryProvider.get();
  }

  @Override
  public VehicleRepository provideVehicleRepository() {
    return provideVehicleRepositoryProvider.get();
  }

  @Override
  public LogRepository provideLogRepository() {
    return provideLogRepositoryProvider.get();
  }

  @Override
  public PushManager providePushManager() {
    return providePushManagerProvider.get();
  }

  @Override
  public NotificationManager provideNotificationManager() {
    return provideNotificationManagerProvider.get();
  }

  /**
   * Collects the two modules before the component is built. The setters may be called in any order
   * and repeated, with the last value kept. The same Builder can call build more than once, and
   * each call yields a separate component with its own cached objects.
   */
  public static final class Builder {
    private PassengerApplicationModule passengerApplicationModule;
    private ApplicationModule applicationModule;

    private Builder() {
    }

    /**
     * Checks applicationModule before passengerApplicationModule. If neither is set, the exception
     * names applicationModule.
     */
    public PassengerApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException("applicationModule must be set");
      }
      if (passengerApplicationModule == null) {
        throw new IllegalStateException("passengerApplicationModule must be set");
      }
      return new DaggerPassengerApplicationComponent(this);
    }

    /**
     * Rejects null at once with a NullPointerException naming the parameter, so an unset module is
     * only possible by never calling this setter. That case is caught later in build.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      if (applicationModule == null) {
        throw new NullPointerException("applicationModule");
      }
      this.applicationModule = applicationModule;
      return this;
    }

    /**
     * Same null rule as applicationModule. The module passed in is read only inside initialize, so
     * changing it after build has no effect on providers already created.
     */
    public Builder passengerApplicationModule(PassengerApplicationModule passengerApplicationModule) {
      if (passengerApplicationModule == null) {
        throw new NullPointerException("passengerApplicationModule");
      }
      this.passengerApplicationModule = passengerApplicationModule;
      return this;
    }
  }
}
