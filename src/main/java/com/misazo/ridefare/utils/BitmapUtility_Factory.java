/*
 * Dagger factory held as a single enum constant; each get() returns a new BitmapUtility.
 */
package com.misazo.ridefare.utils;

import dagger.internal.Factory;

public enum  BitmapUtility_Factory implements Factory<BitmapUtility> {
  INSTANCE;

  @Override 
  public BitmapUtility get() {  
    return new BitmapUtility();
  }

  public static Factory<BitmapUtility> create() {
    return INSTANCE;
  }
}
