/*
 * Shows one match on a single screen. The launch extras give a match id and an optional
 * MatchInfoBean; MatchPresenter fetches the full match, and its callbacks into this MatchDataView
 * fill the header, build one fragment per tab in a ViewPager driven by a MagicIndicator, and
 * request each side's praise count. matchInfo, matchState and the fragments list are shared by the
 * render code, the tab and touch handlers, the ACTION_DATA_UPDATE score receiver, and the
 * live-source and sharing paths. initContentView reads matchId and matchInfo, which only
 * getBundleExtras sets, and the presenter must exist before any request is sent. Several handlers
 * find the comment page as the second-to-last fragment.
 */
package com.cyralin.eastsports.schedulemodule.schedule.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyralin.eastsports.commen.utils.Logger;
import com.cyralin.eastsports.loginmanager.DeviceInfo;
import com.cyralin.eastsports.loginmanager.SpUtils;
import com.cyralin.eastsports.moudlebase.analytics.Analytics;
import com.cyralin.eastsports.moudlebase.base.BaseAppDarkModeActivity;
import com.cyralin.eastsports.moudlebase.bean.MatchInfoBean;
import com.cyralin.eastsports.moudlebase.bean.MatchInfoBean.LiveStramBean;
import com.cyralin.eastsports.moudlebase.bean.MatchInfoBean.LiveStreamListBean;
import com.cyralin.eastsports.moudlebase.bean.ZhiBoInfoBean;
import com.cyralin.eastsports.moudlebase.bean.ZhiboInfozhBean;
import com.cyralin.eastsports.moudlebase.config.AppConfig;
import com.cyralin.eastsports.moudlebase.statistics.StatisticsReporter;
import com.cyralin.eastsports.moudlebase.router.MatchJumper;
import com.cyralin.eastsports.moudlebase.share.dialog.ShareDialog;
import com.cyralin.eastsports.moudlebase.util.ActivityExitHelper;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.MatchDetailBean;
import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.schedulemodule.helper.widget.PraiseProportionView;
import com.cyralin.eastsports.schedulemodule.schedule.adapter.LiveSourceAdapter;
import com.cyralin.eastsports.schedulemodule.schedule.adapter.MatchPagerAdapter2;
import com.cyralin.eastsports.schedulemodule.schedule.bean.DianZanNumberBean;
import com.cyralin.eastsports.schedulemodule.schedule.bean.MatchTabBean;
import com.cyralin.eastsports.schedulemodule.schedule.bean.MatchZhiBoBean;
import com.cyralin.eastsports.schedulemodule.schedule.presenter.MatchLiveContract.MatchDataView;
import com.cyralin.eastsports.schedulemodule.schedule.presenter.MatchPresenter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import fm.jiecao.jcvideoplayer_lib.ChannelBean;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.LiveAddressResolver;
import fm.jiecao.jcvideoplayer_lib.customplayer.LiveVideoPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

@Route(path = "/sports/matchliveac")
public class MatchLiveActivity extends BaseAppDarkModeActivity implements View.OnClickListener, MatchDataView {
    /**
     * Extra keys read in getBundleExtras; a non-empty id under KEY_MATCH_ID takes precedence over
     * the id inside the MatchInfoBean under KEY_MATCH_INFO.
     */
    public static final String KEY_MATCH_ID = "matchID";
    public static final String KEY_MATCH_INFO = "matchInfo";
    public static final String KEY_IS_SHOW_LOTTERY = "isShowLottery";
    public static final String KEY_FROM_PUSH = "from_push";
    /**
     * Broadcast action the data receiver listens for; the score changes only when the intent
     * carries a MatchZhiBoBean.DataBean under matchZhiBoDataBean.
     */
    public static final String ACTION_DATA_UPDATE = "currentDataUpdate";
    /**
     * Request code that onActivityResult treats as the return from a custom stream screen, whose
     * result holds a liveSteam list of ZhiBoInfoBean.
     */
    public static final int DEFINE_STREAM_REQUEST_CODE = 9527;
    public static final String KEY_IS_SHOW_JIJIN = "isShowJiJin";
    /**
     * Request code that, together with RESULT_OK, makes onActivityResult open the live match and
     * set the receive_order preference to true.
     */
    public static final int ORDER_RESULT = 1810;
    private MatchPresenter matchPresenter;
    private String matchId;
    private MatchInfoBean matchInfo;
    private MagicIndicator magicIndicator;
    /**
     * Holds -1, 0 or 1 as parsed from getIsmatched in renderMatchInfo, which the code's own
     * comments mark as not started, live and over. It holds 2 when parsing fails, and the data
     * receiver can also move it to 1.
     */
    private int matchState;
    private LinearLayout matchStateLayout;
    private TextView matchStateButton;
    private ViewPager viewPager;
    private boolean showLottery = false;
    /**
     * Latest counts from handlePraiseNum for the left and right praise slots. Both are passed to
     * setProportion together, so an update to one side redraws the bar with the other side's last
     * known value.
     */
    private int homePraiseCount = 0;
    private int visitPraiseCount = 0;
    private LinearLayout praiseHomeLayout;
    private TextView homePraiseText;
    private LinearLayout praiseVisitLayout;
    private TextView visitPraiseText;
    private PraiseProportionView praiseProportionView;
    private LinearLayout headerLayout;
    /**
     * Pages in tab order, rebuilt by setupViewPager. The tab click, page change, touch and finish
     * code look up the second-to-last entry as the comment page and act on it only when it really
     * is a CommentFragment.
     */
    List<Fragment> fragments = new ArrayList<>();
    private RelativeLayout videoSourceLayout;
    private RecyclerView videoSourceRecycler;
    private LiveSourceAdapter liveSourceAdapter;
    /**
     * Set in loadTabItems when getHasjijin or getHasluxiang is "1", then passed to
     * MatchTabBean.buildTabs.
     */
    boolean hasExtraChannel = false;
    private BroadcastReceiver liveDataReceiver;
    private TextView scoreText;
    private TextView homeTeamName, visitTeamName;
    private ImageView homeLogo, visitLogo;
    private ShareDialog shareDialog;
    private TextView matchNameText;
    private ImageView arrowIcon;
    private List<MatchTabBean> tabItems;
    private TextView sportsNameText;
    private RelativeLayout teamLayout;
    private LinearLayout homeTeamLayout, visitTeamLayout;
    boolean hasData = false;//是否有事件赛况
    boolean hasLive = false;//是否有视频
    private boolean hasPlan = false;//是否有方案

