/*
 * Takes a RegisterActivity in its constructor and provides it as a PerActivity binding, so
 * components that include this module inject that one instance.
 */
package com.misazo.ridefare.dagger;

import com.misazo.ridefare.activity.RegisterActivity;

import dagger.Provides;

@dagger.Module
public final class RegisterActivityModule {

    private final RegisterActivity mRegisterActivity;

    public RegisterActivityModule(RegisterActivity registerActivity) {
        mRegisterActivity = registerActivity;
    }

    @Provides
    @PerActivity
    RegisterActivity provideRegisterActivity() {
        return mRegisterActivity;
    }
}
