/*
 * Dagger factory held as a single enum constant; each get() builds a new DistanceUtility.
 */
package com.misazo.ridefare.utils;

import dagger.internal.Factory;

public enum  DistanceUtility_Factory implements Factory<DistanceUtility> {
  INSTANCE;

  @Override 
  public DistanceUtility get() {  
    return new DistanceUtility();
  }

  public static Factory<DistanceUtility> create() {
    return INSTANCE;
  }
}
