// Stand-in for the Facebook SDK (com.facebook.login.LoginManager), a sign-in service that is not rebuilt. No Facebook
// sign-in is ever made, so signing out has nothing to clear.
package com.facebook.login;

public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
    }
}
