/*
 * Bundles app and device details with a list of log entry maps into one record. Every field is set
 * only through the constructor and no getter exists, so only reflective access can read them back.
 */
package com.misazo.ridefare.entities;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class LogRecord {
	private String AppName;
	private String AppVersion;
	private String BuildVersion;
	private String OS;
	private String OSVersion;
	private String DeviceManufacturer;
	private String DeviceModel;
	private String CellularProvider;
	/**
	 * The list passed in is kept as the same reference, so later changes by the caller show up
	 * here.
	 */
	private List<Map<String, Object>> Entries;

	public LogRecord(String appName, String appVersion, String buildVersion, String OS,
			String OSVersion, String deviceManufacturer, String deviceModel, String cellularProvider,
			List<Map<String, Object>> entries) {
		AppName = appName;
		AppVersion = appVersion;
		BuildVersion = buildVersion;
		this.OS = OS;
		this.OSVersion = OSVersion;
		DeviceManufacturer = deviceManufacturer;
		DeviceModel = deviceModel;
		CellularProvider = cellularProvider;
		Entries = entries;
	}
}
