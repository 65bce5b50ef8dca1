/*
 * A LinearLayoutManager whose only change is the default layout params given to children: full
 * parent width and wrapped height, where the base class wraps both.
 */
package com.cyralin.eastsports.newsmodule.homepage.view.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class NewsDetailLayoutManager extends LinearLayoutManager {

    public NewsDetailLayoutManager(Context context) {
        super(context);
    }

    public NewsDetailLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public NewsDetailLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Used when a child has no RecyclerView.LayoutParams of its own, so such rows stretch across
     * the whole list width.
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
