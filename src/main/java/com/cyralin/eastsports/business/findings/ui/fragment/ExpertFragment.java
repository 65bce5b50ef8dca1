/*
 * Hosts two ClassifiedExpertFragment pages in a ViewPager under a two-tab MagicIndicator strip.
 * initData first fills the titles and the navigator, then the pages and the pager adapter, and
 * last binds indicator and pager together. Titles and fragments share positions: title 0 labels
 * the first fragment added in initPager. Each tab is an inflated custom view whose text color and
 * background change as it gains or loses selection.
 */
package com.cyralin.eastsports.business.findings.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.findings.adapter.FragmentListPagerAdapter;
import com.cyralin.eastsports.moudlebase.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.d;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class ExpertFragment extends BaseFragment {

    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Tab labels. Their order must match fragments, because a tab's index is also used as the page
     * index.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Pages given to FragmentListPagerAdapter; each one carries its own EXPERT_TYPE argument.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.frag_expert;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        //初始化指示器
        initIndicator();
        //初始化片段
        initPager();
        //关联指示器和ViewPager
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    private void initIndicator() {
        // Cleared first so that a repeated initData does not double the tabs.
        titles.clear();
        titles.add("足球");
        titles.add("篮球");
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.a.a_2() {
            @Override
            public int a() {
                // The tab count follows titles, two entries here.
                return titles.size();
            }

            @Override
            public d a(Context context, final int index) {
                final String info = titles.get(index);
                CommonPagerTitleView titleView = new CommonPagerTitleView(context);
                // Inflated without attaching; setContentView below makes it the content of
                // titleView.
                final View view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_team_detail_topic, titleView, false);
                final TextView nameView = (TextView) view.findViewById(R.id.txt_name);
                nameView.setText(info);
                // Tapping the label moves the pager to the page with the same index, which is why
                // titles and fragments must stay aligned.
                nameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.a(index, false);
                    }
                });
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    // Gives the tab its selected look, a gray shape background and red text, and
                    // also moves the pager to position. The two-argument b below restores the
                    // plain look.
                    @Override
                    public void a(int position, int count) {
                        nameView.setBackgroundResource(R.drawable.subcribe_shape_gray);
                        nameView.setTextColor(Color.parseColor("#ff3333"));
                        mViewPager.a(position, false);
                    }

                    @Override
                    public void b(int position, int count) {
                        nameView.setBackgroundColor(0);
                        nameView.setTextColor(Color.parseColor("#999999"));
                    }

                    @Override
                    public void a(int position, int count, float percent, boolean leftToRight) {

                    }

                    @Override
                    public void b(int position, int count, float percent, boolean leftToRight) {

                    }
                });

                titleView.setContentView(view);
                return titleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.a.c a(Context context) {
                // No indicator object is supplied for this strip, unlike the one in
                // FindingsFragment.
                return null;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
    }

    private void initPager() {
        //创建片段对象
        fragments.clear();
        // ClassifiedExpertFragment reads this Bundle in initData and loads nothing if the
        // EXPERT_TYPE value is missing.
        ClassifiedExpertFragment classifiedExpertFragment1 = new ClassifiedExpertFragment();
        Bundle data = new Bundle();
        data.putString(ClassifiedExpertFragment.EXPERT_TYPE, "1111"); //传递的是足球专家
        classifiedExpertFragment1.setArguments(data);
        fragments.add(classifiedExpertFragment1);
        ClassifiedExpertFragment classifiedExpertFragment2 = new ClassifiedExpertFragment();
        Bundle data2 = new Bundle();
        data2.putString(ClassifiedExpertFragment.EXPERT_TYPE, "1112"); //传递的是篮球专家
        classifiedExpertFragment2.setArguments(data2);
        fragments.add(classifiedExpertFragment2);
        // Uses the child fragment manager because these pages live inside this fragment.
        mViewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), fragments));
    }

}
