// Stand-in for Google Play services maps (com.google.android.gms.maps.UiSettings): the stand-in map draws no
// controls, so the switches change nothing.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
