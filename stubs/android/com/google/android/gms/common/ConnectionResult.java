// Stand-in for Google Play services (com.google.android.gms.common.ConnectionResult), which only works beside the
// Google Play services program on a device. The stand-in clients never fail to connect, so none is ever made; the
// project's code only passes the type on (as a broadcast extra, hence Parcelable).
package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionResult implements Parcelable {
    private ConnectionResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
