/*
 * A RecyclerView that measures to the full height of its content and decides during each gesture
 * whether its parent may intercept touches: mostly horizontal travel keeps the parent out, and
 * mostly vertical travel lets the parent take the events.
 */
package com.cyralin.eastsports.newsmodule.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

public class CustomRecyclerView extends RecyclerView {

    private int lastTouchX;
    private int lastTouchY;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        ViewParent viewParent = getParent();

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is kept for the whole gesture, so later moves compare the total
                // travel since the down; getParent() is used directly, so the view must be
                // attached.
                lastTouchX = (int) e.getX();
                lastTouchY = (int) e.getY();

                //action_down时请求parent不要拦截事件
                viewParent.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A tie counts as vertical: dx 10 with dy 10 lets the parent intercept.
                int dx = (int)(e.getX() - lastTouchX);
                int dy = (int)(e.getY() - lastTouchY);
                //判断滑动方向，若垂直方向滑动距离更大，则请求允许拦截事件，否则请求不要拦截
                if (Math.abs(dx) > Math.abs(dy)) {
                    viewParent.requestDisallowInterceptTouchEvent(true);
                } else {
                    viewParent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    /**
     * Integer.MAX_VALUE >> 2 is 536870911, which fits MeasureSpec's 30-bit size field; with
     * AT_MOST the list takes the height of all its items.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        //高度设置为无穷大
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST));
    }
}
