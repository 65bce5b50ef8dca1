/*
 * Screen that lets the user move channels between a selected grid and an unselected grid, saving
 * the selected list to the homepage cache after every move. initContentView loads the cached
 * channels into channelList and wires two three-column RecyclerViews to their adapters. It then
 * fills unSelectedChannelList from the presenter's filterUnselectedChannel applied to channelList.
 * A tap in either grid moves the item to the other list, pushes both lists back into their
 * adapters and saves channelList inside a new TopicBean. On back, the channel read back from the
 * cache is posted on the default EventBus before the normal back handling runs.
 */
package com.cyralin.eastsports.business.channel.view.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.business.channel.ChannelAdapter;
import com.cyralin.eastsports.business.channel.UnSelectedChannelAdapter;
import com.cyralin.eastsports.business.channel.presentation.ChannelPresenter;
import com.cyralin.eastsports.business.channel.presentation.ChannelPresenterImpl;
import com.cyralin.eastsports.business.homepage.model.bean.TopicBean;
import com.cyralin.eastsports.business.homepage.model.cache.HomepageCacheUtils;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.widget.helper.SimpleItemTouchHelperCallback;
import com.cyralin.eastsports.widget.helper.SpacesItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChannelManagerActivity extends BaseAppActivity implements ChannelPresenter.View {


    private ChannelPresenter.Presenter channelPresenter;
    private RecyclerView rv;
    private RecyclerView rv_un;
    private ItemTouchHelper mItemTouchHelper;
    private ChannelAdapter mMyTopicAdapter;
    private UnSelectedChannelAdapter mUnselectedAdapter;
    /**
     * These two lists hold the screen's state; the click handlers change them and then hand them
     * to the adapters again with setData.
     */
    private List<TopicBean.DataBean> channelList=new ArrayList<>();
    private List<TopicBean.DataBean> unSelectedChannelList =new ArrayList<>();


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        // setPresenter below does nothing, so this field is the only place the presenter is kept.
        channelPresenter=new ChannelPresenterImpl(this);
        setTitleText(getString(R.string.channle_custom));
        setStatusBarTranslucent(false);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv_un = (RecyclerView) findViewById(R.id.rv_un);
        mMyTopicAdapter = new ChannelAdapter(channelList);
        rv.setAdapter(mMyTopicAdapter);
        // The cache must return a TopicBean with a non-null data list, otherwise the addAll on the
        // next line throws.
        TopicBean topicBean = HomepageCacheUtils.getChannelExceptRec();
        channelList.addAll(topicBean.getData());
        // channelList was filled after the adapter was built on it, so setData is what makes the
        // loaded channels appear.
        mMyTopicAdapter.setData(channelList);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rv.setLayoutManager(layoutManager);
        rv.addItemDecoration(new SpacesItemDecoration(3, DeviceUtil.dip2px(10), true));


        mUnselectedAdapter=new UnSelectedChannelAdapter(unSelectedChannelList);
        rv_un.setAdapter(mUnselectedAdapter);
        rv_un.setLayoutManager(new GridLayoutManager(this,3));
        rv_un.addItemDecoration(new SpacesItemDecoration(3,DeviceUtil.dip2px(10),true));
        mUnselectedAdapter.setOnItemClickListener(new UnSelectedChannelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TopicBean.DataBean data) {
                // remove drops the first element equal to data; if none matches, the unselected
                // list stays as it was while data is still appended to channelList.
                channelList.add(data);
                unSelectedChannelList.remove(data);
                mMyTopicAdapter.setData(channelList);
                mUnselectedAdapter.setData(unSelectedChannelList);

                // Only the selected list is saved; the unselected list is never stored and is
                // rebuilt from the selection through the presenter on the next open.
                TopicBean topic=new TopicBean();
                topic.setData(channelList);
                HomepageCacheUtils.saveChannel(topic);
            }
        });
        // Drag and swipe handling goes only to the selected grid, through a callback that wraps
        // its adapter; rv_un gets no touch helper.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mMyTopicAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rv);


        mMyTopicAdapter.setOnItemClickListener(new ChannelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TopicBean.DataBean data) {
                // Mirror of the handler above: the tapped channel leaves the selection, is
                // appended to the unselected list, and the smaller selection is saved.
                channelList.remove(data);
                unSelectedChannelList.add(data);
                mMyTopicAdapter.setData(channelList);
                mUnselectedAdapter.setData(unSelectedChannelList);

                TopicBean topic=new TopicBean();
                topic.setData(channelList);
                HomepageCacheUtils.saveChannel(topic);
            }
        });

        // This must run after channelList has been loaded, since channelList is the presenter's
        // input.
        unSelectedChannelList.addAll(channelPresenter.filterUnselectedChannel(channelList));
        mUnselectedAdapter.setData(unSelectedChannelList);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_channel_layout;
    }

    @Override
    public void setPresenter(ChannelPresenter.Presenter presenter) {
        
    }
    /**
     * What gets posted is whatever the cache holds, which is the state last saved by the click
     * handlers.
     */
    @Override
    public void onBackPressed() {
        //将选中的频道接口
        EventBus.getDefault().post(HomepageCacheUtils.getChannel());
        super.onBackPressed();
    }

    // Removes the "推荐" and "视频" channels from the list
    private void setChannel(List<TopicBean.DataBean> datalist) {

        // Iterator.remove allows entries to be deleted while iterating; for example names [推荐, 足球,
        // 视频] leave [足球]. The literal is the receiver of equals, so a null name does not throw.
        for (Iterator ite = datalist.iterator(); ite.hasNext(); ) {
            TopicBean.DataBean data= (TopicBean.DataBean) ite.next();
            if ("推荐".equals(data.getName())||"视频".equals(data.getName())) {
                ite.remove();
            }
        }
    }

    /**
     * onPageStart here pairs with onPageEnd in onPause under the same page name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Channel");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Channel");
    }

}
