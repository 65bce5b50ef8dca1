/*
 * Stand-in for XRecyclerView's load-more footer (com.jcodecraeer.xrecyclerview; not served by Maven
 * Central): the row under the list that shows loading or "no more". Only its constructors are
 * called.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LoadingMoreFooter extends LinearLayout {
    public LoadingMoreFooter(Context context) {
        super(context);
    }

    public LoadingMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
