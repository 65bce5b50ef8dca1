/*
 * Lets the user choose and order news channels on two four-column grids. The top grid shows the
 * chosen channels read from ChannelDataStore, and the bottom grid shows the channels the presenter
 * returns for that chosen list. When either adapter reports a change, its listener moves the
 * channel between the two shared lists, hands both lists back to the adapters, saves the chosen
 * list and sets the first_open_channel preference to false. An ItemTouchHelper works on the top
 * grid through its adapter. On finish the fixed channels are put in front of the chosen ones, and
 * the whole list goes back to the caller under CHANNEL_LIST with result code 1.
 */
package com.cyralin.eastsports.newsmodule.channel.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.cyralin.eastsports.loginmanager.DeviceInfo;
import com.cyralin.eastsports.loginmanager.SpUtils;
import com.cyralin.eastsports.moudlebase.ActivityStack;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.newsmodule.AppResources;
import com.cyralin.eastsports.newsmodule.channel.SelectedChannelAdapter;
import com.cyralin.eastsports.newsmodule.channel.UnselectedChannelAdapter;
import com.cyralin.eastsports.newsmodule.channel.presenter.ChannelContract;
import com.cyralin.eastsports.newsmodule.channel.presenter.ChannelPresenter;
import com.cyralin.eastsports.newsmodule.homepage.model.local.ChannelDataStore;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.TopicBean;
import com.cyralin.eastsports.newsmodule.transform.GridSpacingItemDecoration;
import com.cyralin.eastsports.newsmodule.transform.ItemTouchHelperCallback;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 频道管理页面
 */
public class ChannelManagerActivity extends BaseAppActivity implements ChannelContract.View {
    //channel
    private RecyclerView channelRecyclerView;
    /**
     * Adapter of the top grid; it also backs the ItemTouchHelperCallback, so touch gestures and
     * the removal listener both act through this one adapter.
     */
    private SelectedChannelAdapter channelAdapter;

    // 已选中频道和未选中频道列表
    private List<TopicBean.DataBean> selectedChannels = new ArrayList<>();
    /**
     * Starts empty and is filled once, at the end of initContentView, from the presenter; after
     * that only the two listeners change it, each moving one channel to or from selectedChannels.
     */
    private List<TopicBean.DataBean> unselectedChannels = new ArrayList<>();
    //未选中
    private RecyclerView unselectedRecyclerView;
    private UnselectedChannelAdapter unselectedAdapter;
    private ItemTouchHelper itemTouchHelper;

    /**
     * Extra key under which finish() returns the full channel list, with the fixed channels first.
     */
    public static final String CHANNEL_LIST = "channel_list";
    //channel presenter
    private ChannelContract.Presenter channelPresenter;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        //创建presenter实例
        channelPresenter = new ChannelPresenter(this);
        setTitleText(getString(AppResources.string.channle_custom));
        setStatusBarTranslucent(false);
        channelRecyclerView = (RecyclerView) findViewById(AppResources.id.rv);
        unselectedRecyclerView = (RecyclerView) findViewById(AppResources.id.rv_un);

        // The adapter gets the list while it is still empty; setData is called after addAll so the
        // grid shows the loaded channels.
        channelAdapter = new SelectedChannelAdapter(selectedChannels);
        channelRecyclerView.setAdapter(channelAdapter);
        selectedChannels.addAll(ChannelDataStore.getChannels());
        channelAdapter.setData(selectedChannels);
        // Four spans; the decoration is given the same 4 and a 10dp gap converted to pixels, and
        // the lower grid uses the same values.
        GridLayoutManager channelManager = new GridLayoutManager(this, 4);
        channelRecyclerView.setLayoutManager(channelManager);
        channelRecyclerView.addItemDecoration(
                new GridSpacingItemDecoration(4, DeviceInfo.dp2px(10.0), true)
        );

        unselectedAdapter = new UnselectedChannelAdapter(unselectedChannels);
        unselectedRecyclerView.setAdapter(unselectedAdapter);
        unselectedRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        unselectedRecyclerView.addItemDecoration(
                new GridSpacingItemDecoration(4, DeviceInfo.dp2px(10.0), true)
        );

        //添加OnChannelAddedListener
        unselectedAdapter.setOnChannelAddedListener(new UnselectedChannelAdapter.OnChannelAddedListener() {
            // The channel is appended to the end of the chosen list and removed from the other
            // list by equals, which removes only the first match.
            @Override
            public void onChannelAdded(TopicBean.DataBean channel) {
                // 将未选中的频道添加到已选中列表
                selectedChannels.add(channel);

                // 从未选中列表中移除该频道
                unselectedChannels.remove(channel);

                // Both lists are already changed at this point, so each adapter gets the new
                // state; saving comes after, so the stored list matches what the grid shows.
                channelAdapter.setData(selectedChannels);
                unselectedAdapter.setData(unselectedChannels);
                //保存已选频道
                ChannelDataStore.saveChannels(selectedChannels);
                //第一次默认弹频道栏的标志位
                SpUtils.put("first_open_channel", false);
            }
        });

        // The callback wraps only the top adapter, so the lower grid gets no touch handling.
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(channelAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(channelRecyclerView);

        channelAdapter.setOnChannelRemovedListener(new SelectedChannelAdapter.OnChannelRemovedListener() {
            @Override
            public void onChannelRemoved(TopicBean.DataBean channel) {
                // Reverses the add path: the removed channel goes to the end of the unselected
                // list, and both grids are refreshed before saving.
                selectedChannels.remove(channel);
                unselectedChannels.add(channel);
                channelAdapter.setData(selectedChannels);
                unselectedAdapter.setData(unselectedChannels);
                // 保存已选频道
                ChannelDataStore.saveChannels(selectedChannels);
                // Set on removal as well as on addition, so the flag is false after any change
                // made on this page.
                SpUtils.put("first_open_channel", false);
            }
        });
        //列出未选的频道
        unselectedChannels.addAll(channelPresenter.filterUnselected(selectedChannels));
        unselectedAdapter.setData(unselectedChannels);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.ac_channel_layout;
    }

    /**
     * The presenter is created directly in initContentView, so the one passed here is not kept.
     */
    @Override
    public void setPresenter(ChannelContract.Presenter presenter) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // Fixed channels are inserted at index 0 in their stored order, ahead of the chosen ones:
        // fixed [A, B] and chosen [C, D] give [A, B, C, D]. This changes selectedChannels itself,
        // not a copy.
        selectedChannels.addAll(0,ChannelDataStore.getFixedChannels());
        // The list is cast to Serializable for putExtra; it is an ArrayList, and each element must
        // be serializable too for the extra to be written.
        intent.putExtra(CHANNEL_LIST, (Serializable) selectedChannels);
        // Result code 1, not RESULT_OK (which is -1), so the caller must test for 1.
        setResult(1, intent);
        super.finish();
        ActivityStack.getInstance().finishActivity(this.getClass());
    }

    private void removeFixedChannels(List<TopicBean.DataBean> channels) {
        Iterator<TopicBean.DataBean> iterator = channels.iterator();
        while (iterator.hasNext()) {
            TopicBean.DataBean channel = iterator.next();
            // 检查频道是否为"推荐"或"视频"频道
            if ("推荐".equals(channel.getName()) || "视频".equals(channel.getName())) {
                iterator.remove(); // 从列表中移除
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause, so that the start and
        // end calls belong together.
        MobclickAgent.onPageStart("Channel");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Channel");
    }
}
