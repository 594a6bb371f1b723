package com.misazo.logservice.interfaces;

import com.misazo.logservice.data.AbsLogType;

/**
 * Trip IDs are varargs and may be omitted. An Exception argument binds to the Exception overload
 * at compile time, not the Throwable one.
 */
public interface ILogger {
    void info(String url, Long... tripId);

    void info(String url, Throwable throwable, Long... tripIds);

    void info(String url, Exception exception, Long... tripIds);

    void debug(String url, Long... tripId);

    void debug(String url, Throwable throwable, Long... tripIds);

    void debug(String url, Exception exception, Long... tripIds);

    void error(String url, Long... tripId);

    void error(String url, Throwable throwable, Long... tripIds);

    void error(String url, Exception exception, Long... tripIds);

    void warn(String url, Long... tripId);

    void warn(String url, Throwable throwable, Long... tripIds);

    void warn(String url, Exception exception, Long... tripIds);

    void fatal(String url, Long... tripId);

    void fatal(String url, Throwable throwable, Long... tripIds);

    void fatal(String url, Exception exception, Long... tripIds);

    void log(AbsLogType logType, Long... tripId);

}
