/*
 * Row callbacks: onItemSelected when a drag or swipe starts, and onItemClear after the interaction
 * ends.
 */
package com.cyralin.eastsports.widget.helper;

/**
 * 拖动开始（选中）与结束时通知条目
 */
public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
