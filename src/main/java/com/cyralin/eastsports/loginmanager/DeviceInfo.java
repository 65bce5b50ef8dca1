/*
 * Holds the application context and answers device, screen and app-version questions from it and
 * from Build. init must run before any getter that reads the context; getOs and the Build-only
 * getters work without it.
 */
package com.cyralin.eastsports.loginmanager;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.cyralin.eastsports.utils.DeviceUtil;

/**
 * 设备信息，首个页面创建时初始化
 */
public class DeviceInfo {
    private static Context context;

    public static void init(Context ctx) {
        // The application context is kept instead of the one passed, so the static field holds no
        // single page.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** 设备标识（ANDROID_ID） */
    public static String getImei() {
        return DeviceUtil.getIMEI(context);
    }

    public static String getDeviceId() {
        // Returns the same value as getImei; CommonParams sends it under both keys.
        return getImei();
    }

    public static String getOs() {
        return "Android";
    }

    /** 系统版本 */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** 系统 SDK 版本号 */
    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /** 应用版本code */
    public static int getVersionCode() {
        try {
            // Any failure, including a call before init, gives 0, which getAppVer then sends as
            // "0".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** 应用版本号 */
    public static String getVer() {
        return DeviceUtil.getVerSionName();
    }

    /** 应用版本code，字符串 */
    public static String getAppVer() {
        return String.valueOf(getVersionCode());
    }

    public static String getMac() {
        try {
            // Returns "" when the Wi-Fi service or its connection info can't be read.
            return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                    .getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVendor() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getDeviceWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDip() {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static float getDensity() {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getStatusBarHeight() {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no status_bar_height dimension.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dip2px(double dp) {
        // Adding 0.5 before the cast rounds non-negative values to the nearest pixel: 3dp at
        // density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dp * getDensity() + 0.5);
    }
}
