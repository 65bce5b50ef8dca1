/*
 * Stand-in for LoadSir (com.kingja.loadsir; not served by Maven Central): the frame that holds
 * the success view and the state pages, inflated on first use, and shows one of them. A tap on a
 * state page other than success calls the reload listener.
 */
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadLayout extends FrameLayout {
    private final List<Class<? extends Callback>> callbacks;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, View> pages = new HashMap<>();

    LoadLayout(Context context, List<Class<? extends Callback>> callbacks,
               Callback.OnReloadListener onReloadListener) {
        super(context);
        this.callbacks = callbacks;
        this.onReloadListener = onReloadListener;
    }

    void addSuccess(View success) {
        pages.put(SuccessCallback.class, success);
        addView(success, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void show(Class<? extends Callback> callback) {
        View page = pages.get(callback);
        if (page == null) {
            if (!callbacks.contains(callback)) {
                throw new IllegalArgumentException(callback.getName() + " was not added to LoadSir");
            }
            try {
                page = callback.newInstance().getRootView(getContext());
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReloadListener != null) {
                        onReloadListener.onReload(v);
                    }
                }
            });
            pages.put(callback, page);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (Map.Entry<Class<? extends Callback>, View> entry : pages.entrySet()) {
            entry.getValue().setVisibility(entry.getKey() == callback ? VISIBLE : GONE);
        }
    }
}
