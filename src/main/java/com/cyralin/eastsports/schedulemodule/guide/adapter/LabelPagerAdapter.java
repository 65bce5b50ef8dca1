/*
 * Adds nothing to BaseFragmentAdapter: the FragmentManager and fragment list go straight to its
 * constructor, so the pages and their order are exactly the list passed in.
 */
package com.cyralin.eastsports.schedulemodule.guide.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cyralin.eastsports.moudlebase.BaseFragmentAdapter;

import java.util.List;

/**
 * 引导页的球队页（篮球、足球）
 */
public class LabelPagerAdapter extends BaseFragmentAdapter {
    public LabelPagerAdapter(FragmentManager manager, List<? extends Fragment> fragments) {
        super(manager, fragments);
    }
}
