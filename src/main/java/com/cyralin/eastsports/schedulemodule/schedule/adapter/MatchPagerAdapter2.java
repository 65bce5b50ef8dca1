/*
 * Pager adapter for the live room's pages; it only forwards the fragment manager and the fragment
 * list to BaseFragmentAdapter and adds nothing of its own.
 */
package com.cyralin.eastsports.schedulemodule.schedule.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cyralin.eastsports.moudlebase.BaseFragmentAdapter;

import java.util.List;

/**
 * 直播间各页
 */
public class MatchPagerAdapter2 extends BaseFragmentAdapter {
    public MatchPagerAdapter2(FragmentManager manager, List<? extends Fragment> fragments) {
        super(manager, fragments);
    }
}
