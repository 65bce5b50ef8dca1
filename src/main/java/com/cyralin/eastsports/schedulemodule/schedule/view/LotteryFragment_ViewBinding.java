/*
 * Looks up the fragment's pager, indicator and top bar in the inflated root and stores them in its
 * package-visible fields. unbind releases the fragment and nulls those fields, and the two calls
 * pair one to one.
 */
package com.cyralin.eastsports.schedulemodule.schedule.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import net.lucode.hackware.magicindicator.MagicIndicator;

import com.cyralin.eastsports.schedulemodule.R;

/**
 * Binds the three views by id into the fragment. unbind() drops them again.
 */
public class LotteryFragment_ViewBinding implements Unbinder {
  private LotteryFragment target;

  @UiThread
  public LotteryFragment_ViewBinding(LotteryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.viewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.magicIndicator = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.llSchedule = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_schedule_top, "field 'llSchedule'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LotteryFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.magicIndicator = null;
    target.llSchedule = null;
  }
}
