// Stand-in for Twitter core (com.twitter.sdk.android.core.TwitterCore), part of the shut-down Twitter/Digits
// sign-in service: the kit that holds the app's consumer key once Fabric.with has started it.
package com.twitter.sdk.android.core;

import android.content.Context;

import io.fabric.sdk.android.Kit;

public final class TwitterCore extends Kit {
    private static TwitterCore instance;
    private final TwitterAuthConfig authConfig;

    public TwitterCore(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }

    @Override
    protected void onStart(Context context) {
        instance = this;
    }

    public static TwitterCore getInstance() {
        if (instance == null) throw new IllegalStateException("Must start TwitterCore with Fabric.with() first");
        return instance;
    }

    public TwitterAuthConfig getAuthConfig() {
        return authConfig;
    }
}
