/*
 * Answers questions about the active network from ConnectivityManager: whether one is connected,
 * whether it is Wi-Fi, and which mobile generation it is. Each call reads the current state
 * afresh. A missing ConnectivityManager or no active network counts as not connected, so every
 * check then returns false.
 */
package com.cyralin.eastsports.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态
 */
public class NetworkUtil {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static NetworkInfo active(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = active(context);
        // Connection is checked as well as type, since an active network can still be connecting.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The mobile generation (2, 3 or 4) of the connection, or 0 when it is no mobile one. */
    private static int generation(Context context) {
        NetworkInfo info = active(context);
        if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 0;
        }
        // Subtypes map to generations: GPRS, EDGE, CDMA, 1xRTT and iDEN give 2, and LTE gives 4.
        // Any other subtype, including unknown ones, falls to 3.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            default:
                return 3;
        }
    }

    /**
     * The three is*G checks are mutually exclusive, and all are false when not on mobile data.
     */
    public static boolean is2G(Context context) {
        return generation(context) == 2;
    }

    public static boolean is3G(Context context) {
        return generation(context) == 3;
    }

    public static boolean is4G(Context context) {
        return generation(context) == 4;
    }
}
