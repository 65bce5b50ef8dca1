/*
 * The top-level findings screen: a ViewPager with a recommendation page and an expert page, under
 * a MagicIndicator of two text tabs. initData builds the tabs, then the pages, and last binds the
 * two together. loginSuccess receives LoginEvent posts on the main thread, and for type 18 it
 * moves the pager to the expert page.
 */
package com.cyralin.eastsports.business.findings.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.findings.adapter.FragmentListPagerAdapter;
import com.cyralin.eastsports.loginmanager.LoginEvent;
import com.cyralin.eastsports.moudlebase.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.d;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.b;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindingsFragment extends BaseFragment {

    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    /**
     * Titles come from string resources. Their order must match fragments, since a tab index is
     * also the page index.
     */
    private List<String> titles = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.frag_findings;
    }

    @Override
    public void initView() {
        //订阅EventBus
        if (!EventBus.getDefault().b(this)) {
            EventBus.getDefault().a(this);
        }
    }

    @Override
    public void initData() {
        //初始化指示器
        initIndicator();
        //初始化片段
        initPager();
        //关联指示器和ViewPager
        ViewPagerHelper.bind(mMagicIndicator, mViewpager);
    }

    private void initIndicator() {
        // Cleared so that a repeated initData does not add the tabs twice.
        titles.clear();
        titles.add(BaseApplication.getContext().getString(R.string.recommend));
        titles.add(BaseApplication.getContext().getString(R.string.expert));
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.a.a_2() {
            @Override
            public int a() {
                // The tab count follows titles, two entries here.
                return titles.size();
            }

            @Override
            public d a(Context context, final int index) {
                b titleView = new b(context);
                String info = titles.get(index);
                titleView.setNormalColor(getResources().getColor(R.color.color_666666));
                titleView.setSelectedColor(Color.RED);
                titleView.setText(info);
                titleView.setTextSize(16);
                // Tapping a tab selects the page at the same index through setCurrentItem.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewpager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.a.c a(Context context) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.b.b indicator =
                        new net.lucode.hackware.magicindicator.buildins.commonnavigator.b.b(context);
                indicator.setMode(2);
                // The indicator line is 10dp wide and 2.5dp tall, converted to pixels for this
                // context before use.
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setLineHeight(UIUtil.dip2px(context, 2.5));
                indicator.setColors(getResources().getColor(R.color.guide_indicator_select1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
    }

    private void initPager() {
        //创建片段对象
        fragments.clear();
        // RecommendFragment is added first and ExpertFragment second, so position 1, the index
        // used by loginSuccess, is the expert page.
        RecommendFragment recommendFragment = new RecommendFragment();
        fragments.add(recommendFragment);
        ExpertFragment expertFragment = new ExpertFragment();
        fragments.add(expertFragment);
        mViewpager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), fragments));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().c(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent loginEvent) {
        if (loginEvent == null) {
            return;
        }
        int type = loginEvent.getType();
        // Any other event type is ignored. The check on mViewpager skips the switch while the view
        // field is unset.
        if (type == 18) {
            //切换到专家标签页
            if (mViewpager != null) {
                mViewpager.setCurrentItem(1);
            }
        }
    }
}
