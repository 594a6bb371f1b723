/*
 * A runtime-retained injection scope; RegisterActivityModule binds its activity under it.
 */
package com.misazo.ridefare.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
