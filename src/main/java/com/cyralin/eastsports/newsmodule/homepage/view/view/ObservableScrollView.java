/*
 * A ScrollView that forwards every scroll position change, with the new and old offsets, to one
 * optional ScrollListener set through setScrollViewListener; without a listener it behaves like a
 * plain ScrollView.
 */
package com.cyralin.eastsports.newsmodule.homepage.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**滑动监听的scrollview*/
public class ObservableScrollView extends ScrollView{

    private ScrollListener scrollListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface ScrollListener{
        void onScrollChanged(ObservableScrollView scrollView, int x, int y , int oldx, int oldy);
    }

    public void setScrollViewListener(ScrollListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    /**
     * Runs after the base class has handled the change, and passes this view along so one listener
     * can serve several scroll views.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollListener != null){
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
