package com.misazo.logservice.utilities;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns a stack trace into text for a log entry. A null throwable gives null.
 */
public class StringConverter {

    public String convertThrowableStackTraceToString(Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        StringWriter stringWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }

    public String convertExceptionStackTraceToString(Exception exception) {
        return convertThrowableStackTraceToString(exception);
    }
}
