/*
 * LinearLayout base for views that load their content on demand: it adds only the two standard
 * constructors and an abstract loadData for subclasses to implement.
 */
package com.cyralin.eastsports.moudlebase.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/***
 * 基类视图
 */
public abstract class BaseLoadView extends LinearLayout {
    public BaseLoadView(Context context) {
        super(context);
    }

    public BaseLoadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void loadData();
}
