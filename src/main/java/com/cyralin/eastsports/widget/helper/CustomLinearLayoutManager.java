/*
 * A LinearLayoutManager built with the defaults of its one-argument constructor, vertical and not
 * reversed; it adds nothing else.
 */
package com.cyralin.eastsports.widget.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 资讯列表的竖向 LinearLayoutManager
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    public CustomLinearLayoutManager(Context context) {
        super(context);
    }
}
