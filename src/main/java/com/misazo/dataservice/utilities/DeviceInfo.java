/*
 * Gathers device, OS, app and carrier details once, in the constructor, and exposes them through
 * getters and Jackson property names for serialization. OS fields come from Build constants when
 * the object is created, app fields from the package manager and application info, and the carrier
 * name from the telephony service.
 */
package com.misazo.dataservice.utilities;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DeviceInfo {
	@SuppressWarnings("ConstantConditions")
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


	public DeviceInfo(Context context) {
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			appVersion = pInfo.versionName;
			buildVersion = String.valueOf(pInfo.versionCode);
		}
		catch (PackageManager.NameNotFoundException ex) {
			appVersion = "VERSION UNKNOWN";
			ex.printStackTrace();
		}

		// A label resource ID of 0 means the label is not a resource, so the raw nonLocalizedLabel
		// is used instead; String.valueOf turns a null label into the text "null".
		int stringId = context.getApplicationInfo().labelRes;

		//noinspection ConstantConditions
		appName = stringId == 0 ? String.valueOf(context.getApplicationInfo().nonLocalizedLabel) : context.getString(stringId);

		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		cellularProvider = manager.getNetworkOperatorName();
	}

	public String getAppName() {
		return appName;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getBuildVersion() {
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
}
