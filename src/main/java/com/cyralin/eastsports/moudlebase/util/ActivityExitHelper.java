package com.cyralin.eastsports.moudlebase.util;

import android.app.Activity;

import com.cyralin.eastsports.moudlebase.ActivityStack;

/**
 * 退出应用：关闭所有打开的页面
 */
public class ActivityExitHelper {
    public static void exitAll() {
        ActivityStack.getInstance().finishActivity(Activity.class);
    }
}
