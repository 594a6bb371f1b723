// Stand-in for Digits (com.digits.sdk.android.DigitsSession), the shut-down Twitter phone sign-in service: a signed-in
// phone number and the user id Digits gave it, whose token is "<phone>-<user id>".
package com.digits.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthToken;

public final class DigitsSession {
    private final String phoneNumber;
    private final long id;

    DigitsSession(String phoneNumber, long id) {
        this.phoneNumber = phoneNumber;
        this.id = id;
    }

    public TwitterAuthToken getAuthToken() {
        return new TwitterAuthToken(phoneNumber + "-" + id);
    }
}
