/*
 * Schedule tab with three pages in a ViewPager and matching tab titles. initView builds the pages
 * and tabs, then registers a receiver on the activity that turns to the first page on a
 * "scheduleFragmentShowChange" broadcast. onDestroyView unregisters that receiver, so each
 * initView must be followed by exactly one onDestroyView.
 */
package com.cyralin.eastsports.business.schedule.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseFragment;
import com.cyralin.eastsports.business.schedule.adapter.SchedulePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛程标签：所有赛事、关注球队的赛程、赛事分类三页；"scheduleFragmentShowChange"广播翻到所有赛事
 */
public class ScheduleFragment extends BaseFragment {
    /**
     * Titles match pages by index, so they must stay in the same order as the fragments added in
     * initView.
     */
    private final int[] titles = {R.string.schedule_all, R.string.schedule_follow, R.string.schedule_match};
    private ViewPager pager;

    private final BroadcastReceiver showChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // pager is assigned in initView before this receiver is registered, so it is set by
            // the time a broadcast arrives.
            pager.setCurrentItem(0);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.frag_schedule;
    }

    @Override
    public void initView() {
        List<Fragment> pages = new ArrayList<>();
        pages.add(new AllMatchFragment());
        pages.add(new FollowFragment());
        pages.add(new MatchFragment());
        pager = (ViewPager) findViewById(R.id.vp_schedule);
        pager.setAdapter(new SchedulePagerAdapter(getChildFragmentManager(), pages));
        TabLayout tabs = (TabLayout) findViewById(R.id.tab_schedule);
        tabs.setupWithViewPager(pager);
        // setupWithViewPager makes the tabs from the adapter, so titles are set afterwards.
        // getTabAt(i) expects at least as many pages as titles: here there are 3 of each.
        for (int i = 0; i < titles.length; i++) {
            tabs.getTabAt(i).setText(titles[i]);
        }
        // Registered last, once pager exists; a recreated view runs initView again and registers
        // again after the earlier onDestroyView has unregistered.
        getActivity().registerReceiver(showChangeReceiver, new IntentFilter("scheduleFragmentShowChange"));
    }

    @Override
    public void initData() {
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the base teardown, so broadcasts stop reaching a receiver that would
        // act on the old pager.
        getActivity().unregisterReceiver(showChangeReceiver);
        super.onDestroyView();
    }
}
