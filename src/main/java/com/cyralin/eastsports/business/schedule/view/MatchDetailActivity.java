/*
 * Shows one event's detail as two swipeable tabs, a schedule page and a news page, under a
 * MagicIndicator title bar bound to the ViewPager. getBundleExtras stores the event id, name and
 * news type from the launching bundle. initContentView then builds the views, the tab titles and
 * the fragments in that order, because the later two steps use the indicator and pager found by
 * initView. The titles and the fragments must line up by index: index 0 is the schedule fragment
 * and index 1 is the news fragment.
 */
package com.cyralin.eastsports.business.schedule.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.schedule.adapter.SchedulePagerAdapter;
import com.umeng.analytics.MobclickAgent;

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

/**
 * 描述：赛事详情页
 */

public class MatchDetailActivity extends BaseAppActivity implements View.OnClickListener {

    /**
     * Bundle keys that callers use to pass the event id, name and news type to this activity.
     */
    public static final String MATCH_SAISHI_ID = "match.saiShiId";
    public static final String MATCH_SAISHI_NAME = "match.name";
    public static final String MATCH_NEWS_TYPE = "match.newsType";

    /**
     * Tab titles in page order; the navigator adapter reads its count and labels from this list.
     */
    private List<String> topicBeanList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();

    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;
    private LinearLayout lin_back;
    private ViewPager mViewPager;
    private SchedulePagerAdapter mAdapter;

    private String saiShiId;
    private String saiShiName;
    private String newsType;

    /**
     * The order matters, since initTopics and initFragment dereference the views that initView
     * looks up.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        initView();
        initTopics();
        initFragment();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
        // Bundle.getString returns null for a missing key, and that null is then passed on to the
        // fragments.
        this.newsType = bundle.getString(MATCH_NEWS_TYPE);
        this.saiShiId = bundle.getString(MATCH_SAISHI_ID);
        this.saiShiName = bundle.getString(MATCH_SAISHI_NAME);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_match_detail;
    }

    private void initView() {
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        lin_back = (LinearLayout) findViewById(R.id.lin_back);
        lin_back.setOnClickListener(this);
    }

    private void initTopics() {
        // Cleared first so that running this again does not duplicate the tabs.
        topicBeanList.clear();
        topicBeanList.add(getString(R.string.schedule));
        topicBeanList.add(getString(R.string.news));
        // The navigator is built with the application context, while the title and indicator views
        // use the context the adapter receives.
        commonNavigator = new CommonNavigator(BaseApplication.getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count must match the two fragments in initFragment, or tabs and pages fall
                // out of step.
                return topicBeanList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                String topicName = topicBeanList.get(index);
                // An empty title gets a bare view with no text, colours or click handling.
                if (TextUtils.isEmpty(topicName))
                    return colorTransitionPagerTitleView;
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#666666"));
                colorTransitionPagerTitleView.setSelectedColor(Color.RED);
                colorTransitionPagerTitleView.setText(topicName);
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A click switches to the page with the same index and logs which tab was
                        // chosen.
                        if (mViewPager != null)
                            mViewPager.setCurrentItem(index);
                        if (index == 0) {
                            MobclickAgent.onEvent(MatchDetailActivity.this, "MatchTopBar", "赛程");
                        } else if (index == 1) {
                            MobclickAgent.onEvent(MatchDetailActivity.this, "MatchTopBar", "新闻");
                        }
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // MODE_EXACTLY draws the line at this fixed 10dp width instead of the title's
                // width.
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 10));
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2.5));
                linePagerIndicator.setColors(getResources().getColor(R.color.guide_indicator_select1));
                // The line's start accelerates and its end decelerates, so the indicator stretches
                // while it moves between tabs.
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    private void initFragment() {
        fragmentList.clear();
        MatchTypeFragment matchFragment = new MatchTypeFragment();
        // The schedule fragment reads the event id under the key "saishiid".
        Bundle args = new Bundle();
        args.putString("saishiid", this.saiShiId);
        matchFragment.setArguments(args);
        fragmentList.add(matchFragment);

        MatchDetailNewsFragment matchNewsFragment = new MatchDetailNewsFragment();
        // The news fragment gets the same Bundle instance, after the id is added under
        // "matchDetail" along with the news type.
        args.putString("matchDetail", this.saiShiId);
        args.putString(MATCH_NEWS_TYPE, this.newsType);
        matchNewsFragment.setArguments(args);
        fragmentList.add(matchNewsFragment);

        // The pager shows the fragments in list order, which is the same order as the titles.
        mAdapter = new SchedulePagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(mAdapter);
        // Binding keeps the indicator's position in step with page swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        // The back row is the only view that uses this listener.
        switch (v.getId()) {
            case R.id.lin_back:
                onBackPressed();
                break;
        }
    }
}
