/*
 * Warning entry at level 60000, not flagged for immediate sending, and echoed with Log.w under the
 * className tag.
 */
package com.misazo.logservice.data.logTypes;

import android.util.Log;

import com.misazo.logservice.data.AbsLogType;

public class WarnLogType extends AbsLogType{
    public WarnLogType(String methodName, String message) {
        super(methodName,message);
    }

    @Override
    public int getLogLevel() { return 60000; }

    @Override
    public boolean mustSendImmediately() {
        return false;
    }

    @Override
    public void handleDisplaying(){
        Log.w(className, message);
    }
}
