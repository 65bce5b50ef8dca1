/*
 * Checks the coupon screens for a logged-in account served by the test server. page selects a tab
 * of CouponActivity's ViewPager and returns that fragment's coupon list, finding the fragment by
 * the tag the support FragmentPagerAdapter gives it. The first test uses page to count usable,
 * used and expired coupons. The second opens CouponNewActivity with a plan price of 28, tries a
 * coupon the price does not reach, picks one that it does, and reads the coupon returned on back.
 */
package com.cyralin.eastsports.schedulemodule.redlottery.view;

import static com.cyralin.eastsports.TestSupport.layout;
import static com.cyralin.eastsports.TestSupport.login;
import static com.cyralin.eastsports.TestSupport.texts;
import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.TestSupport;
import com.cyralin.eastsports.schedulemodule.redlottery.bean.CouponBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Coupons: mine by state, and choosing one that a plan's price allows. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {
    @Before
    public void logIn() {
        TestSupport.startServer();
        login("a1b2c3d4");
    }

    private static RecyclerView page(CouponActivity coupons, ViewPager pager, int index) {
        pager.setCurrentItem(index);
        // The tag follows the android:switcher:<pager id>:<position> form of the support
        // FragmentPagerAdapter, so this lookup depends on the pager using that adapter.
        String tag = "android:switcher:" + pager.getId() + ":" + index;
        // Both the fragment and its view are awaited, as either may be missing right after
        // setCurrentItem.
        waitUntil(() -> coupons.getSupportFragmentManager().findFragmentByTag(tag) != null
                && coupons.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return (RecyclerView) coupons.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.rv_coupon);
    }

    @Test
    public void myCouponsAreUsableUsedOrExpired() {
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        ViewPager pager = (ViewPager) coupons.findViewById(R.id.viewpager);
        RecyclerView usable = page(coupons, pager, 0);
        // Expected counts are 2 usable, 1 used and 1 expired.
        waitUntil(() -> usable.getAdapter().getItemCount() == 2);
        RecyclerView used = page(coupons, pager, 1);
        waitUntil(() -> used.getAdapter().getItemCount() == 1);
        RecyclerView expired = page(coupons, pager, 2);
        waitUntil(() -> expired.getAdapter().getItemCount() == 1);
        layout(expired);
        assertTrue(texts(expired).contains("8元宝"));
    }

    @Test
    public void onlyACouponThePriceReachesCanBeChosenAndComesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponNewActivity.class)
                .putExtra(CouponNewActivity.REDLOTTERY_CASE_PRICE, 28);
        CouponNewActivity choose = Robolectric.buildActivity(CouponNewActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) choose.findViewById(R.id.rv_coupon);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        // 10 off from 50: a 28 plan can't take it.
        TestSupport.row(list, 1).performClick();
        // The list is laid out again after each click so the rows show the adapter's new selection
        // state.
        layout(list);
        // 28 is below the 50 that row 1 needs, so the click leaves it unselected.
        assertFalse(TestSupport.row(list, 1).isSelected());
        TestSupport.row(list, 0).performClick();
        layout(list);
        assertTrue(TestSupport.row(list, 0).isSelected());
        // Back ends the choice and sets the result. The code expected is 1, not RESULT_OK, which
        // is -1.
        choose.onBackPressed();
        assertEquals(1, shadowOf(choose).getResultCode());
        // The chosen coupon comes back as a Serializable under selected-coupon, and its id c1 is
        // the one in row 0.
        CouponBean.DataBean.ListBean chosen = (CouponBean.DataBean.ListBean) shadowOf(choose).getResultIntent().getSerializableExtra("selected-coupon");
        assertEquals("c1", chosen.getId());
    }
}
