/*
 * Passes debug messages straight to Android's Log.d with the caller's tag.
 */
package com.cyralin.eastsports.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
