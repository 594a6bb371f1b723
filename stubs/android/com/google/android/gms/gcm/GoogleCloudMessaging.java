// Replacement for Google Cloud Messaging (com.google.android.gms.gcm.GoogleCloudMessaging), a Google push service
// that is shut down and only worked beside the Google Play services program on a device: the scope of a push token
// that InstanceID makes.
package com.google.android.gms.gcm;

public final class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";

    private GoogleCloudMessaging() {
    }
}
