/*
 * Builds and holds the object graph for the register screen, wiring activity-level bindings from
 * ActivityModule and PassengerActivityModule together with application-wide objects fetched from
 * PassengerApplicationComponent. A caller gives the Builder all four inputs and calls build. The
 * constructor then runs initialize once, which turns each binding into a Provider and chains those
 * providers into MembersInjectors. Each inject method hands its target to the matching injector,
 * which sets the target's fields from the providers. Providers wrapped in ScopedProvider keep one
 * instance for the life of this component object, so every target injected through it shares those
 * instances.
 */
package com.misazo.ridefare.dagger;

import android.content.res.Resources;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;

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
import com.misazo.ridefare.database.ScheduleItemRepository;
import com.misazo.ridefare.fragment.BaseDialogFragment;
import com.misazo.ridefare.fragment.BaseDialogFragment_MembersInjector;
import com.misazo.ridefare.fragment.BaseFragment;
import com.misazo.ridefare.fragment.BaseFragment_MembersInjector;
import com.misazo.ridefare.fragment.ContactDriverDialogFragment;
import com.misazo.ridefare.fragment.CreateAccountFragment;
import com.misazo.ridefare.fragment.CreateAccountFragment_MembersInjector;
import com.misazo.ridefare.fragment.CreditCardFragment;
import com.misazo.ridefare.gcm.PushManager;
import com.misazo.ridefare.utils.CircleTransform;
import com.misazo.ridefare.utils.TextUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerRegisterActivityComponent implements RegisterActivityComponent {
  /**
   * Providers and injectors are fields so that initialize can build them once and every inject
   * call can reuse them. They stay null until initialize has run.
   */
  private Provider<ActionBar> provideActionBarProvider;
  private Provider<AppCompatActivity> provideActivityProvider;
  private Provider<FragmentBackStackController> provideFragmentBackStackControllerProvider;
  private Provider<FragmentManager> provideFragmentManagerProvider;
  private Provider<LoadingDialogManager> provideLoadingDialogManagerProvider;
  private Provider<CircleTransform> provideCircleTransformProvider;
  private Provider<Resources> provideResourcesProvider;
  private Provider<DataManager> provideDataManagerProvider;
  private Provider<LayoutInflater> provideLayoutInflaterProvider;
  private Provider<PushManager> providePushManagerProvider;
  private Provider<TextUtils> provideTextUtilsProvider;
  /**
   * Each injector sets the fields declared on one target type, and delegates the members of its
   * supertype to the injector passed to it as the first argument.
   */
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;
  private MembersInjector<BaseActivity> baseActivityMembersInjector;
  private MembersInjector<RegisterActivity> registerActivityMembersInjector;
  private Provider<PreferencesManager> providePreferencesManagerProvider;
  private Provider<DriverRepository> provideDriverRepositoryProvider;
  private Provider<ScheduleItemRepository> provideScheduleItemRepositoryProvider;
  private Provider<TripManager> provideTripManagerProvider;
  private MembersInjector<MainActivity> mainActivityMembersInjector;
  private MembersInjector<PickupDropoffControl> pickupDropoffControlMembersInjector;
  private MembersInjector<BaseDialogFragment> baseDialogFragmentMembersInjector;
  private Provider<AddressRepository> provideAddressRepositoryProvider;
  private MembersInjector<ScheduleFareRequestDialogFragment> scheduleFareRequestDialogFragmentMembersInjector;
  private MembersInjector<ContactDriverDialogFragment> contactDriverDialogFragmentMembersInjector;
  private MembersInjector<CreateAccountFragment> createAccountFragmentMembersInjector;
  private MembersInjector<CreditCardFragment> creditCardFragmentMembersInjector;

  /**
   * Private, so instances come only from Builder.build, which has already checked that every input
   * is set.
   */
  private DaggerRegisterActivityComponent(Builder builder) {  
    // The assert only runs when the JVM has assertions enabled. Otherwise a null builder fails
    // inside initialize as soon as a module field is read from it.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns a fresh, empty Builder; each call starts a separate configuration.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Assignment order matters because each create call reads the provider fields as they are at
   * that moment. A provider must be assigned before any injector that takes it, or that injector
   * receives null. For example, baseFragmentMembersInjector is created only after all eleven
   * providers it takes exist.
   */
  private void initialize(final Builder builder) {  
    // The ActionBar binding is not wrapped in ScopedProvider, so each get asks the module again
    // rather than reusing an earlier result.
    this.provideActionBarProvider = PassengerActivityModule_ProvideActionBarFactory.create(builder.passengerActivityModule);
    // ScopedProvider creates the activity on the first get and returns that same object on every
    // later get within this component.
    this.provideActivityProvider = ScopedProvider.create(ActivityModule_ProvideActivityFactory.create(builder.activityModule));
    this.provideFragmentBackStackControllerProvider = ScopedProvider.create(ActivityModule_ProvideFragmentBackStackControllerFactory.create(builder.activityModule));
    // Scoped the same way, so two fragments injected through this component receive one shared
    // FragmentManager instance.
    this.provideFragmentManagerProvider = ScopedProvider.create(ActivityModule_ProvideFragmentManagerFactory.create(builder.activityModule));
    this.provideLoadingDialogManagerProvider = ScopedProvider.create(ActivityModule_ProvideLoadingDialogManagerFactory.create(builder.activityModule));
    // Application-level objects are not copied into this component. Each get calls through to the
    // parent component, so whether repeated calls return the same instance depends on that parent.
    this.provideCircleTransformProvider = new Factory<CircleTransform>() {
          @Override public CircleTransform get() {
            CircleTransform provided = builder.passengerApplicationComponent.provideCircleTransform();
            // A null from the parent becomes an immediate NullPointerException with a message,
            // instead of leaving a null field in the target. The same check guards every Factory
            // below.
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.provideResourcesProvider = new Factory<Resources>() {
          @Override public Resources get() {
            Resources provided = builder.passengerApplicationComponent.provideResources();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.provideDataManagerProvider = new Factory<DataManager>() {
          @Override public DataManager get() {
            DataManager provided = builder.passengerApplicationComponent.provideDataManager();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.provideLayoutInflaterProvider = ScopedProvider.create(ActivityModule_ProvideLayoutInflaterFactory.create(builder.activityModule));
    this.providePushManagerProvider = new Factory<PushManager>() {
          @Override public PushManager get() {
            PushManager provided = builder.passengerApplicationComponent.providePushManager();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.provideTextUtilsProvider = new Factory<TextUtils>() {
          @Override public TextUtils get() {
            TextUtils provided = builder.passengerApplicationComponent.provideTextUtils();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // noOp as the first argument means no supertype injector runs before BaseFragment's own fields
    // are set.
    this.baseFragmentMembersInjector = BaseFragment_MembersInjector.create(MembersInjectors.noOp(), provideActionBarProvider, provideActivityProvider, provideLoadingDialogManagerProvider, provideFragmentBackStackControllerProvider, provideFragmentManagerProvider, provideResourcesProvider, provideDataManagerProvider, provideLayoutInflaterProvider, provideCircleTransformProvider, providePushManagerProvider, provideTextUtilsProvider);
    // Shared by the RegisterActivity and MainActivity injectors below, so it must exist before
    // either of them is created.
    this.baseActivityMembersInjector = BaseActivity_MembersInjector.create(MembersInjectors.noOp(), providePushManagerProvider, provideDataManagerProvider, provideFragmentManagerProvider);
    // Assigned after the base injectors, which do not need it, but before the RegisterActivity,
    // MainActivity, BaseDialogFragment and CreateAccountFragment injectors, which do.
    this.providePreferencesManagerProvider = new Factory<PreferencesManager>() {
          @Override public PreferencesManager get() {
            PreferencesManager provided = builder.passengerApplicationComponent.providePreferencesManager();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // RegisterActivity's fields are set in two steps: first the BaseActivity part through
    // baseActivityMembersInjector, then the PreferencesManager.
    this.registerActivityMembersInjector = RegisterActivity_MembersInjector.create(baseActivityMembersInjector, providePreferencesManagerProvider);
    this.provideDriverRepositoryProvider = new Factory<DriverRepository>() {
          @Override public DriverRepository get() {
            DriverRepository provided = builder.passengerApplicationComponent.provideDriverRepository();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.provideScheduleItemRepositoryProvider = new Factory<ScheduleItemRepository>() {
          @Override public ScheduleItemRepository get() {
            ScheduleItemRepository provided = builder.passengerApplicationComponent.provideScheduleItemRepository();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.provideTripManagerProvider = new Factory<TripManager>() {
          @Override public TripManager get() {
            TripManager provided = builder.passengerApplicationComponent.provideTripManager();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // MainActivity gets the BaseActivity fields plus four application-level objects, each fetched
    // from the parent component at injection time.
    this.mainActivityMembersInjector = MainActivity_MembersInjector.create(baseActivityMembersInjector, providePreferencesManagerProvider, provideDriverRepositoryProvider, provideScheduleItemRepositoryProvider, provideTripManagerProvider);
    // Needs only the FragmentManager, so the control shares the scoped instance with the
    // fragments.
    this.pickupDropoffControlMembersInjector = PickupDropoffControl_MembersInjector.create(MembersInjectors.noOp(), provideFragmentManagerProvider);
    // Dialog fragments get no activity-scoped objects: all five providers here forward to the
    // parent component.
    this.baseDialogFragmentMembersInjector = BaseDialogFragment_MembersInjector.create(MembersInjectors.noOp(), provideCircleTransformProvider, provideResourcesProvider, provideDataManagerProvider, provideTextUtilsProvider, providePreferencesManagerProvider);
    this.provideAddressRepositoryProvider = new Factory<AddressRepository>() {
          @Override public AddressRepository get() {
            AddressRepository provided = builder.passengerApplicationComponent.provideAddressRepository();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // Built on baseDialogFragmentMembersInjector, which therefore has to be assigned first.
    this.scheduleFareRequestDialogFragmentMembersInjector = ScheduleFareRequestDialogFragment_MembersInjector.create(baseDialogFragmentMembersInjector, provideDataManagerProvider, provideAddressRepositoryProvider);
    // delegatingTo reuses the BaseDialogFragment injector as is, so only the fields declared on
    // BaseDialogFragment are set for this type.
    this.contactDriverDialogFragmentMembersInjector = MembersInjectors.<ContactDriverDialogFragment>delegatingTo(baseDialogFragmentMembersInjector);
    this.createAccountFragmentMembersInjector = CreateAccountFragment_MembersInjector.create(baseFragmentMembersInjector, providePreferencesManagerProvider);
    // Same as above for CreditCardFragment: it gets exactly the BaseFragment fields.
    this.creditCardFragmentMembersInjector = MembersInjectors.<CreditCardFragment>delegatingTo(baseFragmentMembersInjector);
  }

  /**
   * The activity's injected fields stay unset until this runs, so call it before the activity
   * reads any of them.
   */
  @Override
  public void inject(RegisterActivity registerActivity) {
    registerActivityMembersInjector.injectMembers(registerActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    baseFragmentMembersInjector.injectMembers(baseFragment);
  }

  @Override
  public void inject(WeekdayPicker weekdayPicker) {
    // Nothing is injected into a WeekdayPicker: the no-op injector returns without touching it.
    MembersInjectors.<WeekdayPicker>noOp().injectMembers(weekdayPicker);
  }

  @Override
  public void inject(PickupDropoffControl pickupDropoffControl) {
    pickupDropoffControlMembersInjector.injectMembers(pickupDropoffControl);
  }

  @Override
  public void inject(ScheduleFareRequestDialogFragment scheduleFareRequestDialogFragment) {
    scheduleFareRequestDialogFragmentMembersInjector.injectMembers(scheduleFareRequestDialogFragment);
  }

  @Override
  public void inject(ContactDriverDialogFragment contactDriverDialogFragment) {
    contactDriverDialogFragmentMembersInjector.injectMembers(contactDriverDialogFragment);
  }

  @Override
  public void inject(CreateAccountFragment createAccountFragment) {
    createAccountFragmentMembersInjector.injectMembers(createAccountFragment);
  }

  @Override
  public void inject(CreditCardFragment creditCardFragment) {
    creditCardFragmentMembersInjector.injectMembers(creditCardFragment);
  }

  /**
   * The anonymous factories in initialize read passengerApplicationComponent from this Builder on
   * every get. Calling a setter after build therefore changes what an already built component
   * returns.
   */
  public static final class Builder {
    private ActivityModule activityModule;
    private PassengerActivityModule passengerActivityModule;
    private RegisterActivityModule registerActivityModule;
    private PassengerApplicationComponent passengerApplicationComponent;
  
    private Builder() {  
    }
  
    /**
     * The four inputs are checked in field order, and the first missing one is reported by name.
     * For example, a Builder given only activityModule fails on passengerActivityModule.
     */
    public RegisterActivityComponent build() {  
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (passengerActivityModule == null) {
        throw new IllegalStateException("passengerActivityModule must be set");
      }
      if (registerActivityModule == null) {
        throw new IllegalStateException("registerActivityModule must be set");
      }
      if (passengerApplicationComponent == null) {
        throw new IllegalStateException("passengerApplicationComponent must be set");
      }
      return new DaggerRegisterActivityComponent(this);
    }
  
    /**
     * Setters reject null at once with a NullPointerException naming the argument, and return this
     * so calls can be chained. Calling a setter twice keeps the last value.
     */
    public Builder activityModule(ActivityModule activityModule) {  
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }
  
    public Builder passengerActivityModule(PassengerActivityModule passengerActivityModule) {  
      if (passengerActivityModule == null) {
        throw new NullPointerException("passengerActivityModule");
      }
      this.passengerActivityModule = passengerActivityModule;
      return this;
    }
  
    public Builder registerActivityModule(RegisterActivityModule registerActivityModule) {  
      if (registerActivityModule == null) {
        throw new NullPointerException("registerActivityModule");
      }
      this.registerActivityModule = registerActivityModule;
      return this;
    }
  
    public Builder passengerApplicationComponent(PassengerApplicationComponent passengerApplicationComponent) {  
      if (passengerApplicationComponent == null) {
        throw new NullPointerException("passengerApplicationComponent");
      }
      this.passengerApplicationComponent = passengerApplicationComponent;
      return this;
    }
  }
}
