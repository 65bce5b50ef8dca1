/*
 * Connects and releases the XRecyclerView that ClassifiedExpertFragment marks with @BindView. The
 * constructor finds recycler_view in the given root view and assigns it to mRecyclerView, failing
 * if the view is missing or of another type. unbind clears that field and the stored fragment.
 */
package com.cyralin.eastsports.findings.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.findings.res.generated.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ClassifiedExpertFragment_ViewBinding implements Unbinder {
    private ClassifiedExpertFragment fragment;

    @UiThread
    public ClassifiedExpertFragment_ViewBinding(ClassifiedExpertFragment fragment, View view) {
        this.fragment = fragment;
        fragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassifiedExpertFragment fragment = this.fragment;
        // A second unbind finds the fragment reference already null and throws, so each binding
        // can be released only once.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        fragment.mRecyclerView = null;
    }
}
