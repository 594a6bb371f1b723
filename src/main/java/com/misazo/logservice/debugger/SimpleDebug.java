/*
 * A debug entry made of a label string resource and a fixed message, with no click action.
 */
package com.misazo.logservice.debugger;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;

import com.misazo.logservice.debugger.interfaces.IDebug;

public class SimpleDebug implements IDebug {

    private int labelID;
    private String message;

    public SimpleDebug(@StringRes int labelID, String message){
        this.labelID = labelID;
        this.message = message;
    }

    @Override
    public int getLabelID() {
        return labelID;
    }

    @Override
    public String getMessageID() {
        return message;
    }

    @Nullable
    @Override
    public View.OnClickListener getOnClickListener() {
        // No click handler, so the row does nothing when tapped.
        return null;
    }
}
