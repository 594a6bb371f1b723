/*
 * Holds the logging configuration, read once from the library's boolean, string and integer
 * resources, plus a single Jackson ObjectMapper that other classes fetch through getObjectMapper.
 * Values are fixed after construction because there are no setters.
 */
package com.misazo.logservice.data;

import android.content.Context;
import android.content.res.Resources;

import com.misazo.logservice.R;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.TimeZone;

public class LoggingRules {
    private boolean enableLogging;
    private boolean showLogs;
    private boolean uploadOnlyOnWifi;
    private String appPackageName;
    /**
     * Counted in seconds, unlike retryDelayInMS, which is in milliseconds.
     */
    private int timerInSecond;
    private int batchSize;
    private int databaseLimit;
    private int maxRetries;
    private int retryDelayInMS;
    /**
     * A level value on the same numeric scale as the log types' getLogLevel results, which run
     * from 30000 for debug to 110000 for fatal.
     */
    private int minLogLevelToSend;
    private ObjectMapper objectMapper;

    public LoggingRules(Context context){
        Resources res = context.getResources();
        setObjectMapper();
        this.enableLogging = res.getBoolean(R.bool.enable_logging);
        this.showLogs = res.getBoolean(R.bool.showLogs);
        this.uploadOnlyOnWifi = res.getBoolean(R.bool.upload_only_on_wifi);
        this.appPackageName = res.getString(R.string.app_package_name);
        this.timerInSecond = res.getInteger(R.integer.timer_in_seconds);
        this.batchSize = res.getInteger(R.integer.batch_size);
        this.databaseLimit = res.getInteger(R.integer.database_limit);
        this.maxRetries = res.getInteger(R.integer.max_retries);
        this.retryDelayInMS = res.getInteger(R.integer.retry_delay_in_ms);
        // Resource lookups throw Resources.NotFoundException when an entry is missing, so every
        // key read here must be defined.
        this.minLogLevelToSend = res.getInteger(R.integer.min_log_level_to_send);
    }

    private void setObjectMapper(){
        this.objectMapper = new ObjectMapper();
        // Lets the same mapper read JSON that holds fields the target class does not declare,
        // instead of throwing.
        this.objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);
        // Date values handled by the mapper use the device zone rather than Jackson's UTC default.
        this.objectMapper.setTimeZone(TimeZone.getDefault());
    }

    public boolean isEnableLogging(){
        return this.enableLogging;
    }

    public boolean isShowLogs(){
        return this.showLogs;
    }

    public boolean isUploadOnlyOnWifi(){
        return this.uploadOnlyOnWifi;
    }

    public String getAppPackageName(){
        return this.appPackageName;
    }

    public int getTimerInSecond() {
        return timerInSecond;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public int getDatabaseLimit() {
        return databaseLimit;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public int getRetryDelayInMS() {
        return retryDelayInMS;
    }

    public int getMinLogLevelToSend() {
        return minLogLevelToSend;
    }

    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }
}
