/*
 * ScrollView that forwards every scroll offset change, with the old and new values and itself, to
 * one optional listener.
 */
package com.cyralin.eastsports.business.homepage.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动的ScrollView
 */
public class ObservableScrollView extends ScrollView {
    /**
     * Only one listener is kept: setting another replaces it, and setting null turns forwarding
     * off.
     */
    private ScrollViewListener listener;

    public interface ScrollViewListener {
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The base handling runs first and the listener is told after it. With no listener, the
        // view behaves like a plain ScrollView.
        super.onScrollChanged(x, y, oldx, oldy);
        if (listener != null) {
            listener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
