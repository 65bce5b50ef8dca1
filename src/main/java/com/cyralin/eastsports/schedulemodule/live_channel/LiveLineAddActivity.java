/*
 * Shows the live lines already stored for one channel and opens the automatic or manual add screen
 * for it. Those screens write to LiveStreamStore, which serves as the shared state; when either
 * returns, the list is reloaded from the store and shown. A non-empty reload also sets a result
 * holding the channel name and the line list for this screen's own caller.
 */
package com.cyralin.eastsports.schedulemodule.live_channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.moudlebase.bean.ZhiBoInfoBean;
import com.cyralin.eastsports.newsmodule.homepage.model.store.LiveStreamStore;
import com.cyralin.eastsports.schedulemodule.ResourceIds.IdRes;
import com.cyralin.eastsports.schedulemodule.ResourceIds.LayoutRes;
import com.cyralin.eastsports.schedulemodule.live_channel.adapter.LiveLineAdapter;

import java.io.Serializable;
import java.util.List;

public class LiveLineAddActivity extends BaseAppActivity implements View.OnClickListener {

    private TextView autoAddButton;
    private TextView manualAddButton;
    private TextView emptyView;
    private LinearLayout hasLineLayout;
    private RecyclerView lineList;

    private String channelName;
    public static final String CHANNEL_NAME = "channel name";

    private LiveLineAdapter adapter;
    private List<ZhiBoInfoBean> lines;

    /**
     * Tell the two child screens apart in onActivityResult.
     */
    public static final int REQUEST_CODE_AUTO = 98;
    public static final int REQUEST_CODE_MANUAL = 99;

    @Override
    protected int getLayoutId() {
        return LayoutRes.ac_live_line_add;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        channelName = extras.getString(CHANNEL_NAME, "CCTV5");
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);

        setTitleText(channelName);

        autoAddButton = (TextView) findViewById(IdRes.tv_auto_add);
        manualAddButton = (TextView) findViewById(IdRes.tv_manual_add);
        emptyView = (TextView) findViewById(IdRes.tv_none_line);
        hasLineLayout = (LinearLayout) findViewById(IdRes.ll_has_line);
        lineList = (RecyclerView) findViewById(IdRes.rv_live_line);

        autoAddButton.setOnClickListener(this);
        manualAddButton.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        lineList.setLayoutManager(linearLayoutManager);

        // May be null or empty; the adapter is still created with that value, so later reloads
        // only need setData.
        lines = LiveStreamStore.getLiveStreams(channelName);
        // With no lines the list layout is hidden and the empty view stays; otherwise the empty
        // view is hidden.
        if (null == lines || lines.size() <= 0) {
            //没有已添加直播源
            hasLineLayout.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        adapter = new LiveLineAdapter(this, channelName, lines);
        lineList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == IdRes.tv_auto_add) {
            Intent intent = new Intent(this, AutoAddActivity.class);
            intent.putExtra(AutoAddActivity.CHANNEL_NAME, channelName);
            startActivityForResult(intent, REQUEST_CODE_AUTO);
        } else if (viewId == IdRes.tv_manual_add) {
            Intent intent = new Intent(this, ManualAddActivity.class);
            intent.putExtra(ManualAddActivity.CHANNEL_NAME, channelName);
            startActivityForResult(intent, REQUEST_CODE_MANUAL);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The store is read again whatever resultCode is, because both child screens save to the
        // store and close through onBackPressed without setting a result.
        if (requestCode == REQUEST_CODE_AUTO) {
            List<ZhiBoInfoBean> lines = LiveStreamStore.getLiveStreams(channelName);
            // If the reload is empty, the view stays as it was and no result is set.
            if(null != adapter && null != lines && lines.size() > 0) {
                emptyView.setVisibility(View.GONE);
                hasLineLayout.setVisibility(View.VISIBLE);
                adapter.setData(lines);
                adapter.notifyDataSetChanged();

                // Callers must read the keys "name" and "liveSteam" exactly as spelled here.
                Intent i = new Intent();
                i.putExtra("name", channelName);
                i.putExtra("liveSteam", (Serializable)lines);
                setResult(Activity.RESULT_OK, i);
            }
        } else if (requestCode == REQUEST_CODE_MANUAL) {
            List<ZhiBoInfoBean> lines = LiveStreamStore.getLiveStreams(channelName);
            if(null != adapter && null != lines && lines.size() > 0) {
                emptyView.setVisibility(View.GONE);
                hasLineLayout.setVisibility(View.VISIBLE);
                adapter.setData(lines);
                adapter.notifyDataSetChanged();

                Intent i = new Intent();
                i.putExtra("name", channelName);
                i.putExtra("liveSteam", (Serializable)lines);
                setResult(Activity.RESULT_OK, i);
            }
        }
    }

    /**
     * Switches the view to the empty state only; it changes neither the adapter nor the store.
     */
    public void deleteOver() {
        emptyView.setVisibility(View.VISIBLE);
        hasLineLayout.setVisibility(View.GONE);
    }
}
