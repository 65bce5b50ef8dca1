/*
 * Only forwards its constructor arguments, so it offsets and draws exactly as
 * FloatingItemDecoration does.
 */
package com.cyralin.eastsports.widget.helper;

import android.content.Context;

/**
 * 赛事分类列表的分组标题，与FloatingItemDecoration相同
 */
public class FloatingItemDecorationCommon extends FloatingItemDecoration {
    public FloatingItemDecorationCommon(Context context, int titleBackground, float dividerWidth, float dividerHeight) {
        super(context, titleBackground, dividerWidth, dividerHeight);
    }
}
