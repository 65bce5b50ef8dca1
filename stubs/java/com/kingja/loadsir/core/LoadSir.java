/*
 * Stand-in for LoadSir (com.kingja.loadsir; not served by Maven Central): holds the state pages
 * configured once for the app and wraps a view in a LoadLayout that shows one state at a time.
 */
package com.kingja.loadsir.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {
    private static LoadSir defaultLoadSir = new LoadSir(new Builder());
    private final List<Class<? extends Callback>> callbacks;
    private final Class<? extends Callback> defaultCallback;

    private LoadSir(Builder builder) {
        callbacks = new ArrayList<>(builder.callbacks);
        defaultCallback = builder.defaultCallback;
    }

    public static LoadSir getDefault() {
        return defaultLoadSir;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /**
     * Puts a LoadLayout in the target view's place in its parent (an activity's: its content),
     * with the target inside it as the success page, and shows the default state.
     */
    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        if (target instanceof Activity) {
            target = ((ViewGroup) ((Activity) target).findViewById(android.R.id.content)).getChildAt(0);
        }
        if (!(target instanceof View)) {
            throw new IllegalArgumentException("LoadSir registers views and activities only: " + target);
        }
        View view = (View) target;
        ViewGroup parent = (ViewGroup) view.getParent();
        LoadLayout loadLayout = new LoadLayout(view.getContext(), callbacks, onReloadListener);
        if (parent != null) {
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(loadLayout, index, params);
        }
        loadLayout.addSuccess(view);
        LoadService loadService = new LoadService(loadLayout);
        loadService.showCallback(defaultCallback == null ? SuccessCallback.class : defaultCallback);
        return loadService;
    }

    public static class Builder {
        private final List<Class<? extends Callback>> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.add(callback.getClass());
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> callback) {
            defaultCallback = callback;
            return this;
        }

        public void commit() {
            defaultLoadSir = new LoadSir(this);
        }
    }
}
