package com.cyralin.eastsports.business.homepage.adpater;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 首页各频道的页面。Unlike moudlebase.BaseFragmentAdapter it keeps no page by its position: an
 * edit of the channels reorders the pages, and a position-keyed adapter would bring back the old
 * page at each place.
 */
public class HomeViewPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;

    public HomeViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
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

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