    /**
     * Read from the from_push extra and used only together with hasPlan to open the last tab
     * first. isFromPush below comes from a different key and is used only in finish.
     */
    private boolean fromPush = false;

    private boolean isFromPush = false;//是否是来自推送的跳转

    /**
     * Sets up a full-screen layout, finds and wires the views, registers the score receiver and
     * asks the presenter for match info. Rendering waits for handleMatchInfo.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        // Content is laid out behind the status bar. The header is padded by the status bar height
        // further down so its views stay visible.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // setStatusBarColor exists from API 21 on, so older devices keep the theme's bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // Must run before the match info request at the end of this method and before any praise
        // request.
        initPresenter();

        teamLayout = (RelativeLayout) findViewById(R.id.rl_team);
        sportsNameText = (TextView) findViewById(R.id.tv_sports_name);

        headerLayout = (LinearLayout) findViewById(R.id.layout_header);
        headerLayout.setPadding(0, DeviceInfo.getStatusBarHeight(), 0, 0);

        // The header background comes from the intent's matchInfo only; a matchInfo fetched later
        // does not change it.
        if (matchInfo != null) {
            setHeaderBackground(matchInfo.getTplv001());
        }

        LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_back);
        LinearLayout shareLayout = (LinearLayout) findViewById(R.id.layout_share);
        homeLogo = (ImageView) findViewById(R.id.icon_home_team);
        homePraiseText = (TextView) findViewById(R.id.txt_praise_home_num);
        scoreText = (TextView) findViewById(R.id.txt_score);
        scoreText.setSelected(true);

        visitLogo = (ImageView) findViewById(R.id.icon_visit_team);
        visitPraiseText = (TextView) findViewById(R.id.txt_praise_visit_num);
        matchStateButton = (TextView) findViewById(R.id.btn_match_state);
        matchStateLayout = (LinearLayout) findViewById(R.id.layout_match_state);
        arrowIcon = (ImageView) findViewById(R.id.iv_arrow);
        praiseHomeLayout = (LinearLayout) findViewById(R.id.layout_praise_home);
        praiseVisitLayout = (LinearLayout) findViewById(R.id.layout_praise_visit);
        praiseProportionView = (PraiseProportionView) findViewById(R.id.praiseProportionView);
        // Both counts are still 0 here; the bar is redrawn as praise responses arrive.
        praiseProportionView.setProportion(homePraiseCount, visitPraiseCount);

        videoSourceLayout = (RelativeLayout) findViewById(R.id.layout_videoSource);
        videoSourceRecycler = (RecyclerView) findViewById(R.id.recyclerview_videoSource);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        videoSourceRecycler.setLayoutManager(linearLayoutManager);

        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        homeTeamName = (TextView) findViewById(R.id.tv_home_team_name);
        visitTeamName = (TextView) findViewById(R.id.tv_visit_team_name);

        matchNameText = (TextView) findViewById(R.id.tv_match_name);

        TextView cancleBtn = (TextView) findViewById(R.id.txt_cancle);
        cancleBtn.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        praiseHomeLayout.setOnClickListener(this);
        praiseVisitLayout.setOnClickListener(this);

        homeTeamLayout = (LinearLayout) findViewById(R.id.layout_homeTeam);
        visitTeamLayout = (LinearLayout) findViewById(R.id.layout_visitTeam);

        homeTeamLayout.setOnClickListener(this);
        visitTeamLayout.setOnClickListener(this);

        matchStateLayout.setOnClickListener(this);

        // Registered before the match request is sent; onDestroy unregisters it.
        registerDataReceiver();

        MobclickAgent.onEvent(this, "Live");
        // Without a match id (from the intent or its matchInfo) nothing is requested and nothing
        // is rendered.
        if (!TextUtils.isEmpty(matchId)) {
            matchPresenter.requestMatchInfo(matchId);
        }
    }


    /**
     * Fills the header from matchInfo and rebuilds the tabs. handleMatchInfo calls it whenever
     * matchInfo is non-null, including when the response carried no data and the intent's
     * matchInfo is kept.
     */
    private void renderMatchInfo() {
        // 2 is the fallback when getIsmatched is null or not numeric. No state branch below
        // matches 2, so the state button keeps its layout look and tabs are built for type 2.
        matchState = 2;
        try {
            matchState = Integer.parseInt(matchInfo.getIsmatched());
        } catch (Exception e) {
            e.printStackTrace();
        }

        matchNameText.setText(matchInfo.getTitle02());
        // Tabs are built for every sport type; for a sport type other than "0" or "1", only the
        // title and the tabs are filled.
        initTabs(matchState);

        // Sport type "0" shows two teams with score and praise. "1" hides the team row and praise
        // views and shows the event title instead.
        if ("0".equals(matchInfo.getSport_type())) {
            // When getSaishi is "nba", the left slot holds the visiting team. The score, praise
            // requests, praise clicks and the receiver apply the same swap, so every slot stays
            // aligned with the name shown.
            if ("nba".equals(matchInfo.getSaishi())) {
                //如果是nba的比赛对换主客队
                homeTeamName.setText(matchInfo.getVisit_team());
                visitTeamName.setText(matchInfo.getHome_team());
                com.bumptech.glide.Glide.with(this).load(matchInfo.getHome_logoname()).centerCrop().into(visitLogo);
                com.bumptech.glide.Glide.with(this).load(matchInfo.getVisit_logoname()).centerCrop().into(homeLogo);
            } else {
                homeTeamName.setText(matchInfo.getHome_team());
                visitTeamName.setText(matchInfo.getVisit_team());
                com.bumptech.glide.Glide.with(this).load(matchInfo.getHome_logoname()).centerCrop().into(homeLogo);
                com.bumptech.glide.Glide.with(this).load(matchInfo.getVisit_logoname()).centerCrop().into(visitLogo);
            }

            // Not started: the score area shows a large VS instead of numbers.
            if (matchState == -1) {
                scoreText.setTextSize(40f);
                scoreText.setText("VS");
            } else {
                if ("nba".equals(matchInfo.getSaishi())) {
                    //如果是nba的比赛对换主客队
                    scoreText.setText(matchInfo.getVisit_score() + " ：" + matchInfo.getHome_score());
                } else {
                    scoreText.setText(matchInfo.getHome_score() + " ：" + matchInfo.getVisit_score());
                }
            }
            //比赛未开始
            if (matchState == -1) {
                matchStateLayout.setEnabled(true);
                matchStateButton.setText("视频直播");
                arrowIcon.setVisibility(View.VISIBLE);
            } else if (matchState == 0) {//直播中
                matchStateLayout.setEnabled(true);
                matchStateButton.setText("视频直播");
                arrowIcon.setVisibility(View.VISIBLE);
            } else if (matchState == 1) {//比赛结束
                // Finished: the arrow is hidden, the button turns grey on a transparent
                // background, and the layout is disabled, so the live-source panel cannot be
                // opened from it.
                arrowIcon.setVisibility(View.GONE);
                matchStateButton.setText(getString(R.string.match_state_over));
                matchStateLayout.setBackgroundColor(Color.parseColor("#00000000"));
                matchStateButton.setTextColor(Color.parseColor("#999999"));
                matchStateLayout.setEnabled(false);
            }
            // requestPraiseData is called only from this branch.
            requestPraiseData();
        } else if ("1".equals(matchInfo.getSport_type())) {
            // Single-event layout: the team row is hidden and every praise view is made INVISIBLE,
            // so each keeps its space.
            teamLayout.setVisibility(View.GONE);
            sportsNameText.setVisibility(View.VISIBLE);
            sportsNameText.setText(matchInfo.getTitle());
            //不显示点赞
            praiseProportionView.setVisibility(View.INVISIBLE);
            praiseHomeLayout.setVisibility(View.INVISIBLE);
            homePraiseText.setVisibility(View.INVISIBLE);
            praiseVisitLayout.setVisibility(View.INVISIBLE);
            visitPraiseText.setVisibility(View.INVISIBLE);

            // Not started and live are treated alike here; the score text is not touched for this
            // sport type.
            if (matchState == 0 || matchState == -1) {
                matchStateLayout.setEnabled(true);
                matchStateButton.setText("视频直播");
                arrowIcon.setVisibility(View.VISIBLE);
            } else if (matchState == 1) {
                arrowIcon.setVisibility(View.GONE);
                matchStateButton.setText(getString(R.string.match_state_over));
                matchStateLayout.setBackgroundColor(Color.parseColor("#00000000"));
                matchStateButton.setTextColor(Color.parseColor("#999999"));
                matchStateLayout.setEnabled(false);
            }
        }
    }

