/*
 * Thin wrappers over android.util.Log: debug writes at debug level and log writes at info level.
 */
package com.cyralin.eastsports.commen.utils;

import android.util.Log;

/**
 * 日志
 */
public class Logger {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
