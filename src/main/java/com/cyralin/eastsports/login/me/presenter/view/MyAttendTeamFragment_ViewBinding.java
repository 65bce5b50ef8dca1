/*
 * Connects MyAttendTeamFragment to its list, no-team layout and two follow buttons, then
 * disconnects them. The constructor looks up each id in the source view and writes the view into
 * the fragment. unbind nulls all four fields. A null rv is what makes the fragment's network
 * callback drop replies that arrive late.
 */
package com.cyralin.eastsports.login.me.presenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyralin.eastsports.login.AppResources;

public class MyAttendTeamFragment_ViewBinding implements Unbinder {
    private MyAttendTeamFragment target;

    @UiThread
    public MyAttendTeamFragment_ViewBinding(MyAttendTeamFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or of the wrong type, and the quoted text names
        // the field in the error.
        target.rv = Utils.findRequiredViewAsType(source, AppResources.id.rv, "field 'rv'",
                RecyclerView.class);
        target.no_team_layout = Utils.findRequiredViewAsType(source, AppResources.id.no_team_layout, "field 'no_team_layout'", LinearLayout.class);
        target.mTvFollow = Utils.findRequiredViewAsType(source, AppResources.id.tv_go_follow, "field 'mTvFollow'", TextView.class);
        target.mTvFollowMore = Utils.findRequiredViewAsType(source, AppResources.id.tv_follow_more, "field 'mTvFollowMore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAttendTeamFragment target = this.target;
        // Guards against a second unbind: target is nulled on the first call, so another call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.no_team_layout = null;
        target.mTvFollow = null;
        target.mTvFollowMore = null;
    }
}
