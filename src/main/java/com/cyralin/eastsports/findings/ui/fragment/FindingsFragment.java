/*
 * Top-level two-tab screen: a title strip with a red line indicator above a ViewPager that holds
 * RecommendFragment and ExpertFragment. initViews subscribes to EventBus. loadData builds the
 * navigator and the pager, links them, and then calls load on the presenter inherited from
 * BaseTabFragment. A FollowEvent of type 18 switches to the second tab, and onDestroy ends the
 * subscription.
 */
package com.cyralin.eastsports.findings.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;

import com.findings.res.generated.R;
import com.cyralin.eastsports.loginmanager.FollowEvent;
import com.cyralin.eastsports.moudlebase.BaseFragmentAdapter;
import com.cyralin.eastsports.moudlebase.base.BaseFragment;
import com.cyralin.eastsports.moudlebase.base.BaseTabFragment;
import com.cyralin.eastsports.moudlebase.analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindingsFragment extends BaseTabFragment {

    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    /**
     * The titles come from the recommend and expert string resources. Their order must match the
     * order in fragments, because both use list position as the page index.
     */
    private List<String> titles = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.frag_findings;
    }

    @Override
    public void initViews() {
        // The check keeps a repeated initViews from registering this subscriber with EventBus
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }


    @Override
    public void loadData() {
        setupIndicator();
        setupViewPager();
        // Linking after both are set up lets paging drive the title colours and the indicator
        // line.
        ViewPagerHelper.bind(mMagicIndicator, mViewpager);

        presenter.load();
    }

    /**
     * 设置顶部标题导航
     */
    private void setupIndicator() {
        titles.clear();
        titles.add(getContext().getString(R.string.recommend));
        titles.add(getContext().getString(R.string.expert));
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);

                String title = titles.get(index);
                // The title's text colour moves between color_666666 and red as paging passes over
                // it.
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_666666));
                colorTransitionPagerTitleView.setSelectedColor(Color.RED);
                colorTransitionPagerTitleView.setText(title);
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switches with the default smooth scroll. Index 0 logs event "7.1" and
                        // index 1 logs "7.2".
                        mViewpager.setCurrentItem(index);
                        if (index == 0) {
                            Analytics.onEvent("7.1", "", "");
                        } else if (index == 1) {
                            Analytics.onEvent("7.2", "", "");
                        }
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY fixes the line at 10dp wide instead of following the title width.
                // Width and height are converted with dip2px; at density 2, 10dp gives 20px and
                // 2.5dp gives 5px.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setLineHeight(UIUtil.dip2px(context, 2.5));
                indicator.setColors(getResources().getColor(R.color.guide_indicator_select1));
                // The start and end interpolators control how the line's two edges move between
                // titles during a swipe.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
    }

    /**
     * 设置子页面
     */
    private void setupViewPager() {
        // Clearing first keeps the fragment list at two entries if loadData runs again.
        fragments.clear();
        fragments.add(new RecommendFragment());
        fragments.add(new ExpertFragment());
        BaseFragmentAdapter mAdapter = new BaseFragmentAdapter(getChildFragmentManager(), fragments);
        mViewpager.setAdapter(mAdapter);

    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(FollowEvent event) {
        if (event != null) {
            int eventType = event.getType();
            // Type 18 moves the pager to index 1, the expert page. The null check skips the switch
            // when the pager is not bound.
            if (eventType == 18 && mViewpager != null) {
                mViewpager.setCurrentItem(1);
            }
        }
    }

    @Override
    public void refresh() {
    }

}
