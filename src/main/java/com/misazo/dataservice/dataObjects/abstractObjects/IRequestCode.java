/*
 * Pairs a numeric request code with a string resource id for its message.
 */
package com.misazo.dataservice.dataObjects.abstractObjects;

import android.support.annotation.StringRes;

public interface IRequestCode {
    int getCode();
    @StringRes
    int getMessageID();
}
