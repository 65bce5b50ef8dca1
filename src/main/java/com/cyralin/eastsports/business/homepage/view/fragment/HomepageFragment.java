/*
 * Builds the home screen's channel tabs and the pager of per-channel news pages. Channel lists
 * reach handleTopics, first from the local cache and then from the presenter. An edited list can
 * also arrive as an EventBus event in undateChannle. Each path replaces topics and calls
 * bindViewPager, which rebuilds the tab strip and the pager and binds them together. Page
 * fragments are kept in newsFragments across rebuilds, so a channel keeps its page. Before the
 * channel manager opens, onClick records the selected channel's id so the later update can return
 * to it.
 */
package com.cyralin.eastsports.business.homepage.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseFragment;
import com.cyralin.eastsports.business.channel.view.activity.ChannelManagerActivity;
import com.cyralin.eastsports.business.homepage.adpater.HomeViewPagerAdapter;
import com.cyralin.eastsports.business.homepage.model.bean.TopicBean;
import com.cyralin.eastsports.business.homepage.model.cache.HomepageCacheUtils;
import com.cyralin.eastsports.business.homepage.presenter.HomePagePresenter;
import com.cyralin.eastsports.business.homepage.presenter.HomePagePresenterImpl;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:首页fragment
 */

public class HomepageFragment extends BaseFragment implements HomePagePresenter.View, View.OnClickListener {

    //首页分页标题指示器
    private MagicIndicator magicIndicator;
    /**
     * Recreated on every tab rebuild and handed to magicIndicator.
     */
    private CommonNavigator commonNavigator;

    private ViewPager mViewPager;
    private LinearLayout layout_addTopic;
    private LinearLayout layout_refresh;
    private LinearLayout layout_content;
    private RelativeLayout layout_loading_fail;

