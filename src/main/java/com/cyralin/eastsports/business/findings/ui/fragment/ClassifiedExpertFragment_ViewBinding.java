/*
 * Sets ClassifiedExpertFragment's XRecyclerView field from the given source view using the
 * recycler_view id, and clears that field again on unbind.
 */
package com.cyralin.eastsports.business.findings.ui.fragment;

import android.support.annotation.as;
import android.support.annotation.i;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.d;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.R;

public class ClassifiedExpertFragment_ViewBinding implements Unbinder {
    private ClassifiedExpertFragment target;

    @as
    public ClassifiedExpertFragment_ViewBinding(ClassifiedExpertFragment target, View source) {
        this.target = target;

        // The id and field name match the @BindView annotation on
        // ClassifiedExpertFragment.mRecyclerView.
        target.mRecyclerView = d.b(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    }

    @Override
    @i
    public void unbind() {
        ClassifiedExpertFragment target = this.target;
        // The first unbind nulls target, so any later call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
