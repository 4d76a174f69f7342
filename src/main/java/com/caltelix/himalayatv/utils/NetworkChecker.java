package com.caltelix.himalayatv.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {
    private Context context;
    /**
     * These flags are static, so every instance shares them and every isOnline call updates them.
     */
    public static boolean wifiConnected = false;
    public static boolean mobileConnected = false;

    public NetworkChecker(Context cxt) {
        context = cxt;
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            // Network types other than mobile or wifi leave both flags at their previous values,
            // but the result reads the active network's own connection state.
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                mobileConnected = info.isConnectedOrConnecting();
                wifiConnected = false;
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                wifiConnected = info.isConnectedOrConnecting();
                mobileConnected = false;
            }
        }
        // With no active network this returns false and leaves the flags unchanged.
        return info != null && info.isConnectedOrConnecting();
    }

    /** Same as isOnline(). */
    public boolean isConnected() {
        return isOnline();
    }
}
