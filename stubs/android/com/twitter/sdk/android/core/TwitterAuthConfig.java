// Stand-in for Twitter core (com.twitter.sdk.android.core.TwitterAuthConfig), part of the shut-down Twitter/Digits
// sign-in service: the app's consumer key and secret, named in the OAuth-echo values Digits signs.
package com.twitter.sdk.android.core;

public final class TwitterAuthConfig {
    private final String consumerKey;

    /** Nothing is signed with the secret: the stand-in's signatures are random. */
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
    }

    public String getConsumerKey() {
        return consumerKey;
    }
}
