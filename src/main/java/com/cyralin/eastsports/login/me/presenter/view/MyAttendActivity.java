/*
 * Hosts two followed-item pages, experts then teams, in a ViewPager with tabs. setupWithViewPager
 * builds the tabs from the adapter, and the two titles are then set by index. The order of the
 * fragment list and the tab indices must therefore match. Activity results are forwarded to every
 * fragment the manager holds.
 */
package com.cyralin.eastsports.login.me.presenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.cyralin.eastsports.login.AppResources;
import com.cyralin.eastsports.moudlebase.BaseFragmentAdapter;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.moudlebase.base.BaseFragment;

import java.util.Arrays;

/**
 * 我的关注：关注的专家、关注的球队两页
 */
public class MyAttendActivity extends BaseAppActivity {
    @Override
    protected int getLayoutId() {
        return AppResources.layout.ac_my_attend;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        setTitleText(getString(AppResources.string.my_attend));
        ViewPager pager = (ViewPager) findViewById(AppResources.id.view_pager);
        // Index 0 is the experts page and index 1 the teams page; the tab titles below rely on
        // this order.
        pager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(),
                Arrays.<BaseFragment>asList(new MyAttendExpertFragment(), new MyAttendTeamFragment())));
        TabLayout tabs = (TabLayout) findViewById(AppResources.id.tab_layout);
        // Must follow setAdapter so the two tabs exist before getTabAt.
        tabs.setupWithViewPager(pager);
        // getTabAt returns null past the tab count; with two pages only indices 0 and 1 exist.
        tabs.getTabAt(0).setText(AppResources.string.my_expert);
        tabs.getTabAt(1).setText(AppResources.string.my_team);
    }

    /** The pages open screens through this activity (ARouter), so their results come here first. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each fragment receives every result, whatever the request code, so each page must filter
        // by requestCode itself.
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }
}
