/*
 * Shows one match's live detail screen: a header with team logos, score or start time, praise
 * counts and a state button, above a pager of tabbed fragments. initContentView reads the match
 * bean taken from the extras, sets up the header and button, builds tabs and pages through
 * bindViewPager, asks the presenter for both praise counts and registers a receiver for live score
 * broadcasts. Presenter results come back through the MatchLivePresenter.View callbacks, which
 * refresh the count labels and the proportion view. The state button opens video, or books and
 * unbooks through BookHelper; offline users go to login first, and the booking is finished in
 * onActivityResult. The receiver is dropped in onDestroy.
 */
package com.cyralin.eastsports.business.live.view.activity;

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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.base.BaseStatusBarActivity;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.homepage.view.activity.Html5NewsDetailActivity;
import com.cyralin.eastsports.business.live.adapter.MatchLiveViewPageAdapter;
import com.cyralin.eastsports.business.live.adapter.MatchVideoSourceAdapter;
import com.cyralin.eastsports.business.live.model.bean.DianZanNumberBean;
import com.cyralin.eastsports.business.live.model.bean.MatchTopicBean;
import com.cyralin.eastsports.business.live.model.bean.MatchZhiBoBean;
import com.cyralin.eastsports.business.live.model.helper.BookHelper;
import com.cyralin.eastsports.business.live.presenter.MatchLivePresenter;
import com.cyralin.eastsports.business.live.presenter.MatchLivePresenterImpl;
import com.cyralin.eastsports.business.live.view.fragment.MatchDataFragment;
import com.cyralin.eastsports.business.live.view.fragment.MatchFootBallDataFragment;
import com.cyralin.eastsports.business.live.view.fragment.MatchSaiKuangFragment;
import com.cyralin.eastsports.business.live.view.fragment.MatchZhiBoFragment;
import com.cyralin.eastsports.business.live.view.view.PraiseProportionView;
import com.cyralin.eastsports.business.login.view.LoginActivity;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.umengshare.view.UMSharePopupWindow;
import com.cyralin.eastsports.utils.CacheUtils;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.SystemBarTintManager;
import com.cyralin.eastsports.utils.TimeUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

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

public class MatchLiveActivity extends BaseStatusBarActivity implements View.OnClickListener,MatchLivePresenter.View {
    /**
     * Action the live-data receiver filters on; a sender must broadcast with this exact action and
     * a serialized "matchZhiBoDataBean" extra for the header to update.
     */
    public static final String ACTION_DATA_UPDATE = "currentDataUpdate";
    public static final String KEY_IS_SHOW_JIJIN = "isShowJiJin";
    public static final String KEY_MATCH_INFO = "matchInfo";
    /**
     * Request code for the login screen opened when an offline user taps the book button;
     * onActivityResult matches on it to complete the booking after a successful login.
     */
    public static final int ORDER_RESULT = 1810;
    private Context mContext;
    private MatchInfoBean mMatchBean; //... MatchInfoBean: 赛事信息对象
    private RelativeLayout layout_videoSouce; //... RelativeLayout: 视频源选择布局
    private RecyclerView recyclerview_videoSource; //... 视频源列表
    private MatchVideoSourceAdapter matchVideoSourceAdapter; //... 赛事视频地址adapter
    private LinearLayout layout_back, layout_share,layout_praise_home,layout_praise_visit;            //... 返回、分享、主队点赞、客队点赞
    private TextView txt_title;            //... 中间标题文字
    private ImageView icon_home_team,icon_visit_team;            //... 主队、客队头像
    private TextView txt_praise_home_num;            //... 主队点赞数量
    private TextView txt_score;            //... 比分
    private TextView txt_praise_visit_num;            //... 客队点赞数量
    private Button btn_match_state; //... MatchState：比赛状态按钮
    private TextView txt_match_state;            //... 比赛状态文字
    private PraiseProportionView praiseProportionView; //... PraiseProportionView： 点赞数比例控件