    /**
     * Current channel list, null until the first list arrives. Each assignment is followed by
     * bindViewPager, because the tab adapter and the pager both read it by position.
     */
    private List<TopicBean.DataBean> topics;
    //频道页面集合
    private Map<String, Fragment> newsFragments;
    private HomePagePresenterImpl homePagePresenterImpl;
    private HomeViewPagerAdapter homeViewPagerAdapter;
    /**
     * Page to select after the next pager rebuild. It starts at 0, is read from the pager before
     * channel management opens, and is recomputed by undateChannle.
     */
    private int currentItem = 0;
    /**
     * Snapshot of the selected channel taken in onClick; currentID lets undateChannle find that
     * channel again by id in the edited list.
     */
    private int currentSize;
    private String currentID;
    private String currentName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        //资讯页进入
        MobclickAgent.onEvent(getContext(), "Home");
        // Logs the analytics event each time the view is created, then defers to BaseFragment.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homepage;
    }

    @Override
    public void initView() {
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        layout_addTopic = (LinearLayout) findViewById(R.id.layout_addTopic);
        layout_loading_fail = (RelativeLayout) findViewById(R.id.layout_loading_fail);
        layout_refresh = (LinearLayout) findViewById(R.id.layout_refresh);
        layout_content = (LinearLayout) findViewById(R.id.layout_content);
    }

    @Override
    public void initData() {
        // Paired with the unregister in onDestroy; without it undateChannle never receives edited
        // channel lists.
        EventBus.getDefault().register(this);

        homePagePresenterImpl = new HomePagePresenterImpl(this);
        // Must exist before loadData, because handleTopics reaches initViewPager, which reads this
        // map.
        newsFragments = new HashMap<>();

        //如果出现服务端异常时，可以执行缓存
        loadData();
        //添加监听器
        initListener();
    }

    /**
     * Description:添加监听器
     */
    private void initListener() {
        layout_addTopic.setOnClickListener(this);
        layout_refresh.setOnClickListener(this);
    }

    /**
     * Description:加载数据
     */
    private void loadData() {
        //加载频道列表的缓存
        TopicBean channelBean = HomepageCacheUtils.getChannel();
        // The cached list shows tabs at once; getTopics later replaces them. If that request
        // fails, handleTopicsError hides the content even when cached tabs were shown.
        if (channelBean != null) {
            handleTopics(channelBean);
        }

        homePagePresenterImpl.getTopics();
    }

    /**
     * Description 初始化Indicator
     * 这个实际上就是tabbar
     */
    private void initTopics() {
        // An empty or missing list leaves the previous navigator in place.
        if (topics == null || topics.size() == 0) {
            return;
        }
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return topics.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final TopicBean.DataBean dataBean = topics.get(index);
                final ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                String name = dataBean == null ? null : dataBean.getName();
                // A null entry or blank name gets an unlabeled title with no click handler.
                if (dataBean == null || TextUtils.isEmpty(name)) {
                    return colorTransitionPagerTitleView;
                }
                //显示名字
                colorTransitionPagerTitleView.setNormalColor(Color.BLACK);
                colorTransitionPagerTitleView.setSelectedColor(Color.RED);
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setText(name);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mViewPager != null) {
                            //首页频道选择
                            MobclickAgent.onEvent(getContext(), "ChannelSelect", topics.get(index).getName());
                            // Passing false jumps straight to the page without the scroll
                            // animation.
                            mViewPager.setCurrentItem(index, false);
                        }
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(Color.RED);
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 10));
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2.5f));
                linePagerIndicator.setColors(getResources().getColor(R.color.guide_indicator_select1));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Description:初始化viewpager
     */
    private void initViewPager() {
        if (topics == null || topics.size() == 0) {
            return;
        }
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < topics.size(); i++) {
            TopicBean.DataBean topic = topics.get(i);
            // Null entries get no page.
            if (topic == null) {
                continue;
            }

            // Pages are looked up by channel name, so a channel present before and after an update
            // keeps its fragment instance and loaded content. Entries for removed channels stay in
            // the map.
            Fragment fragment = newsFragments.get(topic.getName());
            if (null == fragment) {
                // Only the channel with exactly this name gets the video page; every other channel
                // uses the match news page.
                if (topics.get(i) != null && "视频".equals(topics.get(i).getName())) {
                    fragment = new VideoNewsFragment();
                } else {
                    fragment = new MatchNewsFragment();
                }
                Bundle bundle = new Bundle();
                // MatchNewsFragment reads this "topic" argument in its initData and needs it to
                // build requests.
                bundle.putSerializable("topic", topic);
                fragment.setArguments(bundle);
                newsFragments.put(topic.getName(), fragment);
            }

            fragmentList.add(fragment);
        }

        // A new adapter is made on every rebuild; the child fragment manager scopes the pages to
        // this fragment.
        homeViewPagerAdapter = new HomeViewPagerAdapter(getChildFragmentManager(), fragmentList);
        mViewPager.setAdapter(homeViewPagerAdapter);
        // Shows position 0 at start, or the position chosen by onClick or undateChannle.
        mViewPager.setCurrentItem(currentItem);
    }


    /**
     * Description: 将tabbar和viewpager绑定起来
     */
    private void bindViewPager() {
        initTopics();
        initViewPager();
        // Binding after both are built lets the indicator follow pager scrolls and page changes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void handleTopics(TopicBean topicBean) {
        if (topicBean != null) {
            // A non-null result clears the failure layout left by an earlier error.
            layout_loading_fail.setVisibility(View.GONE);
            layout_content.setVisibility(View.VISIBLE);
            //显示主页Items
            topics = topicBean.getData();
            bindViewPager();
        }
    }

    @Override
    public void handleTopicsError(String message) {
        layout_loading_fail.setVisibility(View.VISIBLE);
        layout_content.setVisibility(View.GONE);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_addTopic:
                if (topics == null) {
                    return;
                }
                // Remembers the current channel before the manager opens; undateChannle later uses
                // currentID to return to it.
                currentItem = mViewPager.getCurrentItem();
                // The size check keeps a pager position beyond the list from being used as an
                // index.
                if (topics != null && topics.size() > currentItem) {
                    currentSize = topics.size();
                    currentID = topics.get(currentItem).getId();
                    currentName = topics.get(currentItem).getName();
                }
                //首页频道管理
                MobclickAgent.onEvent(getContext(), "Plus");
                Intent intent = new Intent(getActivity(), ChannelManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_refresh:
                homePagePresenterImpl.getTopics();
                break;
        }
    }

    /**
     * Runs on the main thread because it rebuilds views. It selects the first channel whose id was
     * not in the old list, else the old channel's new position via currentID, else 0. Example with
     * old ids [a,b,c] and currentID b: new [a,c,d] gives 2, because d is new. New [c,a,b] gives 2,
     * b's new place. New [a,c] gives 0, since b is gone. When topics is null, only the currentID
     * match applies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void undateChannle(TopicBean channelBean) {
        List<TopicBean.DataBean> mdataList = channelBean.getData();
        boolean hasAddTopic = false;
        currentItem = 0;
        for (int i = 0; i < mdataList.size(); i++) {
            TopicBean.DataBean dataBean = mdataList.get(i);
            // 添加子频道后移动到该该频道
            if (dataBean != null && topics != null && !containNewTopic(dataBean)) {
                hasAddTopic = true;
                currentItem = i;
                break;
            } else if (!hasAddTopic && !TextUtils.isEmpty(currentID)) {
                // 删除子频道保持在原来频道
                if (dataBean != null && currentID.equals(dataBean.getId())) {
                    currentItem = i;
                    continue;
                }
            }
        }

        topics = mdataList;
        bindViewPager();

    }


    /**
     * Returns true when any current topic has the same non-empty id. It returns false when the
     * list or the argument is null, or when the id is empty.
     */
    private boolean containNewTopic(TopicBean.DataBean newDataBean) {
        boolean isContainTopic = false;
        if (topics == null || newDataBean == null)
            return isContainTopic;

        for (int i = 0; i < topics.size(); i++) {
            TopicBean.DataBean dataBean = topics.get(i);
            if (!TextUtils.isEmpty(newDataBean.getId()) && newDataBean.getId().equals(dataBean.getId())) {
                isContainTopic = true;
            }

        }

        return isContainTopic;
    }
}
