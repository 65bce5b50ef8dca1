/*
 * Translucent text overlay for one image with two texts, loading and retry. showError switches to
 * the retry prompt and hide removes the view from layout. A tap in either state sets the text back
 * to loading and then calls loadOrReload.
 */
package com.cyralin.eastsports.business.homepage.view.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 文章里一张图的加载层：加载中显示提示，出错时显示“点击重试”，点击再加载
 */
public class GifLoadingView extends TextView {
    public interface GifLoadingInterface {
        void loadOrReload();
    }

    public GifLoadingView(Context context, final GifLoadingInterface loader) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#33000000"));
        setTextColor(Color.WHITE);
        setText("加载中");
        // The text is reset before the loader is called, so a retry after showError looks the same
        // as the first load.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setText("加载中");
                loader.loadOrReload();
            }
        });
    }

    public void showError() {
        setText("点击重试");
    }

    public void hide() {
        // GONE also frees the space in the layout; nothing in this class makes the view visible
        // again.
        setVisibility(GONE);
    }
}