    /**
     * Reads the launch extras. The two push flags come from different keys: from_push (fromPush)
     * picks the default tab, and isFromPush decides whether finish also calls
     * ActivityExitHelper.exitAll.
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {
        matchId = bundle.getString(KEY_MATCH_ID);
        matchInfo = (MatchInfoBean) bundle.getSerializable(KEY_MATCH_INFO);
        // Schedule rows and the booking notification send only the matchInfo.
        if (TextUtils.isEmpty(matchId) && matchInfo != null) {
            matchId = matchInfo.getMatchid();
        }
        showLottery = bundle.getBoolean(KEY_IS_SHOW_LOTTERY, false);
        fromPush = bundle.getBoolean(KEY_FROM_PUSH, false);
        isFromPush = bundle.getBoolean("isFromPush", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_live;
    }

    /**
     * The presenter gets this activity as its MatchDataView, so its responses come back through
     * the handle* methods.
     */
    private void initPresenter() {
        matchPresenter = new MatchPresenter(this);
    }

    /**
     * 加载tab类型
     *
     * @param tabType 比赛状态
     */
    private void loadTabItems(final int tabType) {

        // With no matchInfo, the has* flags keep their previous values, which start as false.
        if (matchInfo != null) {
            String hasjijin = matchInfo.getHasjijin();
            String hasluxiang = matchInfo.getHasluxiang();
            // Each flag is true only for the exact string "1".
            hasData = "1".equals(matchInfo.getHasdata());
            hasLive = "1".equals(matchInfo.getHaslive());
            hasPlan = "1".equals(matchInfo.getHasplan());
            if (("1".equals(hasjijin) || "1".equals(hasluxiang))) {
                hasExtraChannel = true;
            } else {
                hasExtraChannel = false;
            }
        }
        // buildTabs decides which tabs exist and in what order from the state and the four flags.
        // The indexes used later (last, second-to-last, third-to-last) depend on that order.
        tabItems = MatchTabBean.buildTabs(tabType, hasData, hasLive, hasExtraChannel, hasPlan);

        // With no tabs, the indicator gets no navigator, and setupViewPager also returns early.
        if (null != tabItems && tabItems.size() > 0) {
            // Only the first tab's page is tracked here; later tabs are tracked when their title
            // is clicked.
            Analytics.trackPage(tabItems.get(0).getType());//初始化默认上报第一个tab的埋点
            CommonNavigator navigator = new CommonNavigator(this);
            // With fewer than five tabs, adjust mode spreads the titles across the bar width; with
            // five or more, they keep their natural width and scroll.
            if (tabItems.size() < 5) {
                navigator.setAdjustMode(true);
            } else {
                navigator.setAdjustMode(false);
            }

            navigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return tabItems.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int position) {
                    final MatchTabBean tab = tabItems.get(position);
                    ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                    int titleRes = tab.getTitleRes();
                    final String title = getString(titleRes);
                    // A tab whose title resolves to empty gets a blank title view with no colors
                    // and no click listener.
                    if (tab == null || TextUtils.isEmpty(title)) {
                        return titleView;
                    }
                    titleView.setNormalColor(Color.GRAY);
                    titleView.setSelectedColor(Color.RED);
                    titleView.setText(title);
                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (viewPager != null) {
                                //友盟埋点
                                MobclickAgent.onEvent(MatchLiveActivity.this, "", "");
                                //埋点
                                Analytics.trackPage(tab.getType());
                                // tabType is the match state passed to initTabs, so this runs for
                                // not-started (-1) and live (0) matches. If the second-to-last
                                // page is a CommentFragment with its input showing, the keyboard
                                // is hidden before the page switches.
                                if (tabType < 1) {
                                    Fragment fragment = fragments.get(fragments.size() - 2);
                                    if (fragment != null && (fragment instanceof CommentFragment) && ((CommentFragment) fragment).isInputVisible()) {
                                        InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        if (imm1 != null && (((CommentFragment) fragment).getInputView() != null)) {
                                            imm1.hideSoftInputFromWindow(((CommentFragment) fragment).getInputView().getWindowToken(), 0);
                                        }
                                    }
                                }

                                if ("方案".equals(title)) {
                                    // 方案点击上报
                                    Analytics.onEvent("2.4.12", "", "");
                                }
                                // Passing false switches pages without the slide animation; the
                                // indicator follows through the ViewPagerHelper binding.
                                viewPager.setCurrentItem(position, false);
                            }
                        }
                    });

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


            magicIndicator.setNavigator(navigator);
        }
    }

    /**
     * Creates one fragment per tab, gives each one matchInfo, installs the adapter, links the
     * indicator and picks the first page to show.
     */
    private void setupViewPager() {
        if (tabItems == null || tabItems.size() == 0) {
            return;
        }

        fragments.clear();
        for (int i = 0; i < tabItems.size(); i++) {
            MatchTabBean tab = tabItems.get(i);
            // Overview is the default and is kept for a null tab, for types 4 and 7, and for any
            // type not listed.
            Fragment fragment = new MatchOverviewFragment();
            if (tab != null) {
                switch (tab.getType()) {
                    case 1:
                        fragment = new MatchOverviewFragment();
                        break;
                    case 2:
                        // Data tab: the football fragment when getDataType is "zuqiu", otherwise
                        // the basketball fragment, including when matchInfo is null.
                        if (matchInfo != null && "zuqiu".equals(matchInfo.getDataType())) {
                            fragment = new FootballDataFragment();
                        } else {
                            fragment = new BasketballDataFragment();
                        }
                        break;
                    case 3:
                        fragment = new MatchEventFragment();
                        break;
                    case 4:
                        break;
                    case 5:
                        fragment = new MatchAnalysisFragment();
                        break;
                    case 7:
                        break;
                    case 8:
                        fragment = new MatchRankFragment();
                        break;
                    case 9:
                        fragment = new CommentFragment();
                        break;
                    case 10:
                        fragment = new MatchExpertFragment();
                        break;

                    case 11:
                        fragment = new HcMatchFragment().newInstance(matchInfo.getHcmatchid());
                        break;
                }
            }
            // Every page receives the current matchInfo under "matchInfo" as its arguments.
            Bundle bundle = new Bundle();
            bundle.putSerializable("matchInfo", matchInfo);
            fragment.setArguments(bundle);

            fragments.add(fragment);
        }
        MatchPagerAdapter2 pagerAdapter = new MatchPagerAdapter2(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Each page change hides the comment keyboard the same way a title click does, except once
        // matchState is 1.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (fragments != null && fragments.size() >= 2 && matchState != 1) {
                    Fragment fragment = fragments.get(fragments.size() - 2);
                    if (fragment != null && (fragment instanceof CommentFragment) && ((CommentFragment) fragment).isInputVisible()) {
                        InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm1 != null && (((CommentFragment) fragment).getInputView() != null)) {
                            imm1.hideSoftInputFromWindow(((CommentFragment) fragment).getInputView().getWindowToken(), 0);
                        }
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 按比赛状态选择默认显示的tab
        if (hasPlan && fromPush) {
            // Picks the default page. A push launch for a match with a plan opens the last tab;
            // otherwise the state rules below apply. Example: a live match with no video but with
            // event data and 5 tabs opens index 5 - 2 = 3. A not-started match stays on page 0
            // unless showLottery is set.
            viewPager.setCurrentItem(fragments.size() - 1, false);
        } else {
            if (matchState == 0) {
                if (hasLive) {
                    viewPager.setCurrentItem(0, false);
                } else {
                    if (hasData) {
                        viewPager.setCurrentItem(fragments.size() - 2, false);
                    } else {
                        viewPager.setCurrentItem(fragments.size() - 1, false);
                    }
                }
            } else if (matchState == 1) {//比赛结束
                if (hasData) {
                    // Finished with data: the third-to-last tab is chosen, and the step is skipped
                    // when there are fewer than three pages.
                    if (fragments.size() >= 3) {
                        viewPager.setCurrentItem(fragments.size() - 3);
                    }
                } else {
                    viewPager.setCurrentItem(fragments.size() - 1);
                }
            }
            // showLottery overrides the state rules and jumps to the last tab.
            if (showLottery) {
                viewPager.setCurrentItem(fragments.size() - 1, false);
            }
        }
    }

    /**
     * Sends two count requests. The boolean tells handlePraiseNum which slot to fill, and for NBA
     * the left slot uses the visiting team id.
     */
    private void requestPraiseData() {
        if ("nba".equals(matchInfo.getSaishi())) {
            //如果是nba的比赛对换主客队
            matchPresenter.requestPraiseNum(matchInfo.getMatchid(), matchInfo.getVisit_team_id(), true);
            matchPresenter.requestPraiseNum(matchInfo.getMatchid(), matchInfo.getHome_team_id(), false);
        } else {
            matchPresenter.requestPraiseNum(matchInfo.getMatchid(), matchInfo.getHome_team_id(), true);
            matchPresenter.requestPraiseNum(matchInfo.getMatchid(), matchInfo.getVisit_team_id(), false);
        }
    }

    /**
     * Sends a praise for teamId. On success, handlePraiseTeam re-requests that side's count. The
     * praise slots in onClick call this.
     */
    public void praiseTeam(String teamId, boolean isHomeTeam) {
        matchPresenter.praiseTeam(matchInfo.getMatchid(), teamId, isHomeTeam);
    }

    /**
     * Order matters: setupViewPager reads the tabItems that loadTabItems has just built.
     */
    private void initTabs(int tab) {
        loadTabItems(tab);
        setupViewPager();
    }

    /**
     * Dispatches every wired click by view id. The home and visit team rows do nothing when
     * tapped.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_back) {
            finish();
        } else if (id == R.id.layout_share) {
            Analytics.onEvent("2.4.1", "", "");
            MobclickAgent.onEvent(this, "Share");
            showShareDialog();
        } else if (id == R.id.layout_praise_home) {
            // Taps are ignored while matchInfo is null. The NBA swap keeps the praised team
            // matching the name shown in that slot.
            if (matchInfo != null) {
                if ("nba".equals(matchInfo.getSaishi())) {
                    //如果是nba的比赛对换主客队
                    praiseTeam(matchInfo.getVisit_team_id(), true);
                } else {
                    praiseTeam(matchInfo.getHome_team_id(), true);
                }
            }
        } else if (id == R.id.layout_praise_visit) {
            if (matchInfo != null) {
                if ("nba".equals(matchInfo.getSaishi())) {
                    //如果是nba的比赛对换主客队
                    praiseTeam(matchInfo.getHome_team_id(), false);
                } else {
                    praiseTeam(matchInfo.getVisit_team_id(), false);
                }
            }
        } else if (id == R.id.layout_match_state) {
            // The source panel or the no-source toast comes first; the analytics that follow
            // differ only by state.
            handleLiveClick();
            if (matchState == 0) {
                //埋点
                Analytics.onEvent("2.4.2", "", "");
                //友盟埋点
                MobclickAgent.onEvent(MatchLiveActivity.this, "LiveButton");
            } else if (matchState == 1) {
            } else if (matchState == -1) {
                Analytics.onEvent("2.4.2", "", "");
                MobclickAgent.onEvent(this, "Order", "直播");
            }
        } else if (id == R.id.txt_cancle) {
            // Cancel hides the live-source panel; the adapter is kept for the next open.
            videoSourceLayout.setVisibility(View.GONE);
        } else if (id == R.id.layout_homeTeam) {

        } else if (id == R.id.layout_visitTeam) {

        }
    }

    /**
     * With no playable source, only a toast is shown; otherwise the source panel opens.
     */
    private void handleLiveClick() {
        if (getPlayResourceCount() <= 0) {
            Toast.makeText(this, R.string.match_state_unsupportVideo, Toast.LENGTH_SHORT).show();
        } else {
            showVideoSources();
        }
    }

    public int getPlayResourceCount() {
        int count = 0;
        if (matchInfo != null) {
            List<ZhiboInfozhBean> zhiboinfozh = matchInfo.getZhiboinfozh();
            if (zhiboinfozh != null && zhiboinfozh.size() > 0) {
                count = 1;
            } else {
                List<LiveStramBean> zhiboinfo02 = matchInfo.getZhiboinfo02();
                if (zhiboinfo02 != null) {
                    count = 0;
                    for (LiveStramBean bean : zhiboinfo02) {
                        if (bean != null) {
                            bean.getName();
                            List<LiveStreamListBean> details = bean.getDetails();
                            if (details == null) {
                                continue;
                            }
                            for (LiveStreamListBean liveStreamListBean : details) {
                                if (liveStreamListBean != null) {
                                    count = count + 1;
                                }
                            }
                        }
                    }
                }

                // Runs after the zhiboinfo02 tally even when that list is null, so these matches
                // add to it.
                List<LiveStramBean> df_zhiboliu = matchInfo.getDf_zhiboliu();
                List<String> df_plat_copyright = matchInfo.getDf_plat_copyright();
                //df_plat_copyright 和 df_zhiboliu 取交集
                if (df_plat_copyright != null && df_plat_copyright.size() > 0 &&
                        df_zhiboliu != null && df_zhiboliu.size() > 0) {
                    for (String copyright : df_plat_copyright) {
                        if (!TextUtils.isEmpty(copyright)) {
                            for (LiveStramBean bean : df_zhiboliu) {
                                if (bean != null && copyright.equals(bean.getName())) {
                                    count = count + 1;
                                }
                            }
                        }
                    }
                }
            }
        }

        return count;
    }

    /**
     * Called after an ORDER_RESULT success in onActivityResult.
     */
    private void onOrderSuccess() {
        MatchJumper.openLiveMatch(this, matchInfo);
    }

    private void openMatchDetail() {
        MatchJumper.jumpToDetail(this, matchInfo);
    }


    /**
     * Presenter callback for one side's count. A null bean or null data changes nothing. Otherwise
     * only the named side's count and text change, and the bar is redrawn with both counts; for
     * example, home 30 with a visit side still at 0 gives setProportion(30, 0).
     */
    @Override
    public void handlePraiseNum(DianZanNumberBean bean, boolean isHomeTeam) {
        if (bean != null) {
            DianZanNumberBean.DataBean data = bean.getData();
            if (data != null) {
                if (isHomeTeam) {
                    homePraiseCount = data.getCount();
                    homePraiseText.setText(homePraiseCount + "");
                } else {
                    visitPraiseCount = data.getCount();
                    visitPraiseText.setText(visitPraiseCount + "");
                }
                praiseProportionView.setProportion(homePraiseCount, visitPraiseCount);
            }
        }
    }

    @Override
    public void handlePraiseNumError(boolean isHomeTeam) {
    }

    /**
     * After a successful praise, re-reads the count for the same team and slot, so the displayed
     * number comes from the server rather than a local increment.
     */
    @Override
    public void handlePraiseTeam(String teamId, boolean isHomeTeam) {
        if (matchInfo != null) {
            matchPresenter.requestPraiseNum(matchInfo.getMatchid(), teamId, isHomeTeam);
        }
    }

    @Override
    public void handlePraiseTeamError(String teamId, boolean isHomeTeam) {
    }

    /**
     * 更新match数据
     */
    @Override
    public void handleMatchInfo(MatchDetailBean matchDetailBean) {
        // The views may already be gone when the response arrives. isDestroyed exists from API 17
        // on, and older devices fall back to isFinishing. A response without data keeps the
        // current matchInfo, which is still rendered if it came from the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? isDestroyed() : isFinishing()) {
            return;
        }
        if (matchDetailBean != null) {
            MatchInfoBean data = matchDetailBean.getData();
            if (data != null) {
                matchInfo = data;
            }
        }
        if (matchInfo != null) {
            renderMatchInfo();
        }
    }

    @Override
    public void handleMatchInfoError(String msg) {
    }

    /**
     * Builds the share dialog on first use from matchInfo's title and getLiveurl, or from the app
     * name and a default link when matchInfo is null. Later calls reuse that dialog with the same
     * content, and a dialog that is already showing is not shown again.
     */
    private void showShareDialog() {

        UMImage umImage = new UMImage(this, R.drawable.ic_launcher);
        String title = getString(R.string.app_name);
        String description = getString(R.string.match_live_share_describe);
        String share_url = "http://sports.example";

        if (matchInfo != null) {
            title = matchInfo.getTitle();
            share_url = matchInfo.getLiveurl();
        }

        if (shareDialog == null) {
            UMWeb webMedia = new UMWeb(share_url, title, description, umImage);
            shareDialog = new ShareDialog(this, webMedia, "直播", "", "", "");
        }
        if (!shareDialog.isShowing()) {
            shareDialog.showDialog();
        }
    }

    /**
     * Share results are forwarded to UMShareAPI first; then the order and custom-stream request
     * codes are handled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == ORDER_RESULT) {
            onOrderSuccess();
            // receive_order defaults to true; only a stored false is overwritten.
            boolean isReceived = SpUtils.getBoolean("receive_order", true);
            if (!isReceived) {
                SpUtils.putBoolean("receive_order", true);
            }
        }


        if (requestCode == DEFINE_STREAM_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                List<ZhiBoInfoBean> zhiboinfo02 = null;
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        bundle.getString("name");
                        zhiboinfo02 = (List<ZhiBoInfoBean>) bundle.getSerializable("liveSteam");
                    }
                }
                // An empty list shows the error toast. A null list, such as when there are no
                // extras, goes to playLiveStream, which does nothing with it. Any non-OK result
                // shows the same toast.
                if (zhiboinfo02 != null && zhiboinfo02.size() < 1) {
                    Toast.makeText(this, R.string.match_addCustomLiveStreamError, Toast.LENGTH_SHORT).show();
                } else {
                    playLiveStream(zhiboinfo02);
                }
            } else {
                Toast.makeText(this, R.string.match_addCustomLiveStreamError, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Listens for score pushes. While matchState is -1, a push only resets the VS text; otherwise
     * it writes the pushed score with the NBA swap. A pid_text equal to the end-of-match text sets
     * matchState to 1, which changes tab and click handling but does not redraw the state button.
     */
    private void registerDataReceiver() {
        IntentFilter intentFilter = new IntentFilter(ACTION_DATA_UPDATE);
        liveDataReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("matchZhiBoDataBean")) {
                    MatchZhiBoBean.DataBean dataBean = (MatchZhiBoBean.DataBean) intent.getSerializableExtra("matchZhiBoDataBean");
                    if (matchState == -1) {
                        scoreText.setText("VS");
                        scoreText.setTextSize(40f);
                    } else {
                        if (dataBean != null) {
                            if (matchInfo != null && "nba".equals(matchInfo.getSaishi())) {
                                //如果是nba的比赛对换主客队
                                scoreText.setText(dataBean.getVisit_score() + " ：" + dataBean.getHome_score());
                            } else {
                                scoreText.setText(dataBean.getHome_score() + " ：" + dataBean.getVisit_score());
                            }
                            if ("比赛结束".equals(dataBean.getPid_text())) {
                                matchState = 1;
                            }
                        }
                    }
                }
            }
        };
        registerReceiver(liveDataReceiver, intentFilter);
    }

    /**
     * Stops all player instances, removes the receiver and releases the share API before the base
     * class tears down.
     */
    @Override
    protected void onDestroy() {

        JCVideoPlayer.releaseAllVideos();

        unregisterDataReceiver();

        UMShareAPI.get(this).release();

        super.onDestroy();
    }

    private void unregisterDataReceiver() {
        // Covers the case where registerDataReceiver never ran.
        if (liveDataReceiver != null) {
            unregisterReceiver(liveDataReceiver);
        }
    }

    private void cleanUp() {


    }

    @Override
    public void onBackPressed() {
        // When the video player handles back itself, the activity stays open. onStateNotSaved
        // clears the fragment manager's saved-state mark before the normal back handling runs.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        onStateNotSaved();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.goOnPlayOnPause();
    }

    /**
     * The adapter is created on the first open from the matchInfo of that moment and reused
     * afterwards. With 6 or more entries, the list height is fixed at 277 dp so it scrolls; at
     * density 2 that is 554 px. With fewer entries, the list wraps its content.
     */
    private void showVideoSources() {
        if (liveSourceAdapter == null) {
            liveSourceAdapter = new LiveSourceAdapter(this, matchInfo, new LiveSourceAdapter.Callback() {
                @Override
                public void onHide() {
                    videoSourceLayout.setVisibility(View.GONE);
                }

                @Override
                public void onShare() {
                    showShareDialog();
                }
            });
            videoSourceRecycler.setAdapter(liveSourceAdapter);
        }
        ViewGroup.LayoutParams layoutParams = videoSourceRecycler.getLayoutParams();
        if (liveSourceAdapter.getCount() >= 6) {
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 277, getResources().getDisplayMetrics());
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        videoSourceRecycler.setLayoutParams(layoutParams);
        videoSourceLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Plays the first source and passes every source as a switchable channel. Null or empty input
     * does nothing.
     */
    private void playLiveStream(List<ZhiBoInfoBean> mLiveStams) {
        if (mLiveStams != null && mLiveStams.size() >= 1) {
            final ZhiBoInfoBean firstSource = mLiveStams.get(0);

            final List<ChannelBean> channels = new ArrayList<>();
            for (ZhiBoInfoBean source : mLiveStams) {
                ChannelBean channel = new ChannelBean();
                channel.setTitle(source.getTitle());
                channel.setUrl(source.getUrl());
                channels.add(channel);
            }

            // A first URL containing cctv5 is resolved to a playable address first. The player
            // then starts on the UI thread with the resolved URL, while the stream id and the last
            // argument still use the unresolved one. An IOException is printed and nothing plays.
            if (firstSource.getUrl().contains("cctv5")) {
                try {
                    LiveAddressResolver.resolve(firstSource.getUrl(), new LiveAddressResolver.Callback() {
                        @Override
                        public void onResolved(final String url) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LiveVideoPlayer.startLiveInWindow(MatchLiveActivity.this, url, channels, new JCVideoPlayer.OnShareListener() {
                                        @Override
                                        public void onShare() {
                                            showShareDialog();
                                        }
                                    }, null, StatisticsReporter.getInstance().getStreamId(firstSource.getUrl()),firstSource.getUrl());
                                }
                            });

                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                LiveVideoPlayer.startLiveInWindow(MatchLiveActivity.this, firstSource.getUrl(), channels, new JCVideoPlayer.OnShareListener() {
                    @Override
                    public void onShare() {
                        showShareDialog();
                    }
                }, null, StatisticsReporter.getInstance().getStreamId(firstSource.getUrl()),firstSource.getUrl());
            }
        }
    }

    /**
     * On a press, hides the keyboard if the focused view and the event pass the comment page's
     * isTouchInInput check, then dispatches as usual. Other actions take the same
     * window-then-onTouchEvent path that Activity's default dispatch uses.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {//按下事件
            View v = getCurrentFocus();
            if (fragments != null && fragments.size() >= 2) {
                Fragment fragment = fragments.get(fragments.size() - 2);
                if (v != null && (fragment instanceof CommentFragment) && fragment != null && ((CommentFragment) fragment).isTouchInInput(v, event)) {
                    InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm1 != null && (imm1.isActive())) {
                        imm1.hideSoftInputFromWindow(v.getWindowToken(), 0);//强制隐藏键盘
                    }
                }
            }
            return super.dispatchTouchEvent(event);

        } else {
            if (getWindow().superDispatchTouchEvent(event)) {
                return true;
            } else {
                return onTouchEvent(event);
            }
        }
    }

    /**
     * Before closing, hides the comment input and stops all players. For an isFromPush launch
     * while AppConfig.isAppLaunched is false, it also calls ActivityExitHelper.exitAll.
     */
    @Override
    public void finish() {
        if (fragments != null && fragments.size() >= 2) {
            Fragment fragment = fragments.get(fragments.size() - 2);
            if (fragment != null && (fragment instanceof CommentFragment)) {
                ((CommentFragment) fragment).hideInput();
            }
        }
        JCVideoPlayer.releaseAllVideos();

        if (isFromPush && !AppConfig.isAppLaunched){ // 主页没有启动
            ActivityExitHelper.exitAll();
        }
        Logger.log("dev","MatchLive_finish");
        super.finish();
    }

    /**
     * 设置头部背景
     */
    private void setHeaderBackground(String type) {
        // type is compared with the football and basketball string resources; anything else,
        // including null, gets the multi-sport background.
        if (getString(R.string.football).equals(type)) {
            headerLayout.setBackgroundResource(R.drawable.bg_football);
        } else if (getString(R.string.basketball).equals(type)) {
            headerLayout.setBackgroundResource(R.drawable.bg_basketball);
        } else {// "其他比赛"
            headerLayout.setBackgroundResource(R.drawable.bg_multiple);
        }
    }
}
