/*
 * Describes one row of the debug list: a label resource id, message text, and an optional click
 * handler.
 */
package com.misazo.logservice.debugger.interfaces;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;

public interface IDebug {
    @StringRes
    int getLabelID();

    String getMessageID();

    @Nullable
    View.OnClickListener getOnClickListener();
}
