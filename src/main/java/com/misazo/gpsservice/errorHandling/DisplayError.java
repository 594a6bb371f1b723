package com.misazo.gpsservice.errorHandling;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public abstract class DisplayError extends RuntimeException {

    /**
     * Decides if should be displayed an error message to the user
     *
     * @return whether the error should be shown
     */
    public abstract boolean isDisplayable();

    /**
     * Gets the title of the error in relation to this object's type
     *
     * @return the error title
     */
    public abstract String getTitle();

    /**
     * Does nothing if the manager is null or destroyed. Any dialog already added under this class
     * name is removed first, so at most one error dialog shows. commitAllowingStateLoss lets this
     * run even after state is saved.
     */
    public void showPopup(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager != null && !fragmentManager.isDestroyed()) {
            FareDialogFragment fareDialogFragment = new FareDialogFragment.Builder()
                    .setTitle(getTitle())
                    .setMessage(getMessage())
                    .build();

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment prev = fragmentManager.findFragmentByTag(DisplayError.class.getName());
            if (prev != null)
                fragmentTransaction.remove(prev);
            fragmentTransaction.add(fareDialogFragment, DisplayError.class.getName()).commitAllowingStateLoss();
        }
    }
}
