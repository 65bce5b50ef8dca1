/*
 * Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview; not served by Maven Central): a
 * RecyclerView with pull-to-refresh and load-more. When the list comes to rest with its last item
 * in view and more items than fit, it asks its listener for more, once, until loadMoreComplete.
 * Pulled down from the top by more than a fifth of its height, it asks for a refresh, until
 * refreshComplete, and not at all once setNoMore(true) says the list is complete. The progress
 * styles, the footer's "no more" text and its background only dress the footer and are kept as
 * given.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XRecyclerView extends RecyclerView {
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean loadingMore;
    private boolean refreshing;
    private boolean noMore;
    private String noMoreText;
    private int footViewBackground;
    private int loadingMoreProgressStyle;
    private int refreshProgressStyle;
    private float pullStartY = -1;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    /** Back to the start: not loading, not refreshing, and more may come. */
    public void reset() {
        setNoMore(false);
        refreshComplete();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
    }

    public void setFootViewNoMoreText(String text) {
        noMoreText = text;
    }

    public void setFootViewBackground(int color) {
        footViewBackground = color;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager layoutManager = getLayoutManager();
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled || loadingMore || noMore
                || refreshing || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (layoutManager.getItemCount() > layoutManager.getChildCount()
                && lastVisible >= layoutManager.getItemCount() - 1) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pullStartY = canScrollVertically(-1) ? -1 : e.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (pullStartY >= 0 && pullRefreshEnabled && !refreshing && loadingListener != null
                        && e.getY() - pullStartY > getHeight() / 5f) {
                    refreshing = true;
                    loadingListener.onRefresh();
                }
                pullStartY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                pullStartY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }
}
