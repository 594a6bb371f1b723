/*
 * Fatal entry at level 110000, the highest of the log types, always flagged for immediate sending.
 * Its throwable constructors store the message and stack trace.
 */
package com.misazo.logservice.data.logTypes;

import android.util.Log;

import com.misazo.logservice.data.AbsLogType;

public class FatalLogType extends AbsLogType{
    public FatalLogType(String methodName,String message) {
        super(methodName,message);
    }

    public FatalLogType(String methodName,String message, Throwable throwable) {
        super(methodName,message);
        setExceptionMessage(throwable.getMessage());
        setExceptionStrackTrace(throwable);
    }

    public FatalLogType(String methodName,String message, Exception e) {
        super(methodName,message);
        setExceptionMessage(e.getMessage());
        setExceptionStrackTrace(e);
    }

    @Override
    public int getLogLevel() { return 110000; }

    @Override
    public boolean mustSendImmediately() { return true; }

    @Override
    public void handleDisplaying() {
        // Reports through Log.wtf, and without a throwable the text ends in ": null".
        Log.wtf(className, message + ": " + getExceptionStrackTrace());
    }
}
