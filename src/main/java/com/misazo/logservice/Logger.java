/*
 * A per-class logger: each level method builds a log-type object for its level, with the calling
 * method name and the message, and passes it to log. log stamps the class name, a trip ID and the
 * coordinates held by LogManager. It then optionally displays the entry, and stores it in the log
 * table when logging is enabled and the level meets the configured minimum; LogService uploads
 * stored rows later. LogManager must be initialized first, because its rules are read on every
 * call.
 */
package com.misazo.logservice;

import com.misazo.logservice.data.AbsLogType;
import com.misazo.logservice.data.logTypes.DebugLogType;
import com.misazo.logservice.data.logTypes.ErrorLogType;
import com.misazo.logservice.data.logTypes.FatalLogType;
import com.misazo.logservice.data.logTypes.InfoLogType;
import com.misazo.logservice.data.logTypes.WarnLogType;
import com.misazo.logservice.database.tables.LogTable;
import com.misazo.logservice.interfaces.ILogger;

public class Logger implements ILogger {

    /**
     * Fully qualified name of the class passed to the constructor, set on every entry.
     */
    private String className;
    private LogTable logTable = new LogTable();

    public Logger(Class clazz) {
        this.className = clazz.getName();
    }

    @Override
    public void log(AbsLogType logType, Long... tripID) {
        logType.setClassName(className);

        // Only the first vararg counts. For example, debug("x", 7L, 9L) logs trip 7, and with no
        // trip given, LogManager's current trip is used, which may be null.
        if (tripID != null && tripID.length > 0) {
            logType.setTripID(tripID[0]);
        } else {
            logType.setTripID(LogManager.getInstance().tripID);

        }
        // Read at the moment of logging, so an entry carries the last position set before it.
        logType.setLatitude(LogManager.getInstance().latitude);
        logType.setLongitude(LogManager.getInstance().longitude);

        // Display and storage are decided separately, so an entry may be shown without being
        // stored, and the reverse.
        if (LogManager.loggingRules.isShowLogs()) {
            logType.handleDisplaying();
        }

        // For example, with a minimum of 3, a level-2 entry can still be displayed but is never
        // stored.
        if (LogManager.loggingRules.isEnableLogging() && logType.getLogLevel() >= LogManager.loggingRules.getMinLogLevelToSend()) {
            // Uses LogManager's lazily opened shared database.
            logTable.insertLogType(LogManager.getInstance().getDatabase(), logType);
        }
    }

    /**
     * Find the parent Method of where the logger is called from
     *
     * @return - returns string
     */
    private String getMethodName() {
        // Scans frames from the innermost outward and returns the method of the first one whose
        // class name starts with the configured app package name.
        for (StackTraceElement el : Thread.currentThread().getStackTrace()) {
            if (el.getClassName().startsWith(LogManager.loggingRules.getAppPackageName())) {
                return el.getMethodName();
            }
        }
        // Empty when no frame matches the package.
        return "";
    }

    @Override
    public void debug(String message, Long... tripID) {
        log(new DebugLogType(getMethodName(), message), tripID);
    }

    @Override
    public void debug(String message, Throwable e, Long... tripID) {
        log(new DebugLogType(getMethodName(), message).setExceptionStrackTrace(e), tripID);
    }

    @Override
    public void debug(String message, Exception e, Long... tripID) {
        log(new DebugLogType(getMethodName(), message).setExceptionStrackTrace(e), tripID);
    }

    @Override
    public void info(String message, Long... tripID) {
        log(new InfoLogType(getMethodName(), message), tripID);
    }

    @Override
    public void info(String message, Throwable e, Long... tripID) {
        log(new InfoLogType(getMethodName(), message).setExceptionStrackTrace(e), tripID);
    }

    @Override
    public void info(String message, Exception e, Long... tripID) {
        log(new InfoLogType(getMethodName(), message).setExceptionStrackTrace(e), tripID);
    }

    @Override
    public void warn(String message, Long... tripID) {
        log(new WarnLogType(getMethodName(), message), tripID);
    }

    @Override
    public void warn(String message, Throwable e, Long... tripID) {
        log(new WarnLogType(getMethodName(), message).setExceptionStrackTrace(e), tripID);
    }

    @Override
    public void warn(String message, Exception e, Long... tripID) {
        log(new WarnLogType(getMethodName(), message).setExceptionStrackTrace(e), tripID);
    }

    @Override
    public void error(String message, Long... tripID) {
        log(new ErrorLogType(getMethodName(), message), tripID);
    }

    @Override
    public void error(String message, Throwable e, Long... tripID) {
        // Error and fatal take the throwable in their constructors, while debug, info and warn
        // attach it through setExceptionStrackTrace.
        log(new ErrorLogType(getMethodName(), message, e), tripID);
    }

    @Override
    public void error(String message, Exception e, Long... tripID) {
        log(new ErrorLogType(getMethodName(), message, e), tripID);
    }

    @Override
    public void fatal(String message, Long... tripID) {
        log(new FatalLogType(getMethodName(), message), tripID);
    }

    @Override
    public void fatal(String message, Throwable e, Long... tripID) {
        log(new FatalLogType(getMethodName(), message, e), tripID);
    }

    @Override
    public void fatal(String message, Exception e, Long... tripID) {
        log(new FatalLogType(getMethodName(), message, e), tripID);
    }
}
