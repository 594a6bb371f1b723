// Stand-in for Fabric (io.fabric.sdk.android.Kit), a shut-down SDK host: one of the parts Fabric.with starts.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    /** Called by Fabric.with with the application's Context. */
    protected void onStart(Context context) {
    }
}
