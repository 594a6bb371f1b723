/*
 * Error entry at level 70000 that is always flagged for immediate sending. The constructors that
 * take a Throwable or Exception also record its message and stack trace.
 */
package com.misazo.logservice.data.logTypes;

import android.util.Log;

import com.misazo.logservice.data.AbsLogType;

public class ErrorLogType extends AbsLogType{
    public ErrorLogType(String methodName,String message) {
        super(methodName,message);
    }

    public ErrorLogType(String methodName,String message, Throwable throwable) {
        super(methodName,message);
        setExceptionMessage(throwable.getMessage());
        setExceptionStrackTrace(throwable);
    }

    public ErrorLogType(String methodName,String message, Exception e) {
        super(methodName,message);
        setExceptionMessage(e.getMessage());
        setExceptionStrackTrace(e);
    }

    @Override
    public int getLogLevel() { return 70000; }

    @Override
    public boolean mustSendImmediately() { return true; }

    @Override
    public void handleDisplaying() {
        // When no throwable was given, the trace is null and the text ends in ": null".
        Log.e(className, message + ": " + getExceptionStrackTrace());
    }
}
