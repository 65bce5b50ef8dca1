/*
 * A LinearLayoutManager whose vertical scrolling can be switched off: canScrollVertically reports
 * false while scrollEnabled is false, and otherwise defers to the base class, which reports false
 * in horizontal orientation.
 */
package com.cyralin.eastsports.newsmodule.transform;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class ScrollControlLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public ScrollControlLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    /**
     * Starts enabled; turning it off affects only the result of canScrollVertically().
     */
    public void setScrollEnabled(boolean flag) {
        scrollEnabled = flag;
    }

    @Override
    public void setReverseLayout(boolean flag) {
        super.setReverseLayout(flag);
    }
}
