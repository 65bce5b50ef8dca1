/*
 * Receives the adapter positions of a dragged row's move and of a swiped row's dismissal.
 */
package com.cyralin.eastsports.widget.helper;

/**
 * 可拖动排序、可滑动删除的列表适配器
 */
public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
