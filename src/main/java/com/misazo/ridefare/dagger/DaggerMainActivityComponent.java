/*
 * Wires the dependencies for the main and register activities and for their fragments, dialogs and
 * controls. A Builder collects three modules and a parent application component. build checks that
 * all four are present, and the constructor then runs initialize, which creates each provider
 * first and then each members injector from the providers it needs. Application-wide objects are
 * fetched from the parent component on every request. Activity-level objects are cached per
 * component through scoped providers. Each inject method passes its target to a prepared injector,
 * which fills the target's fields.
 */
package com.misazo.ridefare.dagger;

import android.content.res.Resources;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;

import com.misazo.ridefare.activity.BaseActivity;
import com.misazo.ridefare.activity.BaseActivity_MembersInjector;
import com.misazo.ridefare.activity.FragmentBackStackController;
import com.misazo.ridefare.activity.LoadingDialogManager;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.activity.MainActivity_MembersInjector;
import com.misazo.ridefare.activity.RegisterActivity;
import com.misazo.ridefare.activity.RegisterActivity_MembersInjector;
import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.application.PreferencesManager;
import com.misazo.ridefare.application.TripManager;
import com.misazo.ridefare.controls.PickupDropoffControl;
import com.misazo.ridefare.controls.PickupDropoffControl_MembersInjector;
import com.misazo.ridefare.controls.ScheduleFareRequestDialogFragment;
import com.misazo.ridefare.controls.ScheduleFareRequestDialogFragment_MembersInjector;
import com.misazo.ridefare.controls.WeekdayPicker;
import com.misazo.ridefare.database.AddressRepository;
import com.misazo.ridefare.database.DriverRepository;
import com.misazo.ridefare.database.PassengerRepository;
import com.misazo.ridefare.database.ScheduleItemRepository;
import com.misazo.ridefare.fragment.BaseDialogFragment;
import com.misazo.ridefare.fragment.BaseDialogFragment_MembersInjector;
import com.misazo.ridefare.fragment.BaseFragment;
import com.misazo.ridefare.fragment.BaseFragment_MembersInjector;
import com.misazo.ridefare.fragment.CancelledFareFragment;
import com.misazo.ridefare.fragment.ContactDriverDialogFragment;
import com.misazo.ridefare.fragment.CreditCardFragment;
import com.misazo.ridefare.fragment.EnRouteFragment;
import com.misazo.ridefare.fragment.EnRouteFragment_MembersInjector;
import com.misazo.ridefare.fragment.HelpDetailsFragment;
import com.misazo.ridefare.fragment.HelpFragment;
import com.misazo.ridefare.fragment.HistoryFragment;
import com.misazo.ridefare.fragment.MainNavigationDrawerFragment;
import com.misazo.ridefare.fragment.MainNavigationDrawerFragment_MembersInjector;
import com.misazo.ridefare.fragment.PaymentFragment;
import com.misazo.ridefare.fragment.PaymentFragment_MembersInjector;
import com.misazo.ridefare.fragment.PreferredDriversFragment;
import com.misazo.ridefare.fragment.PreferredDriversFragment_MembersInjector;
import com.misazo.ridefare.fragment.ProfileFragment;
import com.misazo.ridefare.fragment.ProfileFragment_MembersInjector;
import com.misazo.ridefare.fragment.ProfilePhotoConfirmationFragment;
import com.misazo.ridefare.fragment.ReferralsFragment;
import com.misazo.ridefare.fragment.RequestFareFragment;
import com.misazo.ridefare.fragment.RequestFareFragment_MembersInjector;
import com.misazo.ridefare.fragment.ScheduleFragment;
import com.misazo.ridefare.fragment.SearchFragment;
import com.misazo.ridefare.fragment.ShareFragment;
import com.misazo.ridefare.fragment.SupportFragment;
import com.misazo.ridefare.fragment.VersionFragment;
import com.misazo.ridefare.fragment.YouHaveArrivedDialogFragment;
import com.misazo.ridefare.gcm.PushManager;
import com.misazo.ridefare.utils.CircleTransform;
import com.misazo.ridefare.utils.DistanceUtility;
import com.misazo.ridefare.utils.MarkerHelper;
import com.misazo.ridefare.utils.TextUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Implements each inject method of MainActivityComponent. All providers and injectors are created
 * once in initialize and reused on every call, so everything injected through one instance of this
 * class shares its scoped objects.
 */
