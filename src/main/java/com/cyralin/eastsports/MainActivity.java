/*
 * Hosts four tab pages in one content frame and shows one at a time by hiding the others. addTab
 * builds each page and its radio button; tab clicks, selectTab and a broadcast all end in showTab,
 * which records currentTab. After a re-creation, pages the fragment manager restored are found by
 * their key and reused in place of the new instances. The activity also sets the app-launched
 * flag, forwards a push-opened start to the news detail page, and writes the homepage caches to
 * disk when it is destroyed.
 */
package com.cyralin.eastsports;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyralin.eastsports.business.homepage.view.activity.PrimaryNewsDetailActivity;
import com.cyralin.eastsports.business.homepage.model.cache.HomepageCacheUtils;
import com.cyralin.eastsports.business.homepage.view.fragment.HomepageFragment;
import com.cyralin.eastsports.business.me.view.MeFragment;
import com.cyralin.eastsports.business.schedule.view.ScheduleFragment;
import com.cyralin.eastsports.findings.ui.fragment.FindingsFragment;
import com.cyralin.eastsports.moudlebase.base.BaseActivity;
import com.cyralin.eastsports.moudlebase.base.BaseTabFragment;
import com.cyralin.eastsports.moudlebase.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面：底部标签切换首页、赛程、发现、我的；每个标签的页面随其功能加入
 */
@Route(path = "/app/mainac")
public class MainActivity extends BaseActivity {
    /**
     * Tab keys double as fragment tags in the fragment manager, which is how a restored page is
     * found again.
     */
    public static final String TAB_HOME = "home";
    public static final String TAB_SCHEDULE = "schedule";
    public static final String TAB_FINDINGS = "findings";
    public static final String TAB_ME = "me";

    /**
     * tabKeys, tabs and the buttons in tabBar stay parallel: index i in each belongs to the same
     * tab, in the order addTab was called.
     */
    private final List<String> tabKeys = new ArrayList<>();
    private final List<Fragment> tabs = new ArrayList<>();
    private RadioGroup tabBar;
    /**
     * -1 until the first showTab; while it is -1, showTab hides every page that is already added
     * rather than just one.
     */
    private int currentTab = -1;

    /**
     * Other pages ask for a tab with this broadcast: showTag "showSaiShi" (matches) and "showData"
     * (match data) both open the schedule tab.
     */
    private final BroadcastReceiver showChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String showTag = intent.getStringExtra("showTag");
            if ("showSaiShi".equals(showTag) || "showData".equals(showTag)) {
                selectTab(TAB_SCHEDULE);
            }
        }
    };

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        // Set before the tabs are built, so AppStatusChecker reports the app as running from here
        // on; nothing in this class sets it back.
        AppConfig.isAppLaunched = true;
        tabBar = (RadioGroup) findViewById(R.id.rg_main_tabs);
        addTab(TAB_HOME, R.string.tab_home, new HomepageFragment());
        addTab(TAB_SCHEDULE, R.string.tab_schedule, new ScheduleFragment());
        addTab(TAB_FINDINGS, R.string.tab_findings, new FindingsFragment());
        addTab(TAB_ME, R.string.tab_me, new MeFragment());
        // Registered here and unregistered in onDestroy, so a tab request arrives only while this
        // activity lives.
        registerReceiver(showChangeReceiver, new IntentFilter("mainActivityShowChange"));
        // The home tab shows first; selectTab also checks its radio button so the bar matches the
        // page.
        selectTab(tabKeys.get(0));
        // A push opened before the app ran (IntentTag 1) opens its news once the main screen is up.
        if (savedInstanceState == null && getIntent().getIntExtra("IntentTag", 0) == 1) {
            // All extras of the launch intent go along, so the push fields AppLauncher put there
            // reach the detail page.
            startActivity(new Intent(this, PrimaryNewsDetailActivity.class).putExtras(getIntent()));
        }
    }

    private void addTab(String key, int title, Fragment page) {
        // After a re-creation the old page is already in the fragment manager under this key;
        // using it instead of the fresh page keeps two copies out of the frame.
        Fragment restored = getSupportFragmentManager().findFragmentByTag(key);
        // Taken before the add, so each click listener keeps its own tab's position: home gets 0,
        // me gets 3.
        final int index = tabs.size();
        tabKeys.add(key);
        tabs.add(restored != null ? restored : page);
        RadioButton button = new RadioButton(this);
        // A null drawable removes the radio circle so only the title shows.
        button.setButtonDrawable(null);
        button.setGravity(Gravity.CENTER);
        button.setText(title);
        button.setTextColor(getResources().getColorStateList(R.color.main_tab_text));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClicked(index);
            }
        });
        // Width 0 with weight 1 gives each of the four buttons an equal share of the bar.
        tabBar.addView(button, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1));
    }

    /** A tab chosen again while it shows refreshes its page, once the page has loaded. */
    private void onTabClicked(int index) {
        Fragment page = tabs.get(index);
        // A click has already checked the button, so only the page needs switching.
        if (index != currentTab) {
            showTab(index);
        } else if (page instanceof BaseTabFragment && ((BaseTabFragment) page).isLoaded()) {
            ((BaseTabFragment) page).refresh();
        }
    }

    /** Selects the tab with this key; a tab that has not joined the app yet is ignored. */
    public void selectTab(String key) {
        // Gives -1 for a key that addTab never added.
        int index = tabKeys.indexOf(key);
        if (index >= 0) {
            ((RadioButton) tabBar.getChildAt(index)).setChecked(true);
            showTab(index);
        }
    }

    private void showTab(int index) {
        // A repeated request for the tab on screen does nothing, so the broadcast can arrive while
        // the schedule tab is open.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(tabs.get(currentTab));
        } else {
            // With no tab shown yet, any pages the fragment manager restored may all be visible,
            // so each added one is hidden.
            for (Fragment tab : tabs) {
                if (tab.isAdded()) {
                    transaction.hide(tab);
                }
            }
        }
        Fragment page = tabs.get(index);
        if (page.isAdded()) {
            transaction.show(page);
        } else {
            // A page's first showing adds it under its key, the tag addTab looks up after a
            // re-creation.
            transaction.add(R.id.fl_main_content, page, tabKeys.get(index));
        }
        // Allowing state loss lets a broadcast switch tabs even after the activity state was
        // saved; such a switch is not kept if the activity is re-created.
        transaction.commitAllowingStateLoss();
        currentTab = index;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initContentView.
        unregisterReceiver(showChangeReceiver);
        // The feeds and articles kept in memory go to disk, for a later start whose server fails.
        HomepageCacheUtils.storeNews();
        HomepageCacheUtils.storeNewsDetailDocument();
        super.onDestroy();
    }
}
