/*
 * A ViewPager gated by one flag set through setScroll. When the flag is off, it never intercepts
 * and consumes the touches it receives without paging. When the flag is on, it behaves as a normal
 * ViewPager.
 */
package com.cyralin.eastsports.moudlebase.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @Description：可配置关闭滑动的ViewPager
 */

public class NoScrollViewPager extends ViewPager {

    /**
     * Defaults to false, so swiping stays off until setScroll(true) is called.
     */
    private boolean scrollEnabled;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollEnabled)
            return false;
        // On ACTION_DOWN the superclass still records the touch start, but false is returned so
        // the child receives the down.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            super.onInterceptTouchEvent(ev);
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !scrollEnabled || super.onTouchEvent(ev);
    }

    public void setScroll(boolean enable) {
        this.scrollEnabled = enable;
    }
}
