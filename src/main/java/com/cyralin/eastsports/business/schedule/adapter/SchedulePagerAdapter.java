/*
 * Adds nothing to BaseFragmentAdapter; it passes the fragment manager and the page list straight
 * through.
 */
package com.cyralin.eastsports.business.schedule.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cyralin.eastsports.moudlebase.BaseFragmentAdapter;

import java.util.List;

/**
 * 赛事详情的页（赛程、新闻）
 */
public class SchedulePagerAdapter extends BaseFragmentAdapter {
    public SchedulePagerAdapter(FragmentManager manager, List<? extends Fragment> fragments) {
        super(manager, fragments);
    }
}
