/*
 * Colors the status bar per page on Android 5.0 and later: enabled gives a fixed red tint, and
 * disabled makes the bar transparent. Below 5.0 nothing changes.
 */
package com.cyralin.eastsports.moudlebase;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;

/**
 * 状态栏着色：开启时状态栏为着色，关闭时透明
 */
public class SystemBarTint {
    private static final int TINT = Color.parseColor("#ff3333");
    private final Activity activity;

    public SystemBarTint(Activity activity) {
        this.activity = activity;
    }

    public void setEnabled(boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(enabled ? TINT : Color.TRANSPARENT);
        }
    }
}
