// Stand-in for Digits (com.digits.sdk.android.AuthConfig), the shut-down Twitter phone sign-in service: what
// Digits.authenticate reports to. The stand-in asks for no e-mail address, so email collection changes nothing.
package com.digits.sdk.android;

public final class AuthConfig {
    final AuthCallback callback;

    private AuthConfig(AuthCallback callback) {
        this.callback = callback;
    }

    public static final class Builder {
        private AuthCallback callback;

        public Builder withAuthCallBack(AuthCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder withEmailCollection() {
            return this;
        }

        public AuthConfig build() {
            return new AuthConfig(callback);
        }
    }
}
