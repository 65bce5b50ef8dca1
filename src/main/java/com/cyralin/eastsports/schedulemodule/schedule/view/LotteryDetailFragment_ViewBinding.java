/*
 * Binds LotteryDetailFragment's rv field to the XRecyclerView with id rv in the fragment's view,
 * and clears it again on unbind().
 */
package com.cyralin.eastsports.schedulemodule.schedule.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.schedulemodule.R;

public class LotteryDetailFragment_ViewBinding implements Unbinder {
  private LotteryDetailFragment target;

  @UiThread
  public LotteryDetailFragment_ViewBinding(LotteryDetailFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LotteryDetailFragment target = this.target;
    // A second unbind() throws because the first one dropped the target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rv = null;
  }
}
