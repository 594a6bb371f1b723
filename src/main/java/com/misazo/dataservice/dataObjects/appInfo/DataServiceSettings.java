package com.misazo.dataservice.dataObjects.appInfo;

import android.content.Context;
import android.content.res.Resources;

import com.misazo.dataservice.R;

public class DataServiceSettings {
    /**
     * Prefix added to the resource URL when it does not already start with it.
     */
    private final static String AUTHORITY = "https://";

    private String baseApi;
    private String appType;
    private int numberOfRetires;
    private int delayInMS;
    private int maxProfileUploadSize;
    private int maxImageUploadSize;
    private String logoutSession;
    private String hoursOfService;
    private String penaltyBox;
    private boolean enableDebug;
    private String googleDistanceMatrixKey;
    private String googleDirectionKey;
    private boolean isDriverApp;

    public DataServiceSettings(Context context){
        Resources resources = context.getResources();

        setBaseApi(resources);
        appType = resources.getString(R.string.app_type);
        numberOfRetires = resources.getInteger(R.integer.number_of_retries);
        delayInMS = resources.getInteger(R.integer.delay_in_ms);
        maxProfileUploadSize = resources.getInteger(R.integer.max_profile_upload_size);
        maxImageUploadSize = resources.getInteger(R.integer.max_image_size);
        logoutSession = resources.getString(R.string.logout_session);
        hoursOfService = resources.getString(R.string.hours_of_service);
        penaltyBox = resources.getString(R.string.penalty_box);
        enableDebug = resources.getBoolean(R.bool.enable_debug);
        googleDistanceMatrixKey = resources.getString(R.string.google_distance_matrix_key);
        googleDirectionKey =resources.getString(R.string.google_direction_key);
        isDriverApp = resources.getBoolean(R.bool.isDriverApp);
    }

    private  void setBaseApi(Resources resources) {
        baseApi = resources.getString(R.string.base_api);
        if(!baseApi.startsWith(AUTHORITY)){
            baseApi = AUTHORITY + baseApi;
        }
        baseApi = System.getProperty("fare.server.url", baseApi);

        // Guarantees a trailing slash, so callers can append relative endpoint paths without
        // adding their own separator.
        if(!baseApi.endsWith("/")){
            baseApi = baseApi + "/";
        }
    }

    public String getBaseApi() {
        return baseApi;
    }

    public String getAppType() {
        return appType;
    }

    public int getNumberOfRetires() {
        return numberOfRetires;
    }

    public int getDelayInMS() {
        return delayInMS;
    }

    public int getMaxProfileUploadSize() {
        return maxProfileUploadSize;
    }

    public int getMaxImageUploadSize() {
        return maxImageUploadSize;
    }

    public String getLogoutSession() {
        return logoutSession;
    }

    public String getHoursOfService() {
        return hoursOfService;
    }

    public String getPenaltyBox() {
        return penaltyBox;
    }

    public boolean isEnableDebug() {
        return enableDebug;
    }

    public String getGoogleDistanceMatrixKey() {
        return googleDistanceMatrixKey;
    }

    public String getGoogleDirectionKey() {
        return googleDirectionKey;
    }

    public boolean isDriverApp(){
        return isDriverApp;
    }
}
