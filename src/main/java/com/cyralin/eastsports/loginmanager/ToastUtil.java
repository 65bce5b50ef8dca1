/*
 * Shows short toasts with the application context from DeviceInfo, so DeviceInfo.init must have
 * run first.
 */
package com.cyralin.eastsports.loginmanager;

import android.widget.Toast;

/**
 * 短提示
 */
public class ToastUtil {
    public static void show(String message) {
        Toast.makeText(DeviceInfo.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        Toast.makeText(DeviceInfo.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