public final class DaggerMainActivityComponent implements MainActivityComponent {
  /**
   * Base step shared by both activity injectors. It fills the push manager, data manager and
   * fragment manager fields.
   */
  private MembersInjector<BaseActivity> baseActivityMembersInjector;
  /**
   * Scoped provider. The first get() asks the activity module, and the result is kept for the life
   * of this component, so every activity, fragment and control injected here sees the same
   * fragment manager.
   */
  private Provider<FragmentManager> provideFragmentManagerProvider;
  private Provider<DataManager> provideDataManagerProvider;
  private Provider<PushManager> providePushManagerProvider;
  private MembersInjector<RegisterActivity> registerActivityMembersInjector;
  private Provider<PreferencesManager> providePreferencesManagerProvider;
  private MembersInjector<MainActivity> mainActivityMembersInjector;
  private Provider<DriverRepository> provideDriverRepositoryProvider;
  private Provider<ScheduleItemRepository> provideScheduleItemRepositoryProvider;
  private Provider<TripManager> provideTripManagerProvider;
  /**
   * Unlike the other activity-level providers, this one is not scoped, so each get() goes back to
   * the passenger activity module. It is used only by the base fragment injector.
   */
  private Provider<ActionBar> provideActionBarProvider;
  private Provider<FragmentBackStackController> provideFragmentBackStackControllerProvider;
  private Provider<LoadingDialogManager> provideLoadingDialogManagerProvider;
  private Provider<AppCompatActivity> provideActivityProvider;
  private Provider<LayoutInflater> provideLayoutInflaterProvider;
  private Provider<Resources> provideResourcesProvider;
  private Provider<CircleTransform> provideCircleTransformProvider;
  private Provider<TextUtils> provideTextUtilsProvider;
  /**
   * Reused by most fragment injectors below, either directly through delegation or as the
   * supertype step of an injector with more fields.
   */
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;
  private MembersInjector<PickupDropoffControl> pickupDropoffControlMembersInjector;
  private MembersInjector<BaseDialogFragment> baseDialogFragmentMembersInjector;
  private MembersInjector<ContactDriverDialogFragment> contactDriverDialogFragmentMembersInjector;
  private Provider<InputMethodManager> provideInputMethodManagerProvider;
  private MembersInjector<MainNavigationDrawerFragment> mainNavigationDrawerFragmentMembersInjector;
  private MembersInjector<SearchFragment> searchFragmentMembersInjector;
  private Provider<PassengerRepository> providePassengerRepositoryProvider;
  private MembersInjector<ProfileFragment> profileFragmentMembersInjector;
  private MembersInjector<HistoryFragment> historyFragmentMembersInjector;
  private MembersInjector<SupportFragment> supportFragmentMembersInjector;
  private Provider<AddressRepository> provideAddressRepositoryProvider;
  private Provider<MarkerHelper> provideMarkerHelperProvider;
  private Provider<DistanceUtility> provideDistanceUtilityProvider;
  private MembersInjector<RequestFareFragment> requestFareFragmentMembersInjector;
  private MembersInjector<ShareFragment> shareFragmentMembersInjector;
  private MembersInjector<CreditCardFragment> creditCardFragmentMembersInjector;
  private MembersInjector<PaymentFragment> paymentFragmentMembersInjector;
  /**
   * Scoped provider of the concrete main activity, used only by the preferred drivers injector. It
   * is separate from provideActivityProvider, which yields an AppCompatActivity from the activity
   * module.
   */
  private Provider<MainActivity> provideMainActivityProvider;
  private MembersInjector<PreferredDriversFragment> preferredDriversFragmentMembersInjector;
  private MembersInjector<HelpFragment> helpFragmentMembersInjector;
  private MembersInjector<ScheduleFragment> scheduleFragmentMembersInjector;
  private MembersInjector<ScheduleFareRequestDialogFragment> scheduleFareRequestDialogFragmentMembersInjector;
  private MembersInjector<YouHaveArrivedDialogFragment> youHaveArrivedDialogFragmentMembersInjector;
  private MembersInjector<EnRouteFragment> enRouteFragmentMembersInjector;
  private MembersInjector<CancelledFareFragment> cancelledFareFragmentMembersInjector;
  private MembersInjector<ReferralsFragment> referralsFragmentMembersInjector;
  private MembersInjector<VersionFragment> versionFragmentMembersInjector;
  private MembersInjector<ProfilePhotoConfirmationFragment> profilePhotoConfirmationFragmentMembersInjector;

