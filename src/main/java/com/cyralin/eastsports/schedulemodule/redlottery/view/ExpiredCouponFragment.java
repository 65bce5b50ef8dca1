/*
 * Lists expired coupons by reusing UsableCouponFragment with coupon type 2.
 */
package com.cyralin.eastsports.schedulemodule.redlottery.view;

/**
 * 我的红包：已过期的
 */
public class ExpiredCouponFragment extends UsableCouponFragment {
    @Override
    protected int couponType() {
        return 2;
    }
}
