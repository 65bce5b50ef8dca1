/*
 * Connects MyAttendExpertFragment to its list and empty-state views, then disconnects them. The
 * constructor looks up both ids in the source view and writes the views straight into the
 * fragment's fields. unbind clears the link and nulls those fields, which the fragment's null
 * checks then treat as gone.
 */
package com.cyralin.eastsports.login.me.presenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.login.AppResources;

public class MyAttendExpertFragment_ViewBinding implements Unbinder {
    private MyAttendExpertFragment target;

    @UiThread
    public MyAttendExpertFragment_ViewBinding(MyAttendExpertFragment target, View source) {
        this.target = target;

        // A required lookup throws if the id is missing or the view has the wrong type; the quoted
        // text names the field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, AppResources.id.recycler_view, "field 'mRecyclerView'",
                XRecyclerView.class);
        target.mLlNoAttendExpert = Utils.findRequiredViewAsType(source, AppResources.id.ll_no_data, "field 'mLlNoAttendExpert'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAttendExpertFragment target = this.target;
        // unbind may run only once: the first call nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mLlNoAttendExpert = null;
    }
}
