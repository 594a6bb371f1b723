/*
 * Logs every uncaught exception as fatal, then passes it to the default handler that existed when
 * this object was built, so the usual crash handling still follows.
 */
package com.misazo.ridefare.utils;

import com.misazo.logservice.Logger;
import com.misazo.logservice.interfaces.ILogger;

public class ErrorCatcher implements Thread.UncaughtExceptionHandler{

    /**
     * The handler is captured at construction, so it chains to whatever was the default then, not
     * to whatever is set later.
     */
    private final Thread.UncaughtExceptionHandler androidExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    private ILogger iLogger;

    public ErrorCatcher() {
        iLogger = new Logger(ErrorCatcher.class);
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable ex) {
        iLogger.fatal("Uncaught Exception", ex);
        androidExceptionHandler.uncaughtException(thread, ex);
    }
}
