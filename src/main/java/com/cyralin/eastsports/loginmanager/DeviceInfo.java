package com.cyralin.eastsports.loginmanager;

import android.content.Context;

/**
 * 设备信息，首个页面创建时初始化
 */
public class DeviceInfo {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
