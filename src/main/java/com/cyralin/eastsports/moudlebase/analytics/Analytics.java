package com.cyralin.eastsports.moudlebase.analytics;

import com.cyralin.eastsports.loginmanager.DeviceInfo;
import com.umeng.analytics.MobclickAgent;

/**
 * 埋点统计：事件编号如"7.1"，交给友盟统计
 */
public class Analytics {
    public static void onEvent(String eventId, String from, String to) {
        MobclickAgent.onEvent(DeviceInfo.getContext(), eventId);
    }

    /** A page of a screen shown, by its number. */
    public static void trackPage(int page) {
        MobclickAgent.onEvent(DeviceInfo.getContext(), "page_" + page);
    }
}
