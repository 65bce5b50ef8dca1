/*
 * Connects and releases FindingsFragment's MagicIndicator and ViewPager. Here the pager id is
 * viewpager in lower case, not viewPager as in ExpertFragment. The constructor fails if either
 * view is missing or of the wrong type. unbind nulls both fields and drops the fragment reference.
 */
package com.cyralin.eastsports.findings.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.findings.res.generated.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FindingsFragment_ViewBinding implements Unbinder {
    private FindingsFragment fragment;

    @UiThread
    public FindingsFragment_ViewBinding(FindingsFragment fragment, View view) {
        this.fragment = fragment;
        fragment.mMagicIndicator = Utils.findRequiredViewAsType(view, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        fragment.mViewpager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindingsFragment fragment = this.fragment;
        // The fragment reference is cleared on the first unbind, so any later call throws.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        fragment.mMagicIndicator = null;
        fragment.mViewpager = null;
    }
}
