/*
 * Screen reached through the ARouter path "/sports/sportschannel" that lists sports channels
 * through ChannelAdapter, with a half-dp gap under each row. Any activity result makes the adapter
 * rebind, so lines added in child screens show when the user comes back.
 */
package com.cyralin.eastsports.schedulemodule.live_channel;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.schedulemodule.ResourceIds.IdRes;
import com.cyralin.eastsports.schedulemodule.ResourceIds.LayoutRes;
import com.cyralin.eastsports.schedulemodule.ResourceIds.StringRes;
import com.cyralin.eastsports.schedulemodule.live_channel.adapter.ChannelAdapter;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

@Route(path = "/sports/sportschannel")
public class SportsChannelActivity extends BaseAppActivity {

    private RecyclerView channelList;
    private LinearLayoutManager layoutManager;
    private ChannelAdapter adapter;

    public static final int REQUEST_CODE = 0x0063;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);

        setTitleText(getString(StringRes.sports_channel));
        setBackVisible(true);

        channelList = (RecyclerView) findViewById(IdRes.rv);
        layoutManager = new LinearLayoutManager(this);
        channelList.setLayoutManager(layoutManager);
        adapter = new ChannelAdapter(this);

        // Adds space only below each row, none above it.
        channelList.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = 0;
                // Converts 0.5 dp to pixels for the current screen density.
                outRect.bottom = UIUtil.dip2px(SportsChannelActivity.this, 0.5);
            }
        });

        channelList.setAdapter(adapter);
    }

    /**
     * No extras are read here.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.ac_sports_channel;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Rebinds on any request or result code, so a return from any child screen refreshes the
        // list.
        if(null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    private void disableProgressBarSaveState() {

    }
}
