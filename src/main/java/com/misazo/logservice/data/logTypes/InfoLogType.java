/*
 * Info entry at level 40000, not flagged for immediate sending, and echoed with Log.i using
 * className as the tag.
 */
package com.misazo.logservice.data.logTypes;

import android.util.Log;

import com.misazo.logservice.data.AbsLogType;

public class InfoLogType extends AbsLogType{
    public InfoLogType(String methodName,String message) {
        super(methodName,message);
    }

    @Override
    public int getLogLevel() { return 40000; }

    @Override
    public boolean mustSendImmediately() { return false; }

    @Override
    public void handleDisplaying() {
        Log.i(className, message);
    }
}
