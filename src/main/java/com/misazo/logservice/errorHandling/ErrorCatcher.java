/*
 * Logs any uncaught exception as fatal, then hands it to the default handler that was installed
 * when this catcher was created, so normal crash handling still follows the log entry.
 */
package com.misazo.logservice.errorHandling;

import com.misazo.logservice.Logger;
import com.misazo.logservice.interfaces.ILogger;

public class ErrorCatcher implements Thread.UncaughtExceptionHandler {
    private ILogger iLogger;
    private final Thread.UncaughtExceptionHandler androidExceptionHandler; // android platform handler

    public ErrorCatcher() {
        this.iLogger = new Logger(ErrorCatcher.class);
        // Captured at construction, so create this object before registering it as the default
        // handler, or it would capture itself.
        androidExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        iLogger.fatal("Uncaught Exception", ex);

        //Call the Android error handler which will force close the app
        androidExceptionHandler.uncaughtException(thread, ex);
    }
}
