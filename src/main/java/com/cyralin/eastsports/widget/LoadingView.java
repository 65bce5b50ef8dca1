/*
 * Covers its area with either a loading panel or a no-network panel, both inflated from the
 * loading_layout resource. showLoading makes the view visible and picks the panel by checking
 * network availability. loadingFailure always shows the no-network panel, while loadingSuccess and
 * hide collapse the whole view. The retry listener is only stored at first and is attached to the
 * no-network panel when that panel is shown.
 */
package com.cyralin.eastsports.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.utils.NetworkUtil;

public class LoadingView extends LinearLayout {
    private ImageView mLoadingView;
    private RelativeLayout mLayoutLoading;
    private LinearLayout mLayoutNoNetwork;
    private View.OnClickListener mOnRetryClickListener;
    public LoadingView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.loading_layout, this, true);
        initView();
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.loading_layout, this, true);
        initView();
    }

    /**
     * Setting this after the no-network panel is already showing has no effect until showNoNetwork
     * runs again.
     */
    public void setOnRetryClickListener(OnClickListener mOnRetryClickListener) {
        this.mOnRetryClickListener = mOnRetryClickListener;
    }

    private void initView() {
        mLayoutLoading = (RelativeLayout) findViewById(R.id.layout_loading);
        mLayoutNoNetwork = (LinearLayout) findViewById(R.id.layout_no_network);
        mLoadingView=(ImageView) findViewById(R.id.iv_load_anim);
    }

    public void showLoading() {
        // Made visible first because hide leaves the whole view GONE, which would keep either
        // inner panel from appearing.
        setVisibility(View.VISIBLE);
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            showNoNetwork();
        } else {
            mLayoutLoading.setVisibility(View.VISIBLE);
            mLayoutNoNetwork.setVisibility(View.GONE);
        }
    }

    public void showNoNetwork() {
        mLayoutLoading.setVisibility(View.GONE);
        mLayoutNoNetwork.setVisibility(View.VISIBLE);
        // A null listener leaves in place any listener that an earlier call attached to the panel.
        if (null != mOnRetryClickListener) {
            mLayoutNoNetwork.setOnClickListener(mOnRetryClickListener);
        }
    }

    public void loadingSuccess() {
        // Only the outer view is hidden; the inner panels keep their visibility until the next
        // show call.
        hide();
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void loadingFailure() {
        this.setVisibility(View.VISIBLE);
        showNoNetwork();
    }
}
