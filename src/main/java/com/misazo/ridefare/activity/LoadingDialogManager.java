package com.misazo.ridefare.activity;

/**
 * Lets the implementer show and dismiss a loading dialog.
 */
public interface LoadingDialogManager {
    /**
     * Show the loading dialog to the user.
     * @param title - Title of the dialog
     */
    void showLoadingDialog(String title);

    /**
     * Dismisses the loading dialog from view.
     */
    void dismissLoadingDialog();
}
