/*
 * Dagger factory for MarkerHelper. Each get() builds a new helper, asking the stored provider for
 * a BitmapUtility at that moment.
 */
package com.misazo.ridefare.utils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarkerHelper_Factory implements Factory<MarkerHelper> {
  private final Provider<BitmapUtility> bitmapUtilityProvider;

  public MarkerHelper_Factory(Provider<BitmapUtility> bitmapUtilityProvider) {  
    // This check runs only when Java assertions are enabled.
    assert bitmapUtilityProvider != null;
    this.bitmapUtilityProvider = bitmapUtilityProvider;
  }

  @Override
  public MarkerHelper get() {  
    return new MarkerHelper(
        bitmapUtilityProvider.get());
  }

  public static Factory<MarkerHelper> create(Provider<BitmapUtility> bitmapUtilityProvider) {  
    return new MarkerHelper_Factory(bitmapUtilityProvider);
  }
}
