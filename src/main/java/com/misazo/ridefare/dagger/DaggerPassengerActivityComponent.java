/*
 * Builds the passenger screen's dependency graph and uses it to fill the fields of activities,
 * fragments and controls. A Builder collects an activity module, a passenger activity module and
 * the parent application component. build() checks all three and passes them to initialize(),
 * which creates every provider and members injector once. Objects from the application component
 * are fetched from it again on each request, while activity-module objects other than the action
 * bar are cached per component. Each inject() overload then runs the injector prepared for that
 * type.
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
import com.misazo.ridefare.gcm.PushManager;
import com.misazo.ridefare.utils.CircleTransform;
import com.misazo.ridefare.utils.TextUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerPassengerActivityComponent implements PassengerActivityComponent {
  /**
   * Every field below is assigned once in initialize() and never reassigned. Providers hold how to
   * obtain a dependency, and injectors hold how to fill one class's fields from those providers.
   */
  private Provider<Resources> provideResourcesProvider;
  private Provider<PushManager> providePushManagerProvider;
  private MembersInjector<BaseActivity> baseActivityMembersInjector;
  private MembersInjector<RegisterActivity> registerActivityMembersInjector;
  private Provider<DriverRepository> provideDriverRepositoryProvider;
  private Provider<ScheduleItemRepository> provideScheduleItemRepositoryProvider;
  private Provider<TripManager> provideTripManagerProvider;
  private MembersInjector<MainActivity> mainActivityMembersInjector;
  private Provider<AppCompatActivity> provideActivityProvider;
  private Provider<ActionBar> provideActionBarProvider;
  private Provider<LoadingDialogManager> provideLoadingDialogManagerProvider;
  private Provider<FragmentBackStackController> provideFragmentBackStackControllerProvider;
  private Provider<FragmentManager> provideFragmentManagerProvider;
  private Provider<DataManager> provideDataManagerProvider;
  private Provider<LayoutInflater> provideLayoutInflaterProvider;
  private Provider<CircleTransform> provideCircleTransformProvider;
  private Provider<TextUtils> provideTextUtilsProvider;
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;
  private MembersInjector<PickupDropoffControl> pickupDropoffControlMembersInjector;
  private MembersInjector<BaseDialogFragment> baseDialogFragmentMembersInjector;
  private Provider<AddressRepository> provideAddressRepositoryProvider;
  private MembersInjector<ScheduleFareRequestDialogFragment> scheduleFareRequestDialogFragmentMembersInjector;
  private MembersInjector<ContactDriverDialogFragment> contactDriverDialogFragmentMembersInjector;
  private Provider<PreferencesManager> providePreferencesManagerProvider;

  /**
   * The constructor is private, so instances come only from Builder.build(), which has already
   * checked the three inputs. The assert repeats that check only when the JVM runs with assertions
   * enabled.
   */
  private DaggerPassengerActivityComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Wires the graph in dependency order. Each injector's create() receives the provider fields as
   * they are at that moment, so a provider must be assigned above any injector that takes it, or
   * the injector would hold null. The builder is final so the anonymous factories can read its
   * application component later, on each get().
   */
  private void initialize(final Builder builder) {
    // This anonymous Factory and the others like it forward to the application component on every
    // get() without caching, so the parent decides whether the same Resources comes back. A null
    // from the parent becomes a NullPointerException at lookup time instead of being stored in an
    // injected field.
    this.provideResourcesProvider = new Factory<Resources>() {
      @Override
      public Resources get() {
        Resources provided = builder.passengerApplicationComponent.provideResources();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    
    this.providePushManagerProvider = new Factory<PushManager>() {
      @Override
      public PushManager get() {
        PushManager provided = builder.passengerApplicationComponent.providePushManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    
    this.provideDataManagerProvider = new Factory<DataManager>() {
      @Override
      public DataManager get() {
        DataManager provided = builder.passengerApplicationComponent.provideDataManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    
    // With ScopedProvider, the module factory's result is cached and the same FragmentManager is
    // returned to every injector that asks. For example, BaseActivity, BaseFragment and
    // PickupDropoffControl all share one instance per component.
    this.provideFragmentManagerProvider = ScopedProvider.create(ActivityModule_ProvideFragmentManagerFactory.create(builder.activityModule));
    
    // BaseActivity has no injected supertype, so the no-op injector stands in. Its three providers
    // are all assigned above this line.
    this.baseActivityMembersInjector = BaseActivity_MembersInjector.create(MembersInjectors.noOp(), providePushManagerProvider, provideDataManagerProvider, provideFragmentManagerProvider);
    
    // Created after the BaseActivity injector, which does not use it, but before the register
    // activity, main activity and BaseDialogFragment injectors, which do.
    this.providePreferencesManagerProvider = new Factory<PreferencesManager>() {
      @Override
      public PreferencesManager get() {
        PreferencesManager provided = builder.passengerApplicationComponent.providePreferencesManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    
    // Chained on the BaseActivity injector, so injecting a RegisterActivity fills its inherited
    // BaseActivity fields as well as the preferences manager.
    this.registerActivityMembersInjector = RegisterActivity_MembersInjector.create(baseActivityMembersInjector, providePreferencesManagerProvider);
    
    this.provideDriverRepositoryProvider = new Factory<DriverRepository>() {
      @Override
      public DriverRepository get() {
        DriverRepository provided = builder.passengerApplicationComponent.provideDriverRepository();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    
    this.provideScheduleItemRepositoryProvider = new Factory<ScheduleItemRepository>() {
      @Override
      public ScheduleItemRepository get() {
        ScheduleItemRepository provided = builder.passengerApplicationComponent.provideScheduleItemRepository();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    
    this.provideTripManagerProvider = new Factory<TripManager>() {
      @Override
      public TripManager get() {
        TripManager provided = builder.passengerApplicationComponent.provideTripManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    
    // Also chained on the BaseActivity injector. It adds preferences, driver and schedule item
    // repositories and the trip manager, all unscoped lookups into the application component.
    this.mainActivityMembersInjector = MainActivity_MembersInjector.create(baseActivityMembersInjector, providePreferencesManagerProvider, provideDriverRepositoryProvider, provideScheduleItemRepositoryProvider, provideTripManagerProvider);
    
    // Not wrapped in ScopedProvider, so every get() asks the passenger activity module again
    // instead of reusing one ActionBar.
    this.provideActionBarProvider = PassengerActivityModule_ProvideActionBarFactory.create(builder.passengerActivityModule);
    
    // The activity, loading dialog manager, back stack controller and layout inflater are each
    // cached per component, like the fragment manager.
    this.provideActivityProvider = ScopedProvider.create(ActivityModule_ProvideActivityFactory.create(builder.activityModule));
    
    this.provideLoadingDialogManagerProvider = ScopedProvider.create(ActivityModule_ProvideLoadingDialogManagerFactory.create(builder.activityModule));
    
    this.provideFragmentBackStackControllerProvider = ScopedProvider.create(ActivityModule_ProvideFragmentBackStackControllerFactory.create(builder.activityModule));
    
    this.provideLayoutInflaterProvider = ScopedProvider.create(ActivityModule_ProvideLayoutInflaterFactory.create(builder.activityModule));
    
    this.provideCircleTransformProvider = new Factory<CircleTransform>() {
      @Override
      public CircleTransform get() {
        CircleTransform provided = builder.passengerApplicationComponent.provideCircleTransform();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    
    this.provideTextUtilsProvider = new Factory<TextUtils>() {
      @Override
      public TextUtils get() {
        TextUtils provided = builder.passengerApplicationComponent.provideTextUtils();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    
    // BaseFragment draws on eleven providers: the action bar from the passenger activity module,
    // five cached objects from the activity module, and five application-component lookups. All
    // are assigned above this point.
    this.baseFragmentMembersInjector = BaseFragment_MembersInjector.create(MembersInjectors.noOp(), provideActionBarProvider, provideActivityProvider, provideLoadingDialogManagerProvider, provideFragmentBackStackControllerProvider, provideFragmentManagerProvider, provideResourcesProvider, provideDataManagerProvider, provideLayoutInflaterProvider, provideCircleTransformProvider, providePushManagerProvider, provideTextUtilsProvider);
    
    // PickupDropoffControl receives only the cached FragmentManager, the same instance the
    // activity and fragments get.
    this.pickupDropoffControlMembersInjector = PickupDropoffControl_MembersInjector.create(MembersInjectors.noOp(), provideFragmentManagerProvider);
    
    // Needs the preferences provider, which is why that provider is created near the top rather
    // than here.
    this.baseDialogFragmentMembersInjector = BaseDialogFragment_MembersInjector.create(MembersInjectors.noOp(), provideCircleTransformProvider, provideResourcesProvider, provideDataManagerProvider, provideTextUtilsProvider, providePreferencesManagerProvider);
    
    this.provideAddressRepositoryProvider = new Factory<AddressRepository>() {
      @Override
      public AddressRepository get() {
        AddressRepository provided = builder.passengerApplicationComponent.provideAddressRepository();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    
    // A ScheduleFareRequestDialogFragment first gets its BaseDialogFragment fields and then the
    // data manager and address repository. The address repository provider is built just above
    // because nothing earlier uses it.
    this.scheduleFareRequestDialogFragmentMembersInjector = ScheduleFareRequestDialogFragment_MembersInjector.create(baseDialogFragmentMembersInjector, provideDataManagerProvider, provideAddressRepositoryProvider);
    
    // ContactDriverDialogFragment gets no injector of its own, so this one just delegates and
    // fills only the inherited BaseDialogFragment fields.
    this.contactDriverDialogFragmentMembersInjector = MembersInjectors.<ContactDriverDialogFragment>delegatingTo(baseDialogFragmentMembersInjector);
  }

  /**
   * Each inject overload runs the injector prepared in initialize(). Java picks the overload by
   * static type, so a subclass passed as BaseFragment gets only BaseFragment's fields.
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
    // WeekdayPicker gets a no-op injector, so this call leaves the picker unchanged.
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

  /**
   * Collects the three inputs. Each setter rejects null at once and returns the builder for
   * chaining, and calling the same setter again replaces the earlier value.
   */
  public static final class Builder {
    private PassengerActivityModule passengerActivityModule;
    private ActivityModule activityModule;
    private PassengerApplicationComponent passengerApplicationComponent;
  
    private Builder() {  
    }
  
    /**
     * Checks run in a fixed order, so with nothing set the error names activityModule first.
     * Calling build() again on the same builder gives a separate component with its own cached
     * instances that shares the same module objects.
     */
    public PassengerActivityComponent build() {  
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (passengerActivityModule == null) {
        throw new IllegalStateException("passengerActivityModule must be set");
      }
      if (passengerApplicationComponent == null) {
        throw new IllegalStateException("passengerApplicationComponent must be set");
      }
      return new DaggerPassengerActivityComponent(this);
    }
  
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
  
    /**
     * The parent component supplies every Factory-backed dependency above. Those factories read
     * this field only when a value is requested, never during build().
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
