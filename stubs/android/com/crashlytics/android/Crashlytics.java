// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics), a crash-report service that can't be had here: it
// sends nothing and only keeps the user it is given.
package com.crashlytics.android;

public final class Crashlytics {
    private static String userIdentifier;

    private Crashlytics() {
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }
}
