/*
 * Shows two tab titles, 足球 and 篮球, above a ViewPager that holds one ClassifiedExpertFragment per
 * title. loadData builds the title navigator, then the pager, then links the two with
 * ViewPagerHelper so paging and title selection stay in step. Positions must match: title 0 pairs
 * with the fragment given "1111" and title 1 with the fragment given "1112". Tapping a title
 * switches pages without animation and logs an analytics event.
 */
package com.cyralin.eastsports.findings.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.findings.res.generated.R;
import com.cyralin.eastsports.moudlebase.BaseFragmentAdapter;
import com.cyralin.eastsports.moudlebase.base.BaseFragment;
import com.cyralin.eastsports.moudlebase.analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 专家列表
 */
public class ExpertFragment extends BaseFragment{

    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * The navigator and the pager both use list position as the page index, so the order of titles
     * must match the order of fragments.
     */
    private List<String> titles = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.frag_expert;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void loadData() {
        setupIndicator();
        setupViewPager();
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }


    private void setupIndicator() {
        // Clearing first keeps a repeated loadData from doubling the titles.
        titles.clear();
        titles.add("足球");
        titles.add("篮球");

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                // title and tv_title are final so the listeners created below can capture them.
                final String title = titles.get(index);

                final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

                View customLayout = LayoutInflater.from(context).inflate(R.layout.item_expert_topic, commonPagerTitleView, false);
                final TextView tv_title = customLayout.findViewById(R.id.txt_name);
                tv_title.setText(title);
                tv_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switches pages without smooth scrolling. The event id is built from the
                        // index: index 1 gives "7.2.2".
                        mViewPager.setCurrentItem(index, false);

                        Analytics.onEvent("7.2." + (index+1),"","");
                    }
                });
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        tv_title.setBackgroundResource(R.drawable.subcribe_shape_gray);
                        tv_title.setTextColor(Color.parseColor("#ff3333"));
                        mViewPager.setCurrentItem(index, false);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tv_title.setBackgroundColor(Color.TRANSPARENT);
                        tv_title.setTextColor(Color.parseColor("#999999"));
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                commonPagerTitleView.setContentView(customLayout);
                return commonPagerTitleView;


            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn, so selection shows only through the title restyling.
                return null;
            }
        });

        mMagicIndicator.setNavigator(commonNavigator);
    }

    private void setupViewPager() {
        // Clearing first stops a repeated loadData from adding a second pair of fragments.
        fragments.clear();
        ClassifiedExpertFragment football = new ClassifiedExpertFragment();

        Bundle football_bundle = new Bundle();
        football_bundle.putString(ClassifiedExpertFragment.EXPERT_TYPE, "1111");
        football.setArguments(football_bundle);
        fragments.add(football);

        ClassifiedExpertFragment basketball = new ClassifiedExpertFragment();
        Bundle baketball_bundle = new Bundle();
        baketball_bundle.putString(ClassifiedExpertFragment.EXPERT_TYPE, "1112");
        basketball.setArguments(baketball_bundle);
        fragments.add(basketball);


        // The child fragment manager keeps the page fragments owned by this fragment rather than
        // by the hosting activity.
        BaseFragmentAdapter mAdapter = new BaseFragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);

    }
}
