// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics), a crash-report service that can't be had here: it
// sends nothing, so the user it is given is not kept.
package com.crashlytics.android;

public final class Crashlytics {
    private Crashlytics() {
    }

    public static void setUserIdentifier(String identifier) {
    }
}
