/*
 * Connects VideoDetailActivity's annotated fields to views found by id under a root view, and
 * wires the share and back layouts to click() and back(). The constructor does every lookup at
 * once. unbind reverses it by clearing each field and both click listeners, and it may run only
 * once.
 */
package com.cyralin.eastsports.newsmodule.homepage.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyralin.eastsports.newsmodule.R;
import com.cyralin.eastsports.newsmodule.homepage.view.view.TouchFilterLayout;
import com.cyralin.eastsports.newsmodule.widget.CommentBottomView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoDetailActivity_ViewBinding implements Unbinder {
    private VideoDetailActivity target;

    /**
     * Kept so unbind can remove the click listeners from the same views.
     */
    private View viewLayoutShare;
    private View viewLayoutBack;

    @UiThread
    public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name appears in that message.
        target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videopalyer, "field 'videoplayer'", JCVideoPlayerStandard.class);
        target.mTvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'mTvVideoTitle'", TextView.class);
        target.mTvNewsSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'mTvNewsSource'", TextView.class);
        // The share view is looked up once and used for both the field and the click handler;
        // castView checks that it is a LinearLayout.
        view = Utils.findRequiredView(source, R.id.layout_share, "field 'mLayoutShare' and method 'click'");
        target.mLayoutShare = Utils.castView(view, R.id.layout_share, "field 'mLayoutShare'", LinearLayout.class);
        viewLayoutShare = view;
        // Debounced, so a quick double tap runs click() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click();
            }
        });
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_releated_news, "field 'rv'", RecyclerView.class);
        target.mLayoutPlay = Utils.findRequiredViewAsType(source, R.id.layout_outPlay, "field 'mLayoutPlay'", RelativeLayout.class);
        target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.img_resource, "field 'mIvThumb'", ImageView.class);
        target.commentView = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentView'", CommentBottomView.class);
        view = Utils.findRequiredView(source, R.id.layout_back, "field 'backLayout' and method 'back'");
        target.backLayout = Utils.castView(view, R.id.layout_back, "field 'backLayout'", TouchFilterLayout.class);
        viewLayoutBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoDetailActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoplayer = null;
        target.mTvVideoTitle = null;
        target.mTvNewsSource = null;
        target.mLayoutShare = null;
        target.rv = null;
        target.mLayoutPlay = null;
        target.mIvThumb = null;
        target.commentView = null;
        target.backLayout = null;

        // Removing the listeners stops these views from holding the activity through the anonymous
        // click handlers.
        viewLayoutShare.setOnClickListener(null);
        viewLayoutShare = null;
        viewLayoutBack.setOnClickListener(null);
        viewLayoutBack = null;
    }
}
