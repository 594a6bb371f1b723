/*
 * Collects device and app metadata once at construction: OS and hardware come from Build, version
 * and name from the package manager, and the network operator name from the telephony service.
 * toJsonObject writes the instance with the shared Jackson mapper from LogManager.loggingRules,
 * which must already exist, and parses the text back into an org.json object. The device ID is
 * read lazily through LogService.context and cached.
 */
package com.misazo.logservice.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.misazo.logservice.LogManager;
import com.misazo.logservice.LogService;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    @JsonProperty("OS")
    private String os = "Android";
    @JsonProperty("OSVersion")
    private String osVersion = Build.VERSION.RELEASE;
    @JsonProperty("DeviceManufacturer")
    private String deviceManufacturer = Build.MANUFACTURER;
    @JsonProperty("DeviceModel")
    private String deviceModel = Build.MODEL;
    @JsonProperty("AppVersion")
    private String appVersion;
    @JsonProperty("BuildVersion")
    private String buildVersion;
    @JsonProperty("AppName")
    private String appName;
    @JsonProperty("CellularProvider")
    private String cellularProvider;
    private String deviceID;

    public DeviceInfo(Context context){
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            this.appVersion = pInfo.versionName;
            // versionCode is an int stored as text, so 12 becomes "12".
            this.buildVersion = String.valueOf(pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // Only appVersion gets a placeholder here, and buildVersion stays null.
            this.appVersion = "VERSION UNKNOWN";
            e.printStackTrace();
        }
        // labelRes is 0 when the app label is not a string resource, so the plain label is used then.
        int stringId = context.getApplicationInfo().labelRes;
        this.appName = stringId == 0 ? String.valueOf(context.getApplicationInfo().nonLocalizedLabel) : context.getString(stringId);
        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        // Read once here, so later changes of network are not reflected in this instance.
        this.cellularProvider = telephonyManager.getNetworkOperatorName();
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBuildVersion(){
        return buildVersion;
    }

    public String getOs() {
        return os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getCellularProvider() {
        return cellularProvider;
    }

    public JSONObject toJsonObject(){
        ObjectMapper objectMapper = LogManager.loggingRules.getObjectMapper();
        // Pretty printing only adds whitespace, which the JSONObject parser ignores.
        ObjectWriter objectWriter = objectMapper.writer().withDefaultPrettyPrinter();
        // Stays null if either writing or parsing fails, so callers must handle a null result.
        JSONObject jsonObject = null;
        try {
            String deviceInfoString = objectWriter.writeValueAsString(this);
            jsonObject = new JSONObject(deviceInfoString);
        } catch (JsonProcessingException | JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String getDeviceID() {
        // The secure setting is queried at most once per instance while it returns non-null, and
        // it uses LogService.context rather than the context given to the constructor.
        if (this.deviceID == null){
            String ANDROID_ID = android.provider.Settings.Secure.getString(LogService.context.getContentResolver(), Settings.Secure.ANDROID_ID);
            this.deviceID = ANDROID_ID;
        }
        return deviceID;
    }
}
