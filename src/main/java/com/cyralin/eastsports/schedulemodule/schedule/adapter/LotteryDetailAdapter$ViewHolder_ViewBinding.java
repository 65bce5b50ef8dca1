/*
 * Connects a LotteryDetailAdapter.ViewHolder to the twelve views of its row layout. The
 * constructor runs through ButterKnife.bind in the holder's constructor: it looks up each id in
 * the row view and stores the view in the matching holder field. unbind() clears those fields
 * again, and both methods run on the UI thread.
 */
package com.cyralin.eastsports.schedulemodule.schedule.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyralin.eastsports.schedulemodule.R;

public class LotteryDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind(); null means the bindings are already
   * cleared.
   */
  private LotteryDetailAdapter.ViewHolder target;

  @UiThread
  public LotteryDetailAdapter$ViewHolder_ViewBinding(LotteryDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view has another type.
    // The quoted field name only labels that error, so layout ids must match these lookups.
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'mIvHome'", ImageView.class);
    target.mTvHomeName = Utils.findRequiredViewAsType(source, R.id.tv_home_name, "field 'mTvHomeName'", TextView.class);
    target.mIvVisit = Utils.findRequiredViewAsType(source, R.id.iv_visit, "field 'mIvVisit'", ImageView.class);
    target.mTvVisitName = Utils.findRequiredViewAsType(source, R.id.tv_visit_name, "field 'mTvVisitName'", TextView.class);
    target.mTvHomeScore = Utils.findRequiredViewAsType(source, R.id.tv_home_score, "field 'mTvHomeScore'", TextView.class);
    target.mTvVisitScore = Utils.findRequiredViewAsType(source, R.id.tv_visit_score, "field 'mTvVisitScore'", TextView.class);
    target.mIvOrder = Utils.findRequiredViewAsType(source, R.id.iv_order, "field 'mIvOrder'", ImageView.class);
    // The field named mTvState reads the view with id tv_status, so renaming either side means
    // changing this lookup too.
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvState'", TextView.class);
    target.mTvJingcai = Utils.findRequiredViewAsType(source, R.id.tv_jingcai, "field 'mTvJingcai'", TextView.class);
    target.mTvPlanNum = Utils.findRequiredViewAsType(source, R.id.tv_plan_num, "field 'mTvPlanNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LotteryDetailAdapter.ViewHolder target = this.target;
    // A second unbind() fails here instead of nulling the fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is dropped before the fields are cleared, so a repeat call takes the throw branch
    // above.
    this.target = null;

    target.mTvDate = null;
    target.mTvName = null;
    target.mIvHome = null;
    target.mTvHomeName = null;
    target.mIvVisit = null;
    target.mTvVisitName = null;
    target.mTvHomeScore = null;
    target.mTvVisitScore = null;
    target.mIvOrder = null;
    target.mTvState = null;
    target.mTvJingcai = null;
    target.mTvPlanNum = null;
  }
}
