/*
 * Reports, through the system ConnectivityManager, whether the device has a usable active network
 * and whether it is Wi-Fi or mobile. A null Context leaves the manager null, after which the
 * no-argument checks report no connection.
 */
package com.misazo.logservice.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetChecker {

    public final static String WIFI   = "WIFI";
    public final static String MOBILE = "MOBILE";

    ConnectivityManager connectivityManager;

    public InternetChecker(Context context) {

        if(context == null)
            return;

        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isConnected(){

        if(connectivityManager == null)
            return false;

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        return isConnected(networkInfo);
    }

    public boolean isConnected(NetworkInfo networkInfo){
        // A network counts only if it is both available and connected. A null NetworkInfo, as
        // returned when there is no active network, gives false.
        return (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected());
    }

    public String getConnectionMethod(){

        String connectionMethod = null;

        if(connectivityManager == null)
            return connectionMethod;

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // Network types other than Wi-Fi and mobile, such as ethernet, leave the result null, just
        // as having no connection does.
        if(isConnected(networkInfo)){
            if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                connectionMethod = WIFI;
            }else if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                connectionMethod = MOBILE;
            }
        }

        return connectionMethod;
    }

    public boolean connectedToWifi(){
        // Calling equalsIgnoreCase on the constant keeps a null connection method from throwing;
        // it just yields false.
        return WIFI.equalsIgnoreCase(getConnectionMethod());
    }
}
