/*
 * Builds an explicit intent for PrimaryNewsDetailActivity from the given context, with no extras;
 * the caller starts it.
 */
package com.cyralin.eastsports.newsmodule;

import android.content.Context;
import android.content.Intent;

import com.cyralin.eastsports.business.homepage.view.activity.PrimaryNewsDetailActivity;

/**
 * 打开新闻详情的入口（推送用）：文章页
 */
public class NewsRouter {
    public static Intent getNewsDetailIntent(String preload, Context context) {
        return new Intent(context, PrimaryNewsDetailActivity.class);
    }
}
