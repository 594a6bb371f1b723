/*
 * Base for runtime exceptions that can be shown to the user as a dialog. Subclasses supply the
 * title and, through the inherited getMessage, the text. showPopup puts both into a
 * FareDialogFragment and commits it with the given fragment manager.
 */
package com.misazo.dataservice.errorHandling;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * General class for errors that can be displayed to the user.
 */
public abstract class DisplayError extends RuntimeException {
    public abstract boolean isDisplayable();

    public abstract String getTitle();

    public void showPopup(FragmentManager fragmentManager) {
        if ((fragmentManager != null) && (!fragmentManager.isDestroyed())) {
            FareDialogFragment dialog = new FareDialogFragment.Builder()
                    .setTitle(getTitle())
                    .setMessage(getMessage())
                    .build();

            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // Every popup from this method uses the class name as its tag, so a newer error dialog
            // replaces an older one instead of stacking on it.
            Fragment prev = fragmentManager.findFragmentByTag(DisplayError.class.getName());
            if (prev != null) {
                transaction.remove(prev);
            }

            transaction.add(dialog, DisplayError.class.getName())
                    .commitAllowingStateLoss();
        }
    }
}
