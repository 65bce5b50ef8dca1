/*
 * Makes a ViewPager page vertically by installing VerticalPageTransformer and swapping each touch
 * event's x and y before the horizontal pager logic sees it.
 */
package com.cyralin.eastsports.schedulemodule.helper.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 垂直滚动ViewPager
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new VerticalPageTransformer());
    }

    /**
     * 交换x轴和y轴
     */
    private MotionEvent swapAxes(MotionEvent ev) {
        // The coordinates are rescaled as well as swapped. On a 1080x1920 view, a touch at (270,
        // 1440) becomes (810, 480), and swapping again gives (270, 1440) back, which is what the
        // restore below relies on.
        float width = getWidth();
        float height = getHeight();

        float swappedX = (ev.getY() / height) * width;
        float swappedY = (ev.getX() / width) * height;
        ev.setLocation(swappedX, swappedY);

        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = super.onInterceptTouchEvent(swapAxes(ev));
        swapAxes(ev);//恢复，否则源ev被改变了，其他view获取的则是改变后的
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The event is passed on still swapped and is not restored here.
        return super.onTouchEvent(swapAxes(ev));
    }
}
