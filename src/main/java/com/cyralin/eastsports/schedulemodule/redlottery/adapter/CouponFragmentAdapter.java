/*
 * Supplies the pages for the coupon screen by passing the FragmentManager and fragment list
 * unchanged to BaseFragmentAdapter.
 */
package com.cyralin.eastsports.schedulemodule.redlottery.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cyralin.eastsports.moudlebase.BaseFragmentAdapter;

import java.util.List;

/**
 * 我的红包的三页（可使用、已用过、已过期）
 */
public class CouponFragmentAdapter extends BaseFragmentAdapter {
    public CouponFragmentAdapter(FragmentManager manager, List<? extends Fragment> fragments) {
        super(manager, fragments);
    }
}
