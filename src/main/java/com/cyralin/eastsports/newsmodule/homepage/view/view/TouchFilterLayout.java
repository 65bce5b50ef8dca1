/*
 * A LinearLayout that intercepts every touch event, so its children never receive touches and all
 * events go to this layout's own onTouchEvent and listeners.
 */
package com.cyralin.eastsports.newsmodule.homepage.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class TouchFilterLayout extends LinearLayout {
    public TouchFilterLayout(Context context) {
        super(context);
    }

    public TouchFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchFilterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
