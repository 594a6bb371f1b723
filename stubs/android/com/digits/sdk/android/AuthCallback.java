// Stand-in for Digits (com.digits.sdk.android.AuthCallback), the shut-down Twitter phone sign-in service: told
// whether Digits.authenticate signed a phone in.
package com.digits.sdk.android;

public interface AuthCallback {
    void success(DigitsSession session, String phoneNumber);

    void failure(DigitsException exception);
}
