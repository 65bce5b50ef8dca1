package com.cyralin.eastsports.schedulemodule.guide.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 引导页的球队页（篮球、足球）
 */
public class LabelPagerAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;

    public LabelPagerAdapter(FragmentManager manager, List<? extends Fragment> fragments) {
        super(manager);
        this.fragments = fragments;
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
