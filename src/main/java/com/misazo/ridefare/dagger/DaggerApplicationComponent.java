/*
 * Implements the application component by keeping one Provider per binding and sending each
 * interface method to that provider's get(). Callers obtain an instance through builder(), set an
 * ApplicationModule, and then call build(), and the constructor runs initialize once to create
 * every provider from that module. Most providers wrap a module factory in ScopedProvider, so the
 * first get() creates the object and later calls return the same one. The MarkerHelper provider is
 * unscoped and draws on the BitmapUtility provider.
 */
package com.misazo.ridefare.dagger;

import android.app.Application;
import android.content.res.Resources;
import android.view.inputmethod.InputMethodManager;

import com.misazo.ridefare.utils.BitmapUtility;
import com.misazo.ridefare.utils.CircleTransform;
import com.misazo.ridefare.utils.DistanceUtility;
import com.misazo.ridefare.utils.MarkerHelper;
import com.misazo.ridefare.utils.MarkerHelper_Factory;
import com.misazo.ridefare.utils.TextUtils;
import com.google.gson.Gson;

import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Application> provideApplicationProvider;
  private Provider<Resources> provideResourcesProvider;
  private Provider<InputMethodManager> provideInputMethodManagerProvider;
  private Provider<BitmapUtility> provideBitmapUtilityProvider;
  private Provider<TextUtils> provideTextUtilsProvider;
  private Provider<DistanceUtility> provideDistanceUtilsProvider;
  private Provider<CircleTransform> provideCircleTransformProvider;
  private Provider<MarkerHelper> markerHelperProvider;
  private Provider<Gson> provideGsonProvider;

  private DaggerApplicationComponent(Builder builder) {
    // The constructor is private and is reached only from Builder.build, which has already checked
    // the module. This assert runs only when JVM assertions are enabled.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.provideApplicationProvider = ScopedProvider.create(ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule));

    this.provideResourcesProvider = ScopedProvider.create(ApplicationModule_ProvideResourcesFactory.create(builder.applicationModule));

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

    // This provider is unscoped, so each provideMarkerHelper call builds a new MarkerHelper, and
    // all of them share the single cached BitmapUtility. The line must come after
    // provideBitmapUtilityProvider is assigned, or the factory would capture a null provider.
    this.markerHelperProvider = MarkerHelper_Factory.create(provideBitmapUtilityProvider);

    this.provideGsonProvider =
            ScopedProvider.create(ApplicationModule_ProvideGsonFactory.create(builder.applicationModule));
  }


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

  @Override
  public MarkerHelper provideMarkerHelper() {
    return markerHelperProvider.get();
  }

  @Override
  public Gson provideGson() {
    return provideGsonProvider.get();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    public ApplicationComponent build() {
      // Fails fast here rather than letting initialize hand a null module to every factory.
      if (applicationModule == null) {
        throw new IllegalStateException("applicationModule must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // A null module is rejected at the setter, so the error points at the call that caused it.
      if (applicationModule == null) {
        throw new NullPointerException("applicationModule");
      }
      this.applicationModule = applicationModule;
      // Returns the same builder for chaining, as in builder().applicationModule(module).build().
      return this;
    }
  }
}
