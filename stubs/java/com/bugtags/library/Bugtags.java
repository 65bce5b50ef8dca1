/*
 * Stand-in for the Bugtags SDK (bug reporting service; not served by Maven Central). Plain: it
 * keeps whether it was started and which activity is in front, and reports nothing anywhere.
 */
package com.bugtags.library;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;

public class Bugtags {
    public static final int BTGInvocationEventNone = 0;

    private static Application application;
    private static Activity resumed;

    public static void start(String appKey, Application app, int invocationEvent) {
        application = app;
    }

    public static void onResume(Activity activity) {
        resumed = activity;
    }

    public static void onPause(Activity activity) {
        if (resumed == activity) {
            resumed = null;
        }
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
