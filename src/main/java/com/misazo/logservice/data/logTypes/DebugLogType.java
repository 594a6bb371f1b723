/*
 * Debug entry with level 30000, never flagged for immediate sending, and echoed to Logcat with
 * Log.d using className as the tag.
 */
package com.misazo.logservice.data.logTypes;

import android.util.Log;

import com.misazo.logservice.data.AbsLogType;

public class DebugLogType extends AbsLogType{
    public DebugLogType(String methodName,String message) {
        super(methodName,message);
    }

    @Override
    public int getLogLevel() { return 30000; }

    @Override
    public boolean mustSendImmediately() {
        return false;
    }

    @Override
    public void handleDisplaying(){
        Log.d(className, message);
    }
}
