// Stand-in for Twitter core (com.twitter.sdk.android.core.TwitterAuthToken), part of the shut-down Twitter/Digits
// sign-in service: the token of a Digits session, "<phone>-<user id>".
package com.twitter.sdk.android.core;

public final class TwitterAuthToken {
    public final String token;

    public TwitterAuthToken(String token) {
        this.token = token;
    }
}
