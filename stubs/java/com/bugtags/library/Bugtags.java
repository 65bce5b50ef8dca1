/*
 * Stand-in for the Bugtags SDK (bug reporting service; not served by Maven Central). Plain: it
 * reports nothing anywhere.
 */
package com.bugtags.library;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;

public class Bugtags {
    public static final int BTGInvocationEventNone = 0;

    public static void start(String appKey, Application app, int invocationEvent) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
