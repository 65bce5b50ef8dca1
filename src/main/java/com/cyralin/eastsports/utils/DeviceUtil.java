/*
 * Small device helpers: dp-to-pixel conversion using the app's display density, screen size in
 * pixels, the secure Android ID, the model name and the app's versionName.
 */
package com.cyralin.eastsports.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.cyralin.eastsports.base.BaseApplication;

/**
 * 屏幕尺寸换算与应用版本
 */
public class DeviceUtil {
    public static int dip2px(double dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 is 27.5
        // + 0.5 = 28.
        return (int) (dp * BaseApplication.getContext().getResources().getDisplayMetrics().density + 0.5);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 设备标识 */
    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null Android ID becomes an empty string.
        return id == null ? "" : id;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getVerSionName() {
        try {
            return BaseApplication.getContext().getPackageManager()
                    .getPackageInfo(BaseApplication.getContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any lookup failure yields an empty version name rather than an exception.
            return "";
        }
    }
}
