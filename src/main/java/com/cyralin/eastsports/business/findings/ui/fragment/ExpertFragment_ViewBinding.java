/*
 * Sets ExpertFragment's MagicIndicator and ViewPager fields from the source view by their ids when
 * constructed, and clears both in unbind. The ids match the @BindView annotations on
 * ExpertFragment.
 */
package com.cyralin.eastsports.business.findings.ui.fragment;

import android.support.annotation.as;
import android.support.annotation.i;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.d;

import com.cyralin.eastsports.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ExpertFragment_ViewBinding implements Unbinder {
    private ExpertFragment target;

    @as
    public ExpertFragment_ViewBinding(ExpertFragment target, View source) {
        this.target = target;

        target.mMagicIndicator = d.b(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mViewPager = d.b(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @i
    public void unbind() {
        ExpertFragment target = this.target;
        // Guards against a second unbind. The first call nulls target, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMagicIndicator = null;
        target.mViewPager = null;
    }
}
