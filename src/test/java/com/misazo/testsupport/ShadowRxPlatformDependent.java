package com.misazo.testsupport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 asks the JVM's own class loader for android.os.Build$VERSION to learn the Android
 * version. Under Robolectric that loader holds the plain android-all jar, whose Build cannot
 * initialize outside the sandbox, and the Error it throws breaks every Rx scheduler. This shadow
 * skips that look-up: RxJava then runs as on any JVM. Use it with
 * {@code @Config(instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatformDependent.class)}.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowRxPlatformDependent {

    @Implementation
    protected static void __staticInitializer__() {
    }
}