  /**
   * Reached only through Builder.build, which has already checked that every part is set. The
   * assert fires only when the VM runs with assertions enabled.
   */
  private DaggerMainActivityComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  /**
   * Each call returns a new, empty builder, so no state is shared between builders.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters here. Every create or delegatingTo call reads the provider and injector fields
   * as they are at that moment, so a field must be assigned before any line that passes it on, or
   * null is captured. The anonymous factories hold the builder, not the parent component, so they
   * read builder.passengerApplicationComponent again on each get().
   */
  private void initialize(final Builder builder) {  
    // Unscoped bridge to the parent component. Each get() calls the parent again, so any caching
    // of the push manager is left to the parent.
    this.providePushManagerProvider =
        new Factory<PushManager>() {
          @Override
          public PushManager get() {

            PushManager provided = builder.passengerApplicationComponent.providePushManager();
            // A null from the parent becomes an immediate NullPointerException at the point of
            // injection, rather than a null field left in the target.
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Same bridge pattern as above. The data manager goes to the activity, fragment, dialog,
    // payment and schedule fare request injectors.
    this.provideDataManagerProvider =
        new Factory<DataManager>() {
          @Override
          public DataManager get() {

            DataManager provided = builder.passengerApplicationComponent.provideDataManager();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // The activity module is read now, when the factory is created, so later changes to
    // builder.activityModule do not reach this provider, unlike the parent-component bridges.
    this.provideFragmentManagerProvider = ScopedProvider.create(ActivityModule_ProvideFragmentManagerFactory.create(builder.activityModule));

    // Base activities have no injectable supertype here, so the first argument is the no-op
    // injector.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            providePushManagerProvider,
            provideDataManagerProvider,
            provideFragmentManagerProvider);

    // The preferences manager reaches register and main activities, dialog fragments, profile
    // fragments and request fare fragments.
    this.providePreferencesManagerProvider =
        new Factory<PreferencesManager>() {
          @Override
          public PreferencesManager get() {

            PreferencesManager provided = builder.passengerApplicationComponent.providePreferencesManager();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // A register activity reuses the base activity injector as its supertype step and adds only
    // the preferences manager.
    this.registerActivityMembersInjector =
        RegisterActivity_MembersInjector.create(
            baseActivityMembersInjector, providePreferencesManagerProvider);

    this.provideDriverRepositoryProvider =
        new Factory<DriverRepository>() {
          @Override
          public DriverRepository get() {

            DriverRepository provided = builder.passengerApplicationComponent.provideDriverRepository();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.provideScheduleItemRepositoryProvider =
        new Factory<ScheduleItemRepository>() {
          @Override
          public ScheduleItemRepository get() {

            ScheduleItemRepository provided = builder.passengerApplicationComponent.provideScheduleItemRepository();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.provideTripManagerProvider =
        new Factory<TripManager>() {
          @Override
          public TripManager get() {

            TripManager provided = builder.passengerApplicationComponent.provideTripManager();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // A main activity gets the three base activity fields plus four of its own: preferences,
    // driver repository, schedule item repository and trip manager, seven in all.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            baseActivityMembersInjector,
            providePreferencesManagerProvider,
            provideDriverRepositoryProvider,
            provideScheduleItemRepositoryProvider,
            provideTripManagerProvider);

    this.provideActionBarProvider =
        PassengerActivityModule_ProvideActionBarFactory.create(builder.passengerActivityModule);

    // The activity, loading dialog manager and back stack controller are all scoped, so fragments
    // injected at different times share one instance of each.
    this.provideActivityProvider = ScopedProvider.create(ActivityModule_ProvideActivityFactory.create(builder.activityModule));

    this.provideLoadingDialogManagerProvider = ScopedProvider.create(ActivityModule_ProvideLoadingDialogManagerFactory.create(builder.activityModule));

    this.provideFragmentBackStackControllerProvider = ScopedProvider.create(ActivityModule_ProvideFragmentBackStackControllerFactory.create(builder.activityModule));

    // Resources come from the parent component through a bridge, not from the activity module.
    this.provideResourcesProvider =
        new Factory<Resources>() {
          @Override
          public Resources get() {

            Resources provided = builder.passengerApplicationComponent.provideResources();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Scoped like the activity, so every fragment injected here gets the same layout inflater
    // instance.
    this.provideLayoutInflaterProvider = ScopedProvider.create(ActivityModule_ProvideLayoutInflaterFactory.create(builder.activityModule));

    this.provideCircleTransformProvider =
        new Factory<CircleTransform>() {
          @Override
          public CircleTransform get() {

            CircleTransform provided = builder.passengerApplicationComponent.provideCircleTransform();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.provideTextUtilsProvider =
        new Factory<TextUtils>() {
          @Override
          public TextUtils get() {

            TextUtils provided = builder.passengerApplicationComponent.provideTextUtils();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // The base fragment injector takes eleven providers and no supertype step. Example: a history
    // fragment delegates here and receives a freshly requested action bar; the cached activity,
    // loading dialog manager, back stack controller, fragment manager and layout inflater; and the
    // parent's resources, data manager, circle transform, push manager and text utils.
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideActionBarProvider,
            provideActivityProvider,
            provideLoadingDialogManagerProvider,
            provideFragmentBackStackControllerProvider,
            provideFragmentManagerProvider,
            provideResourcesProvider,
            provideDataManagerProvider,
            provideLayoutInflaterProvider,
            provideCircleTransformProvider,
            providePushManagerProvider,
            provideTextUtilsProvider);

    // The pickup/dropoff control gets only the scoped fragment manager, the same one the
    // activities and fragments receive.
    this.pickupDropoffControlMembersInjector =
        PickupDropoffControl_MembersInjector.create(
            MembersInjectors.noOp(), provideFragmentManagerProvider);

    // Dialog fragments use their own base injector with five fields. It has no action bar,
    // activity or fragment manager, but it adds the preferences manager.
    this.baseDialogFragmentMembersInjector =
        BaseDialogFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideCircleTransformProvider,
            provideResourcesProvider,
            provideDataManagerProvider,
            provideTextUtilsProvider,
            providePreferencesManagerProvider);

    // delegatingTo reuses the base dialog injector unchanged, so a contact driver dialog receives
    // exactly the five base dialog fields.
    this.contactDriverDialogFragmentMembersInjector =
        MembersInjectors.delegatingTo(baseDialogFragmentMembersInjector);

    // The input method manager goes to the navigation drawer, request fare and en-route injectors,
    // and each one requests it from the parent separately.
    this.provideInputMethodManagerProvider =
        new Factory<InputMethodManager>() {
          @Override
          public InputMethodManager get() {

            InputMethodManager provided = builder.passengerApplicationComponent.provideInputMethodManager();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // The navigation drawer adds the input method manager to the eleven base fragment fields.
    this.mainNavigationDrawerFragmentMembersInjector =
        MainNavigationDrawerFragment_MembersInjector.create(
            baseFragmentMembersInjector, provideInputMethodManagerProvider);

    // Search fragments have no fields of their own. This delegating injector then serves as the
    // supertype step for the profile, request fare and en-route injectors, which fill the base
    // fragment fields through it.
    this.searchFragmentMembersInjector =
        MembersInjectors.delegatingTo(baseFragmentMembersInjector);

    this.providePassengerRepositoryProvider =
        new Factory<PassengerRepository>() {
          @Override
          public PassengerRepository get() {

            PassengerRepository provided = builder.passengerApplicationComponent.providePassengerRepository();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Example: a profile fragment receives the 11 base fields through the search injector plus the
    // preferences manager and passenger repository, 13 in all.
    this.profileFragmentMembersInjector =
        ProfileFragment_MembersInjector.create(
            searchFragmentMembersInjector,
            providePreferencesManagerProvider,
            providePassengerRepositoryProvider);

    // History, support, share, credit card, help, schedule, referrals, version and profile photo
    // confirmation fragments each delegate straight to the base fragment injector, so they receive
    // only its eleven fields.
    this.historyFragmentMembersInjector = MembersInjectors.delegatingTo(baseFragmentMembersInjector);

    this.supportFragmentMembersInjector = MembersInjectors.delegatingTo(baseFragmentMembersInjector);

    // The address repository goes to the request fare fragment and schedule fare request dialog
    // injectors.
    this.provideAddressRepositoryProvider =
        new Factory<AddressRepository>() {
          @Override
          public AddressRepository get() {

            AddressRepository provided = builder.passengerApplicationComponent.provideAddressRepository();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.provideMarkerHelperProvider =
        new Factory<MarkerHelper>() {
          @Override
          public MarkerHelper get() {

            MarkerHelper provided = builder.passengerApplicationComponent.provideMarkerHelper();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.provideDistanceUtilityProvider =
        new Factory<DistanceUtility>() {
          @Override
          public DistanceUtility get() {

            DistanceUtility provided = builder.passengerApplicationComponent.provideDistanceUtility();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Request fare fragments get the most fields: 11 base ones plus the input method manager,
    // address repository, marker helper, distance utility and preferences manager, 16 in all. Each
    // of the five extra ones is a parent bridge, called again on every injection.
    this.requestFareFragmentMembersInjector =
        RequestFareFragment_MembersInjector.create(
            searchFragmentMembersInjector,
            provideInputMethodManagerProvider,
            provideAddressRepositoryProvider,
            provideMarkerHelperProvider,
            provideDistanceUtilityProvider,
            providePreferencesManagerProvider);

    this.shareFragmentMembersInjector = MembersInjectors.delegatingTo(baseFragmentMembersInjector);

    this.creditCardFragmentMembersInjector = MembersInjectors.delegatingTo(baseFragmentMembersInjector);

    // The data manager provider passed here is the same bridge the base fragment injector uses, so
    // the two requests reach the parent component separately.
    this.paymentFragmentMembersInjector =
        PaymentFragment_MembersInjector.create(
            baseFragmentMembersInjector, provideDataManagerProvider);

    // The main activity module is read from the builder at this point and then fixed for this
    // provider, which caches its first result.
    this.provideMainActivityProvider = ScopedProvider.create(MainActivityModule_ProvideMainActivityFactory.create(builder.mainActivityModule));

    // Preferred drivers fragments get the base fragment fields plus the scoped main activity.
    this.preferredDriversFragmentMembersInjector =
        PreferredDriversFragment_MembersInjector.create(
            baseFragmentMembersInjector, provideMainActivityProvider);

    this.helpFragmentMembersInjector = MembersInjectors.delegatingTo(baseFragmentMembersInjector);

    this.scheduleFragmentMembersInjector = MembersInjectors.delegatingTo(baseFragmentMembersInjector);

    // Schedule fare request dialogs add the data manager and address repository to the base dialog
    // fields, so the data manager is requested both by the base dialog step and by this step.
    this.scheduleFareRequestDialogFragmentMembersInjector =
        ScheduleFareRequestDialogFragment_MembersInjector.create(
            baseDialogFragmentMembersInjector,
            provideDataManagerProvider,
            provideAddressRepositoryProvider);

    // Arrived dialogs receive only the five base dialog fields.
    this.youHaveArrivedDialogFragmentMembersInjector =
        MembersInjectors.delegatingTo(baseDialogFragmentMembersInjector);

    // En-route fragments get the base fields through the search injector, plus the input method
    // manager and marker helper.
    this.enRouteFragmentMembersInjector =
        EnRouteFragment_MembersInjector.create(
            searchFragmentMembersInjector,
            provideInputMethodManagerProvider,
            provideMarkerHelperProvider);

    // Cancelled fare fragments are injected through the base dialog injector, so they receive the
    // five dialog fields rather than the eleven fragment fields.
    this.cancelledFareFragmentMembersInjector =
        MembersInjectors.delegatingTo(baseDialogFragmentMembersInjector);

    this.referralsFragmentMembersInjector =
        MembersInjectors.delegatingTo(baseFragmentMembersInjector);

    this.versionFragmentMembersInjector = MembersInjectors.delegatingTo(baseFragmentMembersInjector);

    this.profilePhotoConfirmationFragmentMembersInjector =
        MembersInjectors.delegatingTo(baseFragmentMembersInjector);
  }

  /**
   * Fills a register activity's fields through its prepared injector. Those fields keep their
   * default values until this runs.
   */
  @Override
  public void inject(RegisterActivity registerActivity) {  
    registerActivityMembersInjector.injectMembers(registerActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {  
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  /**
   * Accepts any BaseFragment, but Java picks the overload from the static type at compile time. A
   * subclass passed through this overload therefore gets only the base fragment fields, not its
   * own.
   */
  @Override
  public void inject(BaseFragment baseFragment) {  
    baseFragmentMembersInjector.injectMembers(baseFragment);
  }

  /**
   * Uses the no-op injector, so the weekday picker is left unchanged.
   */
  @Override
  public void inject(WeekdayPicker weekdayPicker) {  
    MembersInjectors.<WeekdayPicker>noOp().injectMembers(weekdayPicker);
  }

  @Override
  public void inject(PickupDropoffControl pickupDropoffControl) {  
    pickupDropoffControlMembersInjector.injectMembers(pickupDropoffControl);
  }

  @Override
  public void inject(ContactDriverDialogFragment contactDriverDialogFragment) {  
    contactDriverDialogFragmentMembersInjector.injectMembers(contactDriverDialogFragment);
  }

  @Override
  public void inject(MainNavigationDrawerFragment mainNavigationDrawerFragment) {  
    mainNavigationDrawerFragmentMembersInjector.injectMembers(mainNavigationDrawerFragment);
  }

  @Override
  public void inject(ProfileFragment profileFragment) {  
    profileFragmentMembersInjector.injectMembers(profileFragment);
  }

  @Override
  public void inject(HistoryFragment historyFragment) {  
    historyFragmentMembersInjector.injectMembers(historyFragment);
  }

  @Override
  public void inject(SupportFragment supportFragment) {  
    supportFragmentMembersInjector.injectMembers(supportFragment);
  }

  @Override
  public void inject(RequestFareFragment requestFareFragment) {  
    requestFareFragmentMembersInjector.injectMembers(requestFareFragment);
  }

  @Override
  public void inject(ShareFragment shareFragment) {  
    shareFragmentMembersInjector.injectMembers(shareFragment);
  }

  @Override
  public void inject(CreditCardFragment creditCardFragment) {  
    creditCardFragmentMembersInjector.injectMembers(creditCardFragment);
  }

  @Override
  public void inject(PaymentFragment paymentFragment) {  
    paymentFragmentMembersInjector.injectMembers(paymentFragment);
  }

  /**
   * Besides the base fragment fields, the target gets the same main activity instance on every
   * call made through this component.
   */
  @Override
  public void inject(PreferredDriversFragment preferredDriversFragment) {  
    preferredDriversFragmentMembersInjector.injectMembers(preferredDriversFragment);
  }

  @Override
  public void inject(HelpFragment helpFragment) {  
    helpFragmentMembersInjector.injectMembers(helpFragment);
  }

  @Override
  public void inject(ScheduleFragment scheduleFragment) {  
    scheduleFragmentMembersInjector.injectMembers(scheduleFragment);
  }

  @Override
  public void inject(ScheduleFareRequestDialogFragment scheduleFareRequestDialogFragment) {  
    scheduleFareRequestDialogFragmentMembersInjector.injectMembers(scheduleFareRequestDialogFragment);
  }

  @Override
  public void inject(YouHaveArrivedDialogFragment youHaveArrivedDialogFragment) {  
    youHaveArrivedDialogFragmentMembersInjector.injectMembers(youHaveArrivedDialogFragment);
  }

  @Override
  public void inject(EnRouteFragment enRouteFragment) {  
    enRouteFragmentMembersInjector.injectMembers(enRouteFragment);
  }

  @Override
  public void inject(CancelledFareFragment cancelledFareFragment) {  
    cancelledFareFragmentMembersInjector.injectMembers(cancelledFareFragment);
  }

  @Override
  public void inject(ReferralsFragment referralsFragment) {  
    referralsFragmentMembersInjector.injectMembers(referralsFragment);
  }

  @Override
  public void inject(HelpDetailsFragment helpDetailsFragment) {  
    // Also a no-op, unlike the help fragment overload, so a help details fragment gets no injected
    // fields at all.
    MembersInjectors.<HelpDetailsFragment>noOp().injectMembers(helpDetailsFragment);
  }

  @Override
  public void inject(VersionFragment versionFragment) {  
    versionFragmentMembersInjector.injectMembers(versionFragment);
  }

  @Override
  public void inject(ProfilePhotoConfirmationFragment profilePhotoConfirmationFragment) {  
    profilePhotoConfirmationFragmentMembersInjector.injectMembers(profilePhotoConfirmationFragment);
  }

  /**
   * Collects the four inputs. Each setter may be called more than once, and the last value wins.
   */
  public static final class Builder {
    private ActivityModule activityModule;
    private PassengerActivityModule passengerActivityModule;
    private MainActivityModule mainActivityModule;
    private PassengerApplicationComponent passengerApplicationComponent;
  
    private Builder() {  
    }
  
    /**
     * Checks the four parts in a fixed order and reports the first one missing. The new component
     * keeps a reference to this builder, so setting another parent component on it afterwards
     * changes what the bridge factories return, while module-backed providers keep the modules
     * they were created with.
     */
    public MainActivityComponent build() {  
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (passengerActivityModule == null) {
        throw new IllegalStateException("passengerActivityModule must be set");
      }
      if (mainActivityModule == null) {
        throw new IllegalStateException("mainActivityModule must be set");
      }
      if (passengerApplicationComponent == null) {
        throw new IllegalStateException("passengerApplicationComponent must be set");
      }
      return new DaggerMainActivityComponent(this);
    }
  
    /**
     * Rejects null immediately, so the error names the argument here instead of surfacing later as
     * a missing part in build.
     */
    public Builder activityModule(ActivityModule activityModule) {  
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }
  
    /**
     * Same null check. This module is used only by the unscoped action bar provider.
     */
    public Builder passengerActivityModule(PassengerActivityModule passengerActivityModule) {  
      if (passengerActivityModule == null) {
        throw new NullPointerException("passengerActivityModule");
      }
      this.passengerActivityModule = passengerActivityModule;
      return this;
    }
  
    /**
     * Same null check. This module is used only by the scoped main activity provider.
     */
    public Builder mainActivityModule(MainActivityModule mainActivityModule) {  
      if (mainActivityModule == null) {
        throw new NullPointerException("mainActivityModule");
      }
      this.mainActivityModule = mainActivityModule;
      return this;
    }
  
    /**
     * The parent component is read lazily by every bridge factory, once on each get(), not when
     * build runs.
     */
    public Builder passengerApplicationComponent(PassengerApplicationComponent passengerApplicationComponent) {  
      if (passengerApplicationComponent == null) {
        throw new NullPointerException("passengerApplicationComponent");
      }
      this.passengerApplicationComponent = passengerApplicationComponent;
      return this;
    }
  }
}
