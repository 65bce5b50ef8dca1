/*
 * A LinearLayoutManager fixed to vertical, not reversed, so callers pass only a Context.
 */
package com.cyralin.eastsports.business.homepage.view.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 新闻列表的纵向布局
 */
public class NewsDetailLayoutManager extends LinearLayoutManager {
    public NewsDetailLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }
}
