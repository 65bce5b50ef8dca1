/*
 * Switches the status bar between dark and light icons on Android 6.0 and later; older versions
 * are left unchanged.
 */
package com.cyralin.eastsports.moudlebase;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 页面工具
 */
public class ActivityUtils {
    /**
     * 浅色状态栏：状态栏文字和图标用深色（Android 6.0起）
     */
    public static void setStatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // OR adds the light-status-bar flag and keeps every other system UI flag already set.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 深色状态栏：状态栏文字和图标用浅色
     */
    public static void setStatusBarDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // AND with the inverted flag clears only that one bit.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 状态栏样式：1 浅色（深色文字），其他为深色
     */
    public static void applyStatusBarStyle(Activity activity, int style) {
        // Any style other than 1, for example 0 or 2, selects dark mode.
        if (style == 1) {
            setStatusBarLightMode(activity);
        } else {
            setStatusBarDarkMode(activity);
        }
    }
}
