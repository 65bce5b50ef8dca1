/*
 * Hosts a two-tab lottery screen: a strip of labelled tabs above a pager of LotteryListFragment
 * pages, each told its lottery type through its arguments. initData pads the top bar, loads the
 * default LotteryItem list into scheduleItems and builds the tab navigator. initViews then builds
 * the pages from scheduleItems and ties the indicator to the pager. The tab count comes from
 * titles while the page count comes from the kept items, and selectPage lets a caller jump to a
 * page and to a tab inside it.
 */
package com.cyralin.eastsports.schedulemodule.schedule.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import com.cyralin.eastsports.loginmanager.DeviceInfo;
import com.cyralin.eastsports.moudlebase.base.BaseFragment;
import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.schedulemodule.schedule.bean.LotteryItem;

public class LotteryFragment extends BaseFragment{
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.ll_schedule_top)
    LinearLayout llSchedule;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab labels in display order; their length, 2, is the navigator's tab count.
     */
    private String[] titles = {"足球", "篮球"};

    /**
     * Set in initData and read by initFragments, so initData has to run before initViews or the
     * loop dereferences null.
     */
    private List<LotteryItem> scheduleItems;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_lottery;
    }

    @Override
    public void initData() {
        applyTopPadding();
        fragments = new ArrayList<>();
        scheduleItems = LotteryItem.getDefaultList();
        initIndicator();
    }

    /**
     * Top padding clears the status bar plus a 7 dp gap, and bottom padding is the 7 dp gap alone;
     * for example, with a 72 px status bar and 7 dp converting to 21 px, the padding is 93 px on
     * top and 21 px below.
     */
    private void applyTopPadding() {
        llSchedule.setPadding(0, DeviceInfo.getStatusBarHeight() + DeviceInfo.dip2px
                (7.0), 0, DeviceInfo.dip2px(7.0));
    }

    @Override
    public void initViews() {
        initFragments();
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                String title = titles[position];
                CommonPagerTitleView titleView = new CommonPagerTitleView(context);
                // Inflated with attachToRoot false because setContentView below adds it to
                // titleView.
                View topicView = LayoutInflater.from(context).inflate(R.layout.item_game_top_topic, titleView, false);
                final TextView titleText = (TextView) topicView.findViewById(R.id.txt_name);
                titleText.setText(title);
                // Tapping the text switches page without the slide animation.
                titleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position, false);
                    }
                });
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int i, int i1) {
                        // i is the index of the tab being selected: tab 0 gets shape_bg_topic_left
                        // and any other tab shape_bg_topic_right.
                        if (i == 0) {
                            titleText.setBackgroundResource(R.drawable.shape_bg_topic_left);
                        } else {
                            titleText.setBackgroundResource(R.drawable.shape_bg_topic_right);
                        }
                        titleText.setTextColor(Color.parseColor("#ff3333"));
                        // Selecting a tab also moves the pager, so the title strip and the pages
                        // stay on the same index.
                        viewPager.setCurrentItem(position, false);
                    }

                    @Override
                    public void onDeselected(int i, int i1) {
                        // Colour 0 is fully transparent, so a deselected tab shows no background
                        // and white text.
                        titleText.setBackgroundColor(0);
                        titleText.setTextColor(Color.parseColor("#ffffff"));
                    }

                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {

                    }

                    @Override
                    public void onEnter(int i, int i1, float v, boolean b) {

                    }
                });
                titleView.setContentView(topicView);
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // With no indicator returned, the selected tab is marked only by its background
                // and red text.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    private void initFragments() {
        fragments.clear();
        int count = scheduleItems.size();
        for (int i = 0; i < count; i++) {
            LotteryItem item = scheduleItems.get(i);
            int type = item.getType();
            Fragment fragment = null;
            // Types 0 and 1 both map to LotteryListFragment; any other type makes no page, so page
            // indices count only kept items and can differ from positions in scheduleItems.
            switch (type) {
                case 0:
                    fragment = new LotteryListFragment();
                    break;
                case 1:
                    fragment = new LotteryListFragment();
                    break;
            }
            if (fragment != null) {
                Bundle bundle = new Bundle();
                bundle.putString("lottery_type", item.getLotteryType());
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }
        // The adapter is set only after the list is filled, and it reads the outer fragments list
        // directly rather than a copy.
        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager()));
    }

    /**
     * Serves pages straight from the enclosing fragments list, so position n is the n-th kept
     * item.
     */
    private final class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    public void selectPage(int page, int tab) {
        // page must be a valid index into fragments, otherwise fragments.get throws
        // IndexOutOfBoundsException.
        viewPager.setCurrentItem(page);
        Fragment fragment = fragments.get(page);
        // The tab is forwarded only when the page is a LotteryListFragment.
        if (fragment != null && fragment instanceof LotteryListFragment) {
            ((LotteryListFragment) fragment).selectTab(tab);
        }
    }
}
