/*
 * Enum-singleton Dagger factory whose get() returns a new TextUtils on every call.
 */
package com.misazo.ridefare.utils;

import dagger.internal.Factory;

public enum TextUtils_Factory implements Factory<TextUtils> {
  INSTANCE;

  @Override
  public TextUtils get() {  
    return new TextUtils();
  }

  public static Factory<TextUtils> create() {  
    return INSTANCE;
  }
}
