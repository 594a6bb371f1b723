/*
 * An error that can give a nullable title and message and show itself using a fragment manager.
 */
package com.misazo.logservice.errorHandling;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

public interface IError {

  @Nullable String getErrorTitle();

  @Nullable String getErrorMessage();

  void displayErrorMessage(FragmentManager fragmentManager);
}
