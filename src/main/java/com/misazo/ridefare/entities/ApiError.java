package com.misazo.ridefare.entities;

/**
 * Error body from the server. Message is preferred for display, and ExceptionMessage is the
 * fallback.
 */
public class ApiError {

    /// <summary>
    /// Gets or sets the error message.
    /// </summary>
    public String ExceptionMessage;

    /// <summary>
    /// Gets or sets the type of the exception.
    /// </summary>
    public String ExceptionType;

    /// <summary>
    /// Gets or sets the error stack trace.
    /// </summary>
    public String StackTrace;

    /// <summary>
    /// Gets or sets the error message.
    /// </summary>
    public String Message;

    public ApiError(String errorMessage) {
        ExceptionMessage = errorMessage;
    }

    @Override
    public String toString() {
        // Message wins when set. Otherwise this shows ExceptionMessage, which the constructor
        // always fills.
        return Message != null ? Message : ExceptionMessage;
    }
}
