/*
 * Links one fragment's recycler view to its layout on construction and detaches it on unbind, so
 * each binding instance serves a single fragment.
 */
package com.cyralin.eastsports.findings.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.findings.res.generated.R;

/**
 * The constructor assigns the bound view and unbind clears it. target is nulled first, so a second
 * unbind throws.
 */
public class RecommendFragment_ViewBinding implements Unbinder {
    private RecommendFragment target;

    @UiThread
    public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
        this.target = target;

        // A missing view or one of another type raises an error that names the field by this
        // string.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once this is null, the fragment's presenter callbacks, which check mRecyclerView for
        // null, return early.
        target.mRecyclerView = null;
    }
}
