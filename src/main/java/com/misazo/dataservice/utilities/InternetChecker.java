/*
 * Reports whether the device has an active network that is available and connected, and whether it
 * is Wi-Fi or mobile, using the ConnectivityManager obtained at construction. A null context
 * leaves the manager null, and every query then reports no connection, as false or a null method.
 */
package com.misazo.dataservice.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetChecker {

	public static final String WIFI = "WIFI";
	public static final String MOBILE = "MOBILE";

	ConnectivityManager connectivityManager;

	public InternetChecker(Context context) {
		if(context != null) {
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
	}

	public boolean isConnected() {
		if (connectivityManager == null) {
			return false;
		}
		else {
			NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

			return isConnected(activeNetwork);
		}
	}

	public boolean isConnected(NetworkInfo networkInfo) {
		return networkInfo != null &&
					   networkInfo.isAvailable() &&
					   networkInfo.isConnected();
	}

	public String getConnectionMethod() {
		String connectionMethod = null;

		if (connectivityManager != null) {
			NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

			// Any connected type other than Wi-Fi or mobile leaves the result null.
			if (isConnected(activeNetwork)) {
				if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
					connectionMethod = WIFI;
				} else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
					connectionMethod = MOBILE;
				}
			}
		}

		return connectionMethod;
	}

	public boolean connectedToWifi() {
		// Calling equalsIgnoreCase on the constant keeps a null method from throwing.
		return WIFI.equalsIgnoreCase(getConnectionMethod());
	}
}
