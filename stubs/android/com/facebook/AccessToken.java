// Stand-in for the Facebook SDK (com.facebook.AccessToken), a sign-in service that is not rebuilt: the token of a
// Facebook sign-in. The app has no Facebook sign-in screen, so none is ever made.
package com.facebook;

public final class AccessToken {
    private final String token;

    private AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
