/*
 * Binds NativePrimaryNewsDetailActivity's close button in the ButterKnife style. The constructor
 * looks up the tv_close view, stores it in target.mTvClose and sends debounced clicks to
 * target.close(); unbind() later drops both the field and the listener. The one-argument
 * constructor searches the activity's window decor view.
 */
package com.cyralin.eastsports.newsmodule.homepage.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyralin.eastsports.newsmodule.R;

public class NativePrimaryNewsDetailActivity_ViewBinding implements Unbinder {
    private NativePrimaryNewsDetailActivity target;

    private View closeView;

    @UiThread
    public NativePrimaryNewsDetailActivity_ViewBinding(NativePrimaryNewsDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NativePrimaryNewsDetailActivity_ViewBinding(
            final NativePrimaryNewsDetailActivity target,
            View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'close'");
        target.mTvClose = Utils.castView(view, R.id.tv_close, "field 'mTvClose'",
                TextView.class);
        // Kept separately so unbind can detach the listener after target.mTvClose has been
        // cleared.
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NativePrimaryNewsDetailActivity target = this.target;
        // Bindings can be cleared only once; a second unbind call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvClose = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
