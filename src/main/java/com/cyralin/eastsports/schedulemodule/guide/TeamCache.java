/*
 * Stores the team-category answer text in SpUtils under one fixed key. load returns the last saved
 * text, or the default given to SpUtils.
 */
package com.cyralin.eastsports.schedulemodule.guide;

import com.cyralin.eastsports.loginmanager.SpUtils;

/**
 * 订阅页球队分类的缓存：接口返回的原文
 */
public class TeamCache {
    private static final String KEY = "team_labels";

    public static void save(String json) {
        SpUtils.putString(KEY, json);
    }

    public static String load() {
        return SpUtils.getString(KEY, "");
    }
}
