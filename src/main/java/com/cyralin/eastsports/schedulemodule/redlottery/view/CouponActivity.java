/*
 * Shows the user's coupons in three swipeable pages (usable, used and expired) with a tab strip
 * above them that follows the swipe. initContentView first builds the tab strip in initTabs, which
 * also looks up both views, and then fills the ViewPager in initViewPager. That order matters
 * because initViewPager uses the viewPager and magicIndicator fields that initTabs assigns. The
 * tab titles and the fragment list are built in the same order, so tab position n opens fragment
 * n.
 */
package com.cyralin.eastsports.schedulemodule.redlottery.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.schedulemodule.ResourceIds.ColorRes;
import com.cyralin.eastsports.schedulemodule.ResourceIds.IdRes;
import com.cyralin.eastsports.schedulemodule.ResourceIds.LayoutRes;
import com.cyralin.eastsports.schedulemodule.ResourceIds.StringRes;
import com.cyralin.eastsports.schedulemodule.redlottery.adapter.CouponFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class CouponActivity extends BaseAppActivity {
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * Titles in display order: index 0 is the usable tab, 1 the used tab and 2 the expired tab,
     * matching the fragment order built in initViewPager.
     */
    private List<String> tabTitles = new ArrayList<>();

    private List<Fragment> fragments = new ArrayList<>();
    private CouponFragmentAdapter pagerAdapter;
    public static final String HAS_REDBAG = "has_bag";
    private boolean hasRedBag;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        setTitleText(getString(StringRes.my_coupon));
        setBackText(getString(StringRes.back));
        initTabs();
        initViewPager();
    }

    private void initTabs() {
        viewPager = (ViewPager) this.findViewById(IdRes.viewpager);
        magicIndicator = (MagicIndicator) findViewById(IdRes.magic_indicator);

        // Clearing first keeps the list at exactly three titles even if initTabs runs again on the
        // same instance.
        tabTitles.clear();
        tabTitles.add("可使用");
        tabTitles.add("已用过");
        tabTitles.add("已过期");

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles across the full width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The navigator asks for one title view per entry, so adding a title here adds a
                // tab but not a page; a matching fragment must also be added in initViewPager.
                return tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                final String titleString = tabTitles.get(position);
                // An empty title yields a blank view with no text, colours or click handling.
                if (!TextUtils.isEmpty(titleString)) {
                    title.setNormalColor(Color.parseColor("#666666"));
                    title.setSelectedColor(0xffff0000);
                    title.setText(titleString);
                    title.setTextSize(16);
                    title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (viewPager != null) {
                                // position is the final index captured for this tab, so tapping
                                // the second tab switches the pager to index 1, the used-coupon
                                // page.
                                viewPager.setCurrentItem(position);
                            }
                        }
                    });
                }
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The underline slides with an accelerating start and a decelerating end; its
                // colour comes from a shared colour resource rather than the red used for selected
                // text.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(getResources().getColor(ColorRes.guide_indicator_select1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.ac_coupon;
    }



    private void initViewPager() {
        //可使用
        UsableCouponFragment usableCouponFragment = new UsableCouponFragment();
        fragments.add(usableCouponFragment);

        //已用过
        UsedCouponFragment usedCouponFragment = new UsedCouponFragment();
        fragments.add(usedCouponFragment);

        //已过期
        ExpiredCouponFragment expiredCouponFragment = new ExpiredCouponFragment();
        fragments.add(expiredCouponFragment);

        // The adapter is given this same list instance, in the same order as tabTitles.
        pagerAdapter = new CouponFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Binding forwards the pager's scroll and page-change callbacks to the indicator, so
        // swiping moves the underline and the title colours along with the page.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

}
