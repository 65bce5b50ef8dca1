/*
 * Reports whether the main page has run, by reading the flag MainActivity sets in initContentView.
 */
package com.cyralin.eastsports;

import com.cyralin.eastsports.moudlebase.config.AppConfig;

/**
 * 应用是否已在运行（主页面已打开过）
 */
public class AppStatusChecker {
    public static boolean isAppRunning() {
        return AppConfig.isAppLaunched;
    }
}
