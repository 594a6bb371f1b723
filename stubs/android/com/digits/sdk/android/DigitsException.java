// Stand-in for Digits (com.digits.sdk.android.DigitsException), the shut-down Twitter phone sign-in service: why a
// sign-in failed.
package com.digits.sdk.android;

public class DigitsException extends RuntimeException {
    DigitsException(String message) {
        super(message);
    }
}
