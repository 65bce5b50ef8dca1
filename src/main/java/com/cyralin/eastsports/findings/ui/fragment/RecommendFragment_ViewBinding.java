package com.cyralin.eastsports.findings.ui.fragment;

import android.support.annotation.as;
import android.support.annotation.i;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.d;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.R;

/**
 * The constructor assigns the bound view and unbind clears it. target is nulled first, so a second
 * unbind throws.
 */
public class RecommendFragment_ViewBinding implements Unbinder {
    private RecommendFragment target;

    @as
    public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
        this.target = target;

        target.mRecyclerView = d.b(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    }

    @Override
    @i
    public void unbind() {
        RecommendFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
