package com.misazo.ridefare.utils;

/**
 * The shared components' circle crop, under the name the app's screens use.
 */
public class CircleTransform extends com.misazo.sharedcomponents.utilities.CircleTransform {
}
