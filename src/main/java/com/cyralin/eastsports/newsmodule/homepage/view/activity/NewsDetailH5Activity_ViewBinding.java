/*
 * Binds NewsDetailH5Activity's web_layout field to the LinearLayout with id web_news_h5_layout.
 * Binding fails if that view is missing or has another type. initWebView adds the WebView to this
 * field, so it has to be bound first. unbind() clears the field again.
 */
package com.cyralin.eastsports.newsmodule.homepage.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyralin.eastsports.newsmodule.R;

public class NewsDetailH5Activity_ViewBinding implements Unbinder {
    private NewsDetailH5Activity target;

    @UiThread
    public NewsDetailH5Activity_ViewBinding(NewsDetailH5Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsDetailH5Activity_ViewBinding(NewsDetailH5Activity target, View source) {
        this.target = target;
        target.web_layout = Utils
                .findRequiredViewAsType(source, R.id.web_news_h5_layout, "field 'web_layout'",
                        LinearLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        NewsDetailH5Activity target = this.target;
        // Bindings can be cleared only once; a second unbind call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.web_layout = null;
    }
}
