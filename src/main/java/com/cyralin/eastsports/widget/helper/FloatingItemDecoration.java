/*
 * Draws group titles in a RecyclerView. getItemOffsets reserves a band above each row, and onDraw
 * fills that band with the title colour, adding the title text for keyed rows. onDrawOver pins the
 * title of the current group at the list's top. Rows are keyed by adapter position through
 * setKeys. mTitleHeight must be set before layout, or titled rows get no room. The map starts
 * empty, so until setKeys runs every row gets only a divider.
 */
package com.cyralin.eastsports.widget.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 列表分组标题：keys中的项（列表中的位置，刷新头为0，第一项为1）上方画出分组标题，列表顶部悬停当前分组的标题；其余项之间画分隔线
 */
public class FloatingItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint background = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dividerHeight;
    private Map<Integer, String> keys = new HashMap<>();
    private int mTitleHeight;

    /**
     * @param dividerWidth  the divider's height in dp
     * @param dividerHeight kept for callers that give both; the divider spans the list's width
     */
    public FloatingItemDecoration(Context context, int titleBackground, float dividerWidth, float dividerHeight) {
        background.setColor(titleBackground);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        // Stored in pixels; it also sets the title's left indent in drawTitle.
        this.dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidth, context.getResources().getDisplayMetrics());
    }

    public void setKeys(Map<Integer, String> keys) {
        this.keys = keys;
    }

    public void setmTitleHeight(int titleHeight) {
        mTitleHeight = titleHeight;
    }

    /** The title of the row at this list position (the refresh header is row 0), or null. */
    private String titleAt(int position) {
        return keys.get(position);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.top = titleAt(position) != null ? mTitleHeight : dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            String title = titleAt(parent.getChildAdapterPosition(child));
            // The band drawn here matches exactly what getItemOffsets reserved above this child.
            int top = child.getTop() - (title != null ? mTitleHeight : dividerHeight);
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), child.getTop(), background);
            if (title != null) {
                drawTitle(c, parent, title, top);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        // Walks back from the first visible position to the nearest keyed row. With keys 1 and 5
        // and position 3 first, it checks 3, 2 and 1 and shows row 1's title. Above the first key
        // nothing is pinned.
        int position = parent.getChildAdapterPosition(parent.getChildAt(0));
        String title = null;
        for (int p = position; p >= 0 && title == null; p--) {
            title = titleAt(p);
        }
        if (title != null) {
            // The pinned title sits at y 0 and is drawn over the rows, covering whatever scrolls
            // beneath it.
            c.drawRect(parent.getPaddingLeft(), 0, parent.getWidth() - parent.getPaddingRight(), mTitleHeight, background);
            drawTitle(c, parent, title, 0);
        }
    }

    private void drawTitle(Canvas c, RecyclerView parent, String title, int top) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Centres the text vertically in the band. metrics.top is negative, so with a 100-pixel
        // band, top -40 and bottom 10, the baseline is (100 - 10 + 40) / 2 = 65 below the band's
        // top.
        float baseline = top + (mTitleHeight - metrics.bottom - metrics.top) / 2;
        // The text starts fifteen divider heights to the right of the padding.
        c.drawText(title, parent.getPaddingLeft() + dividerHeight * 15, baseline, textPaint);
    }
}
