/*
 * Broadcast receiver that tracks connectivity. Each broadcast refreshes the connected flag and the
 * active network type, then notifies registered listeners. When there is no active network and an
 * app activity is visible, it launches a no-network dialog activity, unless a shared-preferences
 * flag says one is already showing. Registration and notification share one lock. The getters
 * report only the state from the last broadcast; before any broadcast they give not connected and
 * a null type.
 */
package com.misazo.ridefare.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.misazo.logservice.Logger;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.customViews.AlertDialogNoNetworkActivity;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NetworkManager extends BroadcastReceiver {

    private static String TAG = NetworkManager.class.getSimpleName();
    private boolean mIsConnected;
    private String mConnectionTypeName;
    private Integer mConnectionType;

    @Inject
    @Singleton
    public NetworkManager() {
        // Field initializers, including iLogger, run before this constructor body even though they
        // are declared below it, so the logger is ready here.
        iLogger.debug("network manager constructor");
        mListeners = new HashSet<>();
    }

    private final Object mLock = new Object();
    private Set<NetworkConnectivityListener> mListeners = new HashSet<>();
    private ILogger iLogger = new Logger(NetworkManager.class);

    public void addListener(NetworkConnectivityListener listener) {
        synchronized (mLock) {
            mListeners.add(listener);
        }
    }

    public void removeListener(NetworkConnectivityListener listener) {
        synchronized (mLock) {
            mListeners.remove(listener);
        }
    }

    private void fireConnectivityChanged(boolean isConnected, Integer connectionType, String typeName) {
        // Listeners are called on the broadcast thread while mLock is held; other threads calling
        // addListener or removeListener wait until every listener has run.
        synchronized (mLock) {
            if (!mListeners.isEmpty()) {
                for (NetworkConnectivityListener listener : mListeners) {
                    listener.onConnectivityChanged(isConnected, connectionType, typeName);
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Connectivity comes from the broadcast extra and defaults to connected when the extra is
        // absent, while the type comes separately from the active network, so the two can
        // disagree.
        mIsConnected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

        ConnectivityManager conMan = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMan.getActiveNetworkInfo();

        if (activeNetwork != null) {
            mConnectionTypeName = activeNetwork.getTypeName();
            mConnectionType = activeNetwork.getType();
        } else {
            mConnectionType = null;
            mConnectionTypeName = null;
        }

        iLogger.debug("network changed. Connected: " + mIsConnected + ". Type: " + mConnectionType);
        fireConnectivityChanged(mIsConnected, mConnectionType, mConnectionTypeName);

        // The dialog is chosen by the lack of an active network, not by mIsConnected.
        if (mConnectionType == null) {
            if (FareApplication.isActivityVisible()) {
                SharedPreferences sharedPref = context.getSharedPreferences(
                        "NO_NETWORK_DIALOG", Context.MODE_PRIVATE);
                // This class only reads the "active" flag in the "NO_NETWORK_DIALOG" preferences;
                // it does not write it.
                boolean isShowing = sharedPref.getBoolean("active", false);
                if (!isShowing) {
                    Intent i = new Intent(context, AlertDialogNoNetworkActivity.class);
                    // NEW_TASK is needed because a receiver's context is not an Activity, and
                    // Android requires this flag to start an activity from such a context.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            }
        }
    }

    public boolean isConnected() {
        return mIsConnected;
    }

    public boolean isConnectedToWifi() {
        // The null check must come first, since comparing with an int unboxes mConnectionType and
        // a null Integer would throw.
        return mIsConnected && mConnectionType != null && mConnectionType == ConnectivityManager.TYPE_WIFI;
    }

    public String getConnectionType() {
        return mConnectionTypeName;
    }

    public interface NetworkConnectivityListener {
        void onConnectivityChanged(boolean isConnected, Integer connectionType, String typeName);
    }
}
