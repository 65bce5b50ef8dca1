/*
 * When a page is destroyed, drops it from ActivityStack, along with any entries whose page was
 * already collected.
 */
package com.cyralin.eastsports.moudlebase;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 页面销毁时的清理：没有经过finish就被销毁的页面也要移出页面栈
 */
public class ActivityCleaner {
    public static void clean(Activity activity) {
        ActivityStack.getInstance().removeActivity(new WeakReference<>(activity));
    }
}
