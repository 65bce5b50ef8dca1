/*
 * exitAll asks ActivityStack to finish activities by passing Activity.class; startMainActivity
 * navigates to the ARouter main-screen path without a calling activity.
 */
package com.cyralin.eastsports.moudlebase.util;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

import com.cyralin.eastsports.moudlebase.ActivityStack;

/**
 * 退出应用：关闭所有打开的页面；或打开主页面（从推送打开的页面关闭时主页面还没有启动）
 */
public class ActivityExitHelper {
    public static void exitAll() {
        ActivityStack.getInstance().finishActivity(Activity.class);
    }

    public static void startMainActivity() {
        ARouter.getInstance().build("/app/mainac").navigation();
    }
}
