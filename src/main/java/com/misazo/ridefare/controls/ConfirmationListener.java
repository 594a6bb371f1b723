/*
 * Reports which ConfirmationDialogFragment button was pressed, before the dialog dismisses.
 */
package com.misazo.ridefare.controls;

public interface ConfirmationListener {
    public void onYesPressed();
    public void onNoPressed();
}
