package com.zentania.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity of the device, read from the connectivity service.
 */
class NetworkState {

    private static NetworkState sInstance;

    private final ConnectivityManager connectivityManager;

    private NetworkState(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    static synchronized NetworkState getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NetworkState(context.getApplicationContext());
        }
        return sInstance;
    }

    boolean isConnected() {
        NetworkInfo info = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    // A mini app's notification text announces content to be opened: shown only while that content can load
    boolean allowsNotificationText() {
        return isConnected();
    }
}
