/*
 * Receives the collapsed drawer height, in pixels, on each measure pass.
 */
package com.misazo.ridefare.controls;

public interface DrawerMeasureListener {
    void onCollapsedDrawerMeasured(int height);
}
