/*
 * Shows one team's detail screen, with its name, its icon, a follow label and a tabbed pager of
 * team fragments. initContentView reads teamData and subscribed, which getBundleExtras fills from
 * the launch extras, and then asks the presenter for the followed-team list. handleDyTeamsSuccess
 * recomputes the follow state from that list by matching ids. Tapping the label either sends a
 * follow or unfollow request through the presenter or, when logged out, opens the login page for a
 * result and retries the toggle in onActivityResult. subscribeToggled tracks the net change of
 * confirmed toggles, and finish turns it into the result for the caller.
 */
package com.cyralin.eastsports.dynamicmodule.dynamic.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyralin.eastsports.commen.util.ImageLoader;
import com.cyralin.eastsports.dynamicmodule.R;
import com.cyralin.eastsports.dynamicmodule.dynamic.presenter.TeamSubscribeContract;
import com.cyralin.eastsports.dynamicmodule.dynamic.presenter.TeamSubscribePresenter;
import com.cyralin.eastsports.dynamicmodule.dynamic.bean.SubcribeBean;
import com.cyralin.eastsports.dynamicmodule.dynamic.bean.TeamTab;
import com.cyralin.eastsports.dynamicmodule.dynamic.view.fragment.TeamDynamicFragment;
import com.cyralin.eastsports.dynamicmodule.dynamic.view.fragment.TeamScheduleFragment;
import com.cyralin.eastsports.dynamicmodule.dynamic.view.fragment.TeamVideoFragment;
import com.cyralin.eastsports.loginmanager.LoginManager;
import com.cyralin.eastsports.loginmanager.ToastUtil;
import com.cyralin.eastsports.moudlebase.base.BaseAppDarkModeActivity;
import com.cyralin.eastsports.moudlebase.analytics.Analytics;
import com.cyralin.eastsports.schedulemodule.guide.adapter.LabelPagerAdapter;
import com.cyralin.eastsports.newsmodule.homepage.view.view.TouchFilterLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class DynamicTeamDetailActivity extends BaseAppDarkModeActivity implements View.OnClickListener, TeamSubscribeContract.TeamSubscribeView {

    private TouchFilterLayout backLayout2;
    private TextView subscribeText;
    /**
     * Starts from the launch extras and is overwritten by every loadTeams result. It drives both
     * the label text and the status that toggleSubscribe sends.
     */
    private boolean subscribed = false;
    private ImageView teamIcon;
    private TextView teamNameText;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * Holds one fragment per entry of tabs, in the same order, and is rebuilt by initViewPager.
     */
    private List<Fragment> fragments;
    private List<TeamTab> tabs;
    private LabelPagerAdapter pagerAdapter;
    private TeamSubscribePresenter presenter;
    /**
     * Stays null when the extras lack the "subcribeDataBean" entry. In that case no tabs are
     * built, toggleSubscribe sends nothing and no list entry can match.
     */
    private SubcribeBean.DataBean teamData;
    /**
     * Extra key that getBundleExtras reads for the initial follow state.
     */
    public static final String KEY_HAS_SUBCRIBED = "hasSubcribed";
    //更改过关注后
    private boolean subscribeToggled;

    /**
     * Passed to the login route and matched in onActivityResult to resume the toggle.
     */
    public static final int REQUEST_CODE_LOGIN_TO_SUBCRIBE = 1006;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_team_detail;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        super.initContentView(savedInstanceState);
        // Must run before presenter.loadTeams and initTabs below, because it creates the presenter
        // and the tab list they use.
        initData();
        backLayout2 = (TouchFilterLayout) findViewById(R.id.layout_back);
        subscribeText = (TextView) findViewById(R.id.txt_subcribe);
        teamIcon = (ImageView) findViewById(R.id.img_teamIcon);
        teamNameText = (TextView) findViewById(R.id.txt_teamName);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        backLayout2.setOnClickListener(this);
        subscribeText.setOnClickListener(this);
        if (teamData != null) {
            teamNameText.setText(teamData.getName());
            ImageLoader.loadImageWithPlaceholder(this, teamIcon, teamData.getIco(), R.drawable.icon_default_team);
        }
        // Gives a first label from the extras. The label is replaced once handleDyTeamsSuccess
        // returns.
        if (subscribed) {
            subscribeText.setText(R.string.txt_dynamic_detail_title_hasSubcribe);
        } else {
            subscribeText.setText(R.string.txt_dynamic_detail_title_to_add);
        }
        presenter.loadTeams();

        // Every fragment receives teamData in its arguments, so tabs and pager are only built when
        // team data exists.
        if (teamData != null)
            initTabs();
    }

    private void initData() {
        fragments = new ArrayList<>();
        tabs = TeamTab.defaultTabs();
        presenter = new TeamSubscribePresenter(this);
    }

    @Override protected void getBundleExtras(Bundle bundle) {
        teamData = (SubcribeBean.DataBean) bundle.getSerializable("subcribeDataBean");
        subscribed = bundle.getBoolean(KEY_HAS_SUBCRIBED);
    }

    private void initIndicator() {
        if (tabs == null || tabs.size() == 0) return;
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the indicator's width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // A null tab yields a title view with no text and no click handler, so the count
                // still matches the pager.
                final TeamTab tab = tabs.get(index);
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView titleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView(context);
                if (tab != null) {
                    final int titleRes = tab.getTitleRes();
                    titleView.setNormalColor(Color.GRAY);
                    titleView.setSelectedColor(Color.RED);
                    titleView.setText(titleRes);
                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (viewPager != null) {
                                // Passing false jumps straight to the page without a smooth
                                // scroll.
                                viewPager.setCurrentItem(index, false);
                            }
                            //以下代码用于点击事件上报
                            if (titleRes == R.string.dynamic_detail_topic_dynamic) {
                                //动态点击
                                Analytics.onEvent("6.6", "", "");
                            } else if (titleRes == R.string.dynamic_detail_topic_schedule) {
                                //赛程点击
                                Analytics.onEvent("6.7", "", "");
                            }
                        }
                    });
                }
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(Color.RED);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    private void initViewPager() {
        if (tabs == null || tabs.size() == 0) return;
        fragments.clear();
        for (int i = 0; i < tabs.size(); i++) {
            TeamTab tab = tabs.get(i);
            // Serves as the fallback for a null tab or an unlisted type. Types 1 and 4 both map to
            // TeamDynamicFragment, for example, and type 3 maps to TeamVideoFragment.
            Fragment fragment = new TeamDynamicFragment();
            if (tab != null) {
                switch (tab.getType()) {
                    case 1:
                        fragment = new TeamDynamicFragment();
                        break;
                    case 2:
                        fragment = new TeamScheduleFragment();
                        break;
                    case 3:
                        fragment = new TeamVideoFragment();
                        break;
                    case 4:
                        fragment = new TeamDynamicFragment();
                        break;
                }
            }
            Bundle bundle = new Bundle();
            // Each fragment gets the same team under the same key that the activity itself read
            // from its extras.
            bundle.putSerializable("subcribeDataBean", teamData);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        pagerAdapter = new LabelPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override public void onPageSelected(int position) {
            }
            @Override public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private void initTabs() {
        initIndicator();
        initViewPager();
        // Bound after both the navigator and the adapter are set, so that swipes move the
        // indicator and taps on a title move the pager.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.layout_back) {
            finish();
        } else if (viewId == R.id.txt_subcribe) {
            // Reported before the login check, so the tap is counted whether or not the user is
            // logged in.
            Analytics.onEvent("6.5", "", "");
            if (LoginManager.getInstance().isLogin()) {
                toggleSubscribe();
            } else {
                openLoginPage();
            }
        }
    }

    private void openLoginPage() {
        // Started for a result so that onActivityResult can finish the follow once login succeeds.
        ARouter.getInstance().build("/login/loginac").navigation(this, REQUEST_CODE_LOGIN_TO_SUBCRIBE);
    }

    /**
     * 关注、取消关注切换
     */
    private void toggleSubscribe() {
        // "1" follows and "0" unfollows, chosen from the current state. subscribed is not changed
        // here; it is updated after success and refreshed by loadTeams.
        String status = "1";
        if (subscribed) {
            status = "0";
        }
        // Without team data there is no id to send, so the tap does nothing.
        if (teamData != null) {
            presenter.subscribeTeam(teamData.getId(), status);
        }
    }

    @Override
    public void handleSubcribeTeamSuccess(String status) {
        // Records the confirmed state, then reloads the followed list so the label matches the
        // server.
        boolean nowSubscribed = !"0".equalsIgnoreCase(status);
        // Flips subscribeToggled only on a real change. Starting unfollowed, a "1" success flips
        // it to true and a later "0" success flips it back to false. A success that repeats the
        // current state leaves both fields unchanged.
        if (subscribed != nowSubscribed) {
            subscribed = nowSubscribed;
            subscribeToggled = !subscribeToggled;
        }
        presenter.loadTeams();
        // Only "0" counts as an unfollow here. Any other status shows the follow success text.
        if ("0".equalsIgnoreCase(status)) {
            ToastUtil.show(R.string.txt_cancle_dy_success);
        } else {
            ToastUtil.show(R.string.txt_dy_success);
        }
    }

    @Override
    public void handleSubcribeTeamError(String teamId, String msg) {
        // Picks the unfollow error text when msg is "0" and otherwise shows the follow error text.
        // The teamId argument is not used.
        if ("0".equalsIgnoreCase(msg)) {
            ToastUtil.show(R.string.txt_cancle_dy_error);
        } else {
            ToastUtil.show(R.string.txt_dy_error);
        }
    }

    @Override public void handleDyTeamsSuccess(SubcribeBean subcribeBean) {
        // Reset first, so a null bean, an empty list or a list without this team's id leaves the
        // team shown as not followed.
        subscribed = false;
        if (subcribeBean != null) {
            List<SubcribeBean.DataBean> subcribeList = subcribeBean.getData();
            if (subcribeList != null && subcribeList.size() > 0) {
                for (SubcribeBean.DataBean subcribeBeanData : subcribeList) {
                    // Any entry whose id equals this team's id marks the team as followed. Later
                    // entries cannot clear that.
                    if (teamData != null && subcribeBeanData != null && subcribeBeanData.getId().equals(teamData.getId())){
                        subscribed = true;
                    }
                }
            }
        }
        // Repeats the label choice from initContentView so that the text always reflects the
        // latest server list.
        if (subscribed) {
            subscribeText.setText(R.string.txt_dynamic_detail_title_hasSubcribe);
        } else {
            subscribeText.setText(R.string.txt_dynamic_detail_title_to_add);
        }
    }

    @Override public void handleDyTeamsError(String msg) {
        // Shows the presenter's message as is, and the current label stays unchanged.
        ToastUtil.show(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_LOGIN_TO_SUBCRIBE:
                //登录关注
                if (resultCode == Activity.RESULT_OK && LoginManager.getInstance().isLogin()) {
                    toggleSubscribe();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override public void finish() {
        // The caller gets RESULT_OK only after an odd number of confirmed toggles. Otherwise the
        // result stays at the default RESULT_CANCELED.
        if (subscribeToggled) {
            // Must be set before super.finish() so the result is delivered to the caller with the
            // closing activity.
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }
}
