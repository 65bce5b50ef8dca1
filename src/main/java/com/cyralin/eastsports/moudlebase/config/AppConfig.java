package com.cyralin.eastsports.moudlebase.config;

/**
 * 应用运行状态
 */
public class AppConfig {
    /** Whether the main screen has started; a screen opened from a push before it closes the app. */
    public static boolean isAppLaunched;

    /** The app's channel id; it has none, and sends "null" as the logs do. */
    public static String qid = "null";
}
