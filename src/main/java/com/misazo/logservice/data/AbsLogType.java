/*
 * Base for every log entry. Each instance is a bean that Jackson serializes under the names in its
 * @JsonProperty annotations, and the level comes from the subclass getter. The constructor stamps
 * the current time and captures the network state. Callers then fill optional fields through
 * setters that return the instance, so calls can be chained. Subclasses decide the numeric level,
 * whether the entry is sent at once, and how it is echoed to Logcat.
 */
package com.misazo.logservice.data;

import android.support.annotation.Nullable;

import com.misazo.logservice.LogService;
import com.misazo.logservice.utilities.InternetChecker;
import com.misazo.logservice.utilities.StringConverter;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class AbsLogType {
    /**
     * Formats as the full year, month and day, a literal T, and the time to milliseconds, followed
     * by the fixed text 0000 and the numeric zone offset; for example, 09:05:03.250 in a +0100
     * zone ends in 09:05:03.2500000+0100.
     */
    private static final String DATE_FORMAT_STRING = "y-MM-dd'T'HH:mm:ss.SSS'0000'Z";

    @JsonProperty("TimeStamp")
    protected String timeStamp;
    @JsonProperty("Message")
    protected String message = "";
    @Nullable
    @JsonProperty("TripId")
    protected Long tripID;
    @Nullable
    @JsonProperty("ExceptionMessage")
    protected String exceptionMessage;
    @Nullable
    @JsonProperty("ExceptionStackTrace")
    protected String exceptionStrackTrace;
    @Nullable
    @JsonProperty("Latitude")
    protected Double latitude;
    @Nullable
    @JsonProperty("Longitude")
    protected Double longitude;
    /**
     * The constructor does not set this, so it stays null until setClassName is called, and
     * subclasses use it as the Logcat tag.
     */
    @JsonProperty("CodeClass")
    protected String className;
    @JsonProperty("CodeMethod")
    protected String methodName;
    @Nullable
    @JsonProperty("IsConnected")
    protected Boolean connected;
    @Nullable
    @JsonProperty("ConnectionMethod")
    protected String connectionMethod;

    public AbsLogType(String methodName, String message) {
        this.methodName = methodName;
        // Locale.US keeps digits in ASCII whatever the device locale, and the time zone is the
        // device default.
        this.timeStamp = new SimpleDateFormat(DATE_FORMAT_STRING, Locale.US).format(new Date());
        this.message = message;
        // Reads LogService.context, so that field must be assigned before any log entry is
        // created.
        InternetChecker internetChecker = new InternetChecker(LogService.context);
        this.connected = internetChecker.isConnected();
        this.connectionMethod = internetChecker.getConnectionMethod();
    }

    /**
     * Annotated on the getter so that each subclass's fixed value is written as the Level
     * property.
     */
    @JsonProperty("Level")
    public abstract int getLogLevel();
    public abstract boolean mustSendImmediately();
    public abstract void handleDisplaying();

    public String getTimeStamp() {
        return timeStamp;
    }

    public AbsLogType setTimeStamp(Date date){
        this.timeStamp = new SimpleDateFormat(DATE_FORMAT_STRING, Locale.US).format(date);
        return this;
    }

    public String getMessage() {
        return message;
    }

    public AbsLogType setMessage(String message) {
        this.message = message;
        return this;
    }

    @Nullable
    public Long getTripID() {
        return tripID;
    }

    public AbsLogType setTripID(@Nullable Long tripID) {
        this.tripID = tripID;
        return this;
    }

    @Nullable
    public String getExceptionMessage() {
        return exceptionMessage;
    }

    public AbsLogType setExceptionMessage(@Nullable String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
        return this;
    }

    @Nullable
    public String getExceptionStrackTrace() {
        return exceptionStrackTrace;
    }

    /**
     * Which overload runs depends on the argument's static type, and a variable declared as
     * Exception picks the other one.
     */
    public AbsLogType setExceptionStrackTrace(Throwable throwable) {
        this.exceptionStrackTrace = new StringConverter().convertThrowableStackTraceToString(throwable);
        return this;
    }

    public AbsLogType setExceptionStrackTrace(Exception exception) {
        this.exceptionStrackTrace = new StringConverter().convertExceptionStackTraceToString(exception);
        return this;
    }

    @Nullable
    public Double getLatitude() {
        return latitude;
    }

    public AbsLogType setLatitude(@Nullable Double latitude) {
        this.latitude = latitude;
        return this;
    }

    @Nullable
    public Double getLongitude() {
        return longitude;
    }

    public AbsLogType setLongitude(@Nullable Double longitude) {
        this.longitude = longitude;
        return this;
    }

    public String getClassName() {
        return className;
    }

    public AbsLogType setClassName(@Nullable String className) {
        this.className = className;
        return this;
    }

    public String getMethodName() {
        return methodName;
    }

    public AbsLogType setMethodName(@Nullable String methodName) {
        this.methodName = methodName;
        return this;
    }

    @Nullable
    public Boolean getConnected() {
        return connected;
    }

    public AbsLogType setConnected(@Nullable Boolean connected) {
        this.connected = connected;
        return this;
    }

    @Nullable
    public String getConnectionMethod() {
        return connectionMethod;
    }

    public AbsLogType setConnectionMethod(@Nullable String connectionMethod) {
        this.connectionMethod = connectionMethod;
        return this;
    }
}
