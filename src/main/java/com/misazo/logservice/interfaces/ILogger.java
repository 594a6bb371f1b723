/*
 * Declares leveled logging. Info, debug, error, warn and fatal each take a message alone, with a
 * Throwable, or with an Exception, and log takes an AbsLogType. Every method ends in Long varargs
 * of trip IDs that callers may leave out.
 */
package com.misazo.logservice.interfaces;

import com.misazo.logservice.data.AbsLogType;

public interface ILogger {
    void info(String message, Long... tripId);

    void info(String message, Throwable throwable, Long... tripIds);

    /**
     * Java picks this overload over the Throwable one whenever the argument's static type is
     * Exception or a subclass of it.
     */
    void info(String message, Exception exception, Long... tripIds);

    void debug(String message, Long... tripId);

    void debug(String message, Throwable throwable, Long... tripIds);

    void debug(String message, Exception exception, Long... tripIds);

    void error(String message, Long... tripId);

    void error(String message, Throwable throwable, Long... tripIds);

    void error(String message, Exception exception, Long... tripIds);

    void warn(String message, Long... tripId);

    void warn(String message, Throwable throwable, Long... tripIds);

    void warn(String message, Exception exception, Long... tripIds);

    void fatal(String message, Long... tripId);

    void fatal(String message, Throwable throwable, Long... tripIds);

    void fatal(String message, Exception exception, Long... tripIds);

    void log(AbsLogType logType, Long... tripId);

}
