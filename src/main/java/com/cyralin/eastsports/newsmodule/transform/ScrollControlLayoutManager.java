package com.cyralin.eastsports.newsmodule.transform;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class ScrollControlLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public ScrollControlLayoutManager(Context context) {
        super(context);
    }

    /**
     * Returns false whenever scrolling is switched off; otherwise returns the base class result.
     */
    @Override
    public boolean i() {
        return scrollEnabled && super.i();
    }

    /**
     * Starts enabled; turning it off affects only the result of i().
     */
    public void setScrollEnabled(boolean flag) {
        scrollEnabled = flag;
    }

    @Override
    public void e(boolean flag) {
        super.e(flag);
    }
}