    private ViewPager viewpager; //... ViewPager： 可左右滑动的视图控件
    private MagicIndicator magicIndicator; //... MagicIndicator： 赛事 直播，数据，赛况 标签导航
    private CommonNavigator commonNavigator;
    /**
     * Tab list for the current match state, shared by the navigator adapter and initViewPager, so
     * index i names the same page in both the indicator and the pager.
     */
    private List<MatchTopicBean> topics;
    private MatchLiveViewPageAdapter matchDetailAdapter;
    private UMSharePopupWindow umSharePopupWindow;
    private int isMatched; //... MatchState：比赛状态： 0 进行中  -1 未开始 1 比赛已结束
    private MatchLivePresenterImpl matchLivePresenterImpl;
    private int homePraiseNum  = 0;//...主队点赞数
    private int visitPraiseNum  = 0;//...客队点赞数
    private boolean isShowJiJin = false; //... 是否直接定位到赛况页签

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_match_live);
        // Runs before the views are looked up so the presenter already exists when loadDZNums and
        // the click handlers call it further down.
        initData();
        mContext =MatchLiveActivity.this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager tintManager = new SystemBarTintManager(MatchLiveActivity.this);
            //  标题栏下移状态栏的高度
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.rl_title).getLayoutParams();
            // Only on KitKat and newer; on older systems the title bar keeps the margins from the
            // layout file.
            layoutParams.setMargins(0, tintManager.getStatusBarHight(), 0, 0);
        }
        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setSelected(true);//...解决不获得焦点而无法滚动的代码
        layout_share = (LinearLayout) findViewById(R.id.layout_share);
        icon_home_team = (ImageView) findViewById(R.id.icon_home_team);
        txt_praise_home_num = (TextView) findViewById(R.id.txt_praise_home_num);
        txt_score = (TextView) findViewById(R.id.txt_score);
        txt_score.setSelected(true);//...解决不获得焦点而无法滚动的代码
        icon_visit_team = (ImageView) findViewById(R.id.icon_visit_team);
        txt_praise_visit_num = (TextView) findViewById(R.id.txt_praise_visit_num);
        btn_match_state = (Button) findViewById(R.id.btn_match_state);
        txt_match_state  = (TextView)findViewById(R.id.txt_match_state);
        layout_praise_home = (LinearLayout) findViewById(R.id.layout_praise_home);
        layout_praise_visit = (LinearLayout) findViewById(R.id.layout_praise_visit);
        praiseProportionView = (PraiseProportionView) this.findViewById(R.id.praiseProportionView);
        // Starts the proportion view at zero for both sides; handlePraiseNum redraws it once the
        // real counts arrive.
        praiseProportionView.setHome_proportion(homePraiseNum , visitPraiseNum);
        layout_videoSouce = (RelativeLayout) findViewById(R.id.layout_videoSouce);
        recyclerview_videoSource = (RecyclerView) findViewById(R.id.recyclerview_videoSource);
        // The manager refuses vertical scrolling, so the video source list stays fixed and shows
        // its rows inside the overlay layout rather than letting the user scroll them.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MatchLiveActivity.this) {
            @Override
            public boolean canScrollVertically() {
                //禁止recyclerview滚动
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview_videoSource.setLayoutManager(linearLayoutManager);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewpager = (ViewPager) findViewById(R.id.viewPager);
        // When no match bean was passed, only the bare views are set up: no click listeners, tabs,
        // praise loading or receiver, and onDestroy then has no receiver to remove.
        if (mMatchBean != null) {
            txt_title.setText(mMatchBean.getHome_team() + " VS " + mMatchBean.getVisit_team());
            txt_score.setText(mMatchBean.getHome_score() + " ：" + mMatchBean.getVisit_score());
            Glide.with(BaseApplication.getContext()).load(mMatchBean.getHome_logoname()).centerCrop().into(icon_home_team);
            Glide.with(BaseApplication.getContext()).load(mMatchBean.getVisit_logoname()).centerCrop().into(icon_visit_team);
            // Defaults to 0 before parsing, so a missing or non-numeric state such as "abc"
            // throws, is caught, and the match is treated as in progress.
            isMatched = 0;
            try {
                isMatched = Integer.parseInt(mMatchBean.getIsmatched());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isMatched == 0) {
                List<MatchInfoBean.ZhiBoInfoBean> zhiboinfo = mMatchBean.getZhiboinfo(); //... ZhiBoInfoBean: 赛事直播间信息
                // An in-progress match with no live rooms shows the unsupported-video text instead
                // of a button, so toSeeVideo is never reached from here.
                if (zhiboinfo == null || zhiboinfo.size() == 0) {
                    btn_match_state.setVisibility(View.GONE);
                    txt_match_state.setVisibility(View.VISIBLE);
                    txt_match_state.setText(R.string.match_state_unsupportVideo);
                } else {
                    btn_match_state.setBackgroundResource(R.drawable.bg_match_detail_video);
                    btn_match_state.setVisibility(View.VISIBLE);
                    txt_match_state.setVisibility(View.GONE);
                }
            }else if (isMatched == 1) {
                btn_match_state.setVisibility(View.GONE);
                txt_match_state.setVisibility(View.VISIBLE);
                txt_match_state.setText(R.string.match_state_over);
            }else if(isMatched == -1) {
                // For a match that has not started, the score slot shows the start time formatted
                // by TimeUtils instead of the score.
                txt_score.setText(TimeUtils.getMatchTime(this, mMatchBean.getStarttime()));
                // Same booked/unbooked choice as updateZhiBoState, which repeats it after each
                // tap.
                if(!BookHelper.hasBookedMatch(this,mMatchBean)){
                    btn_match_state.setBackgroundResource(R.drawable.bg_match_detail_book);
                    btn_match_state.setVisibility(View.VISIBLE);
                    txt_match_state.setVisibility(View.GONE);
                }else{
                     btn_match_state.setBackgroundResource(R.drawable.bg_match_detail_hasbooked);
                     btn_match_state.setVisibility(View.VISIBLE);
                     txt_match_state.setVisibility(View.GONE);
                }
            }
            layout_back.setOnClickListener(this);
            layout_share.setOnClickListener(this);
            layout_praise_home.setOnClickListener(this);
            layout_praise_visit.setOnClickListener(this);
            btn_match_state.setOnClickListener(this);
            // The match state decides which tabs exist, so the tab set is fixed for the life of
            // the screen even if a broadcast later marks the match as over.
            bindViewPager(isMatched);
            //... 定位到赛况页签
            if(isShowJiJin){
                // Jumps to the match-report tab, whose index depends on the state because the tab
                // lists differ per state.
                viewpager.setCurrentItem(MatchTopicBean.getSaiKuangItem(isMatched));
            }
            loadDZNums();
            // Registered only here, inside the bean check; onDestroy unregisters it through the
            // null guard on the field.
            registListenLatestData();
            MobclickAgent.onEvent(this,"Live");
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Both values feed initContentView; when KEY_IS_SHOW_JIJIN is absent the screen opens on
        // the first tab.
        mMatchBean = (MatchInfoBean) extras.getSerializable(KEY_MATCH_INFO);
        isShowJiJin = extras.getBoolean(KEY_IS_SHOW_JIJIN,false);
    }

    /**
     * 描述：初始化数据
     */
    private void initData() {
        matchLivePresenterImpl = new MatchLivePresenterImpl(this);

    }

    private void initTopics(int  isMatched) {
        // When the list is null or empty, no navigator is installed and initViewPager also returns
        // early, leaving both the indicator and the pager empty.
        topics = MatchTopicBean.getDefaultTopics(isMatched);
        if(topics!=null && topics.size()>0){
            commonNavigator = new CommonNavigator(this);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return topics.size();
                }
                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    final MatchTopicBean topic = topics.get(index);

                    ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                    // The title comes from a string resource id on the topic; an empty resolved
                    // name yields a blank title view with no colors, text, width or click handler.
                    int topicNameResourceid = topic.getNameResouceId();
                    String topicName  = getString(topicNameResourceid);
                    if(topic==null||TextUtils.isEmpty(topicName)){
                        return colorTransitionPagerTitleView;
                    }
                    colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                    colorTransitionPagerTitleView.setSelectedColor(Color.RED);
                    colorTransitionPagerTitleView.setText(topicName);
                    // Tabs split the screen width evenly by integer division, e.g. 1080 px over 3
                    // topics gives 360 px each; any remainder is dropped.
                    int width = DeviceUtil.getScreenWidth(MatchLiveActivity.this) / topics.size();
                    colorTransitionPagerTitleView.setWidth(width);

                    //... 选项位置所对应的tab，点击跳转
                    colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (viewpager != null) {
                                // Ids 1, 2 and 3 only pick the analytics label here; the same ids
                                // pick the fragment class in initViewPager.
                                switch (topic.getId()){
                                    case 1:
                                        MobclickAgent.onEvent(MatchLiveActivity.this,"LiveBar","图文直播");
                                        break;
                                    case 2:
                                        MobclickAgent.onEvent(MatchLiveActivity.this,"LiveBar","数据");
                                        break;
                                    case 3:
                                        MobclickAgent.onEvent(MatchLiveActivity.this,"LiveBar","赛况");
                                        break;
                                    default:
                                        break;
                                }
                                // A tap moves the pager directly; swipes reach the indicator
                                // through the ViewPagerHelper binding made in bindViewPager.
                                viewpager.setCurrentItem(index);
                            }
                        }
                    });
                    return colorTransitionPagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {

                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    // In wrap-content mode the underline is as wide as the title text, not the
                    // whole tab.
                    indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                    indicator.setColors(Color.RED);
                    return indicator;
                }
            });
            magicIndicator.setNavigator(commonNavigator);
        }

    }

    /**
     * 描述：
     * 初始化viewpager,
     */
    private void initViewPager() {
        // Pages are built one per topic in list order so page i lines up with title i; with no
        // topics the pager gets no adapter.
        if(topics == null || topics.size()==0){
            return;
        }
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < topics.size(); i++){
            MatchTopicBean topic = topics.get(i);
            // A null topic or an unknown id keeps this default, so every topic always yields a
            // page and indices never shift.
            Fragment fragment = new MatchZhiBoFragment();
            if(topic!=null){
                int id = topic.getId();
                switch (id){
                    case 1:
                        fragment = new MatchZhiBoFragment();
                        break;
                    case 2:
                        // The data tab uses the football fragment only when the match's data type
                        // equals the literal "zuqiu"; any other type, or a null bean, gets the
                        // generic data fragment.
                        if(mMatchBean !=null && "zuqiu".equals(mMatchBean.getDataType())){
                            fragment = new MatchFootBallDataFragment();
                        }else{
                            fragment = new MatchDataFragment();
                        }
                        break;
                    case 3:
                        fragment = new MatchSaiKuangFragment();
                        break;
                    default:
                        break;
                }

            }
            Bundle bundle = new Bundle();
            // Every page receives the whole match bean under the same key the activity itself is
            // started with.
            bundle.putSerializable(KEY_MATCH_INFO, mMatchBean);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);

        }

        //... 初始化Adapter
        matchDetailAdapter = new MatchLiveViewPageAdapter(getSupportFragmentManager(), fragmentList);
        // The adapter is created once; the fragment list is never rebuilt during this screen's
        // life.
        viewpager.setAdapter(matchDetailAdapter);
    }

    /**
     * 描述: 加载默认点赞数量数据
     */
    private void loadDZNums() {
      // Two separate requests; each answer comes back through handlePraiseNum, whose isHomeTeam
      // flag tells which label to fill.
      matchLivePresenterImpl.getPraiseNum(mMatchBean.getHome_team_id(),true);
      matchLivePresenterImpl.getPraiseNum(mMatchBean.getVisit_team_id(),false);
    }

    /**
     * 描述：绑定viewpager， 控制页面跳转
     *
     * @param index 比赛状态
     */
    private void bindViewPager(int  index) {
        // Order matters: initViewPager reads the topics built by initTopics, and the bind needs
        // both the navigator and the pager in place.
        initTopics(index);
        initViewPager();
        ViewPagerHelper.bind(magicIndicator, viewpager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_share:
                MobclickAgent.onEvent(this,"Share");
                uMengShare();
                break;
            case R.id.layout_praise_home:
                // Only sends the praise request; the shown count changes later, when
                // handlePraiseTeam fetches the new total.
                matchLivePresenterImpl.praiseTeam(mMatchBean.getHome_team_id(),true);
                break;
            case R.id.btn_match_state:
                // Only state 0 opens video; state 1 does nothing, and -1 toggles the booking. Any
                // other value falls through with no action.
                if (isMatched == 0) {
                    MobclickAgent.onEvent(this,"LiveButton");
                    toSeeVideo();
                }else if(isMatched != 1){
                    if(isMatched == -1){
                        // An unbooked match is booked right away for a logged-in user; otherwise
                        // login is opened and the booking waits for onActivityResult.
                        if(!BookHelper.hasBookedMatch(this,mMatchBean)){
                            if(!LoginManager.getInstance().isOnline()){
                                Intent i = new Intent(this, LoginActivity.class);
                                startActivityForResult(i, ORDER_RESULT);
                            }else{
                                bookMatch();
                            }
                            MobclickAgent.onEvent(this,"Order","直播");
                        }else {
                            MobclickAgent.onEvent(this,"Order","直播");
                            cancleMatch();
                        }
                        // Refreshes the button right after the toggle; on the login path nothing
                        // is booked yet, so it still shows the book image until onActivityResult
                        // books and refreshes again.
                        updateZhiBoState();
                    }
                }
                break;
            case R.id.layout_praise_visit:
                matchLivePresenterImpl.praiseTeam(mMatchBean.getVisit_team_id(),false);
                break;
        }
    }

    /**
     * 显示预约状态，【预约】/【已预订】
     */
    public void updateZhiBoState(){
        // Redraws the button from BookHelper's stored state rather than a local flag, so it
        // matches whatever bookMatch or cancleMatch just recorded.
        if(!BookHelper.hasBookedMatch(this,mMatchBean)){
            btn_match_state.setBackgroundResource(R.drawable.bg_match_detail_book);
            btn_match_state.setVisibility(View.VISIBLE);
            txt_match_state.setVisibility(View.GONE);
        }else{
            btn_match_state.setBackgroundResource(R.drawable.bg_match_detail_hasbooked);
            btn_match_state.setVisibility(View.VISIBLE);
            txt_match_state.setVisibility(View.GONE);
        }
    }
    /**
     * 跳转到直播间
     */
    private void toSeeVideo() {
        if (mMatchBean != null) {
            final List<MatchInfoBean.ZhiBoInfoBean> zhiBoInfoData = mMatchBean.getZhiboinfo(); //... ZhiBoInfoBean: 赛事直播间信息
            if (zhiBoInfoData != null && zhiBoInfoData.size() > 0) {
                if(zhiBoInfoData.size()==1){//... 只有一个直播间地址，直接进入直播间（使用Html5NewsDetailActivity 打开h5直播间）
                    MatchInfoBean.ZhiBoInfoBean zhiBoInfo = zhiBoInfoData.get(0);
                    Intent i = new Intent(MatchLiveActivity.this, Html5NewsDetailActivity.class);
                    i.putExtra("newsDetailUrl", zhiBoInfo.getUrl());
                    startActivity(i);
                }else{
                    // The adapter is built on the first tap from that tap's list and reused
                    // afterwards; later taps only show the overlay again.
                    if(matchVideoSourceAdapter==null){
                        //... 有多个直播间
                        matchVideoSourceAdapter = new MatchVideoSourceAdapter(MatchLiveActivity.this,zhiBoInfoData, new MatchVideoSourceAdapter.OnCancleListener() {
                            @Override
                            public void onCancle() {
                                // Cancelling and choosing a source both just hide the overlay.
                                layout_videoSouce.setVisibility(View.GONE);
                            }

                            @Override
                            public void onSelect() {
                                layout_videoSouce.setVisibility(View.GONE);
                            }
                        });

                        recyclerview_videoSource.setAdapter(matchVideoSourceAdapter);
                    }
                    layout_videoSouce.setVisibility(View.VISIBLE);
                }
            } else {
                // Reached only when the button was shown but the room list is now null or empty.
                Toast.makeText(MatchLiveActivity.this, R.string.match_state_unsupportVideo, Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * 预约
     */
   private void bookMatch(){
       BookHelper.bookMatch(this,mMatchBean);
    }
    /**
     * 取消预约
     */
    private void cancleMatch(){
        BookHelper.cancleBookedMatch(this,mMatchBean);

    }
    @Override
    public void handlePraiseNum(DianZanNumberBean dianZanNumberBean, boolean isHomeTeam) {
        // A null bean or null data is ignored and the previous counts stay. Otherwise the count
        // for the given side is stored, and the proportion is recomputed from both stored fields,
        // e.g. home 30 and visit 10 give setHome_proportion(30, 10).
        if(dianZanNumberBean != null){
            DianZanNumberBean.DataBean data = dianZanNumberBean.getData();
            if(data!=null){
              if(isHomeTeam){
                  homePraiseNum = data.getCount();
                  txt_praise_home_num.setText(homePraiseNum + "");
              }else{
                  visitPraiseNum = data.getCount()  ;
                  txt_praise_visit_num.setText( visitPraiseNum+ "");
              }
                praiseProportionView.setHome_proportion(homePraiseNum,visitPraiseNum);
             }
        }
    }

    /**
     * Nothing happens on failure; the label and proportion keep their last values.
     */
    @Override
    public void handlePraiseNumError(boolean isHomeTeam) {
    }

    @Override
    public void handlePraiseTeam(String teamId, boolean isHomeTeam) {
        // After a successful praise the team's count is fetched again, so the label shows the
        // server total through handlePraiseNum rather than a local increment.
        matchLivePresenterImpl.getPraiseNum(teamId,isHomeTeam);
    }

    @Override
    public void handlePraiseTeamError(String teamId, boolean isHomeTeam) {
    }

    private void       uMengShare(){
        UMImage image = new UMImage(this, R.drawable.ic_launcher);//资源文件
        String title = getString(R.string.app_name);
        String  describe=  getString(R.string.match_live_share_describe);
        String url = "http://share.example";
        // Without a match bean the share uses the app name and the fixed URL; with one, the match
        // title and live URL replace them, while the description always stays the resource string.
        if(mMatchBean!=null){
            title = mMatchBean.getTitle();
            url = mMatchBean.getLiveurl();
        }
        // The popup and its web content are built on the first share only, so later shares reuse
        // the same title and URL.
        if (umSharePopupWindow == null) {
            UMWeb web = new UMWeb(url, title, describe, image);
            umSharePopupWindow = new UMSharePopupWindow(this, web,"直播");
        }
        if (!umSharePopupWindow.isShowing()) {
            umSharePopupWindow.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share SDK so it receives callbacks from the screens it
        // opened, whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Completes the booking the user started while offline, and only when login returned
        // RESULT_OK for ORDER_RESULT.
        if(resultCode == Activity.RESULT_OK && requestCode ==ORDER_RESULT){
            bookMatch();
            updateZhiBoState();
            // Reads "receive_order" with a default of true and writes true only when it was stored
            // as false.
            if(!CacheUtils.getBoolean("receive_order",true)){
                CacheUtils.putBoolean("receive_order",true);
            }
        }
    }

    private void registListenLatestData(){
        IntentFilter ft=new IntentFilter(ACTION_DATA_UPDATE);
        latestDataReceiver=new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast carries the latest data as a serialized extra; a missing or null
                // extra leaves the header unchanged.
                MatchZhiBoBean.DataBean latestData = (MatchZhiBoBean.DataBean) intent.getSerializableExtra("matchZhiBoDataBean");
                if(latestData!=null){
                    txt_score.setText(latestData.getHome_score() + " ：" + latestData.getVisit_score());
                    // When the period text equals the literal "比赛结束", the header switches to the
                    // finished state and isMatched becomes 1, so later button taps do nothing; the
                    // tabs stay as first built.
                    if("比赛结束".equals(latestData.getPid_text())){
                        btn_match_state.setVisibility(View.GONE);
                        txt_match_state.setVisibility(View.VISIBLE);
                        txt_match_state.setText(R.string.match_state_over);
                        isMatched = 1;
                    }
                }
            }
        };
        registerReceiver(latestDataReceiver,ft);
    }
    private BroadcastReceiver latestDataReceiver;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegistListenLatestData();
    }

    private void unRegistListenLatestData(){
        // The receiver exists only when initContentView found a match bean, so the null check
        // avoids unregistering a receiver that was never registered.
        if(latestDataReceiver!=null){
            unregisterReceiver(latestDataReceiver);
        }
    }
}
