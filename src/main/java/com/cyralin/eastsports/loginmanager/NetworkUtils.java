/*
 * Answers network questions for request parameters and image loading. It uses the context held by
 * DeviceInfo except where one is passed in.
 */
package com.cyralin.eastsports.loginmanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.cyralin.eastsports.utils.NetworkUtil;

/**
 * 网络是否可用、网络类型与运营商
 */
public class NetworkUtils {
    public static boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable(DeviceInfo.getContext());
    }

    /** 原图只在 Wi-Fi 下加载，否则用小图 */
    public static boolean canLoadOriginalImages() {
        return NetworkUtil.isWifi(DeviceInfo.getContext());
    }

    /** ConnectivityManager 的网络类型，无网络为 -1 */
    public static int getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Returns -1 when there is no active network; otherwise the ConnectivityManager type
        // constant, for example 1 for TYPE_WIFI.
        return info == null ? -1 : info.getType();
    }

    /** 当前网络类型，请求参数里用 */
    public static String getNetworkType() {
        // Returns the same number as text, so "-1" when offline.
        return String.valueOf(getNetworkType(DeviceInfo.getContext()));
    }

    /** 运营商：1 移动，2 联通，3 电信，0 未知 */
    public static int getOperatorType(Context context) {
        String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        // A missing SIM operator string gives 0, as does any code not listed below.
        if (operator == null) {
            return 0;
        }
        // The code is matched whole, so "46001" gives 2 while "4600" falls through to 0.
        switch (operator) {
            case "46000": case "46002": case "46007":
                return 1;
            case "46001": case "46006":
                return 2;
            case "46003": case "46005": case "46011":
                return 3;
            default:
                return 0;
        }
    }
}
