/*
 * Lets an object hand out the injection component of type C that it holds.
 */
package com.misazo.ridefare.dagger;

public interface HasComponent<C> {
    C getComponent();
}
