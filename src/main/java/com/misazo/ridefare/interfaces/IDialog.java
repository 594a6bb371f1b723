/*
 * Contract for an object that can close a dialog it shows.
 */
package com.misazo.ridefare.interfaces;

public interface IDialog {

    void dismissDialog();
}
