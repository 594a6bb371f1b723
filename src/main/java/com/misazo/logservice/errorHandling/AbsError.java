/*
 * Gives every error a default way to show itself: it builds an ErrorDialogFragment from the
 * error's title and message and shows it with the given fragment manager, without a tag.
 */
package com.misazo.logservice.errorHandling;

import android.support.v4.app.FragmentManager;

public abstract class AbsError implements IError {

    @Override
    public void displayErrorMessage(FragmentManager fragmentManager){
        new ErrorDialogFragment
            .Builder()
            .setTitle(getErrorTitle())
            .setMessage(getErrorMessage())
            .build()
            .show(fragmentManager, null);
    }
}
