// Stand-in for Fabric (io.fabric.sdk.android.Fabric), a shut-down SDK host: starts the kits it is given (the
// Twitter core and Digits stand-ins) with the application's Context.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            kit.onStart(context.getApplicationContext());
        }
    }
}
