/*
 * Connects and releases ExpertFragment's MagicIndicator and ViewPager. The constructor finds
 * magic_indicator and viewPager in the given root view and assigns them to the fragment's fields,
 * failing if either is missing or of the wrong type. unbind nulls both fields and drops the
 * fragment reference.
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

public class ExpertFragment_ViewBinding implements Unbinder {
    private ExpertFragment fragment;

    @UiThread
    public ExpertFragment_ViewBinding(ExpertFragment fragment, View view) {
        this.fragment = fragment;
        fragment.mMagicIndicator = Utils.findRequiredViewAsType(view, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        fragment.mViewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpertFragment fragment = this.fragment;
        // The fragment reference is already null after a first unbind, so a second call throws
        // instead of clearing again.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        fragment.mMagicIndicator = null;
        fragment.mViewPager = null;
    }
}
