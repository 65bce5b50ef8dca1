/*
 * A load-more footer that takes all of its behavior from the XRecyclerView library's
 * LoadingMoreFooter, adding only two constructors.
 */
package com.cyralin.eastsports.newsmodule.homepage.view.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;

public class DFTYFootView extends LoadingMoreFooter {


    public DFTYFootView(Context context) {
        super(context);
    }

    public DFTYFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
