/*
 * Lists used coupons by reusing UsableCouponFragment with coupon type 1.
 */
package com.cyralin.eastsports.schedulemodule.redlottery.view;

/**
 * 我的红包：已用过的
 */
public class UsedCouponFragment extends UsableCouponFragment {
    @Override
    protected int couponType() {
        return 1;
    }
}
