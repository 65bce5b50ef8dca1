/*
 * Stand-in for LoadSir (com.kingja.loadsir; not served by Maven Central): one state page of a
 * LoadLayout. A subclass names its layout in onCreateView; a tap on the page asks for a reload.
 */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class Callback {
    protected abstract int onCreateView();

    /** The page's view, inflated from onCreateView's layout. */
    public View getRootView(Context context) {
        return LayoutInflater.from(context).inflate(onCreateView(), null);
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
