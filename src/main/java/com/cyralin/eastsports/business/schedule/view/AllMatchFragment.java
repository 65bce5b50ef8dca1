/*
 * Shows a match schedule grouped by date in a pull-to-refresh list that grows one date window at a
 * time. The first request covers the current week, pulling down fetches the week before the
 * earliest loaded day, and loading more fetches the week after the latest one. Each window goes
 * through getAllMatch, which adds the window to params from MethodUtil.getTimestamp and calls the
 * API; initData then merges the days into data, appending or prepending by state, and rebuilds the
 * keys map of row position to date title that FloatingItemDecoration draws. todayItem tracks where
 * the first loaded day starts, so the scroll listener can show a back button pointing toward it.
 * Failures hide the list and offer a retry that restarts from the current week, a broadcast
 * rebinds rows when bookings change, and a return after two minutes reloads everything.
 */
package com.cyralin.eastsports.business.schedule.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.base.BaseFragment;
import com.cyralin.eastsports.moudlebase.bean.MatchInfoBean;
import com.cyralin.eastsports.business.schedule.adapter.MatchTeamAdapter;
import com.cyralin.eastsports.business.schedule.bean.AllMatchBean;
import com.cyralin.eastsports.business.schedule.presentation.MatchPresenter;
import com.cyralin.eastsports.business.schedule.presentation.MatchPresenterImpl;
import com.cyralin.eastsports.retrofit.APIService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.CacheUtils;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.LogUtil;
import com.cyralin.eastsports.utils.MethodUtil;
import com.cyralin.eastsports.widget.LoadingView;
import com.cyralin.eastsports.widget.helper.FloatingItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 所有赛事
 */
public class AllMatchFragment extends BaseFragment implements MatchPresenter.View, XRecyclerView.LoadingListener, View.OnClickListener {


    /**
     * Two screen heights in pixels, computed once when the class loads; the back button appears
     * only when today's row is estimated to be farther than this from the first visible row.
     */
    public static final int LIMIT_DISTANCE = DeviceUtil.getScreenHeight(BaseApplication.getContext()) * 2;

    //广播接受者
    private BroadcastReceiver bookedStateChangedReceiver;
    private MatchPresenter.Presenter presenter;
    private XRecyclerView rv;
    private LinearLayoutManager manager;
    private MatchTeamAdapter mAdapter;


    /**
     * 初始化加载错误视图
     */
    private LoadingView loadingView;

    /**
     * item标题
     */
    private Map<Integer, String> keys = new HashMap<>();
    /**
     * Flat list of events for all loaded days, oldest first; it is changed in place and each
     * change is followed by notifyDataSetChanged.
     */
    private List<MatchInfoBean> data = new ArrayList<>();
    private String saishiID = "null";

    FloatingItemDecoration floatingItemDecoration;

    private LinearLayout mLinBack;
    private ImageView mIvArrow;

    /**
     * Bounds of the window the next request asks for, in epoch milliseconds; they are set before
     * each getAllMatch call.
     */
    private long start, end;
    private int scrollDistance;


    /**
     * 今天的比赛在列表中的位置
     */
    private int todayItem = 1;

    //用来控制RecyclerView移动
    private boolean move;


    /**
     * Registers the booking receiver before the base class builds the view; the null check keeps
     * it to one registration across view recreations, and onDestroy unregisters it.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //注册预约状态改变广播监听
        if (bookedStateChangedReceiver == null) registBookedStateChanged();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.allmatch_layout;
    }

    @Override
    public void initView() {

        loadingView = (LoadingView) findViewById(R.id.loading_view);
        mLinBack = (LinearLayout) findViewById(R.id.linear_back);
        mIvArrow = (ImageView) findViewById(R.id.iv_arrow);

        rv = (XRecyclerView) findViewById(R.id.rv);
        manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        rv.setRefreshProgressStyle(23);
        rv.setLoadingMoreProgressStyle(-1);
        rv.setLoadingListener(this);

        // Draws the floating day titles from keys, so setKeys must follow every change to keys.
        floatingItemDecoration = new FloatingItemDecoration(getActivity(), getResources().getColor(R.color.background_common), 1, 1);
        // The title band is 30dp, converted to pixels for this screen.
        floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()));
        rv.addItemDecoration(floatingItemDecoration);
        mAdapter = new MatchTeamAdapter(getActivity(), data);
        rv.setAdapter(mAdapter);

        // Floors the current time to a UTC day boundary, then subtracts the zone's raw offset, so
        // daylight saving is ignored; with a raw offset of +8 hours the result is 8 hours before
        // that boundary, which is local midnight on that UTC date. The day products stay within
        // int range, since six days is 518,400,000 ms.
        start = System.currentTimeMillis() / (1000 * 60 * 60 * 24) * (1000 * 60 * 60 * 24) - TimeZone.getDefault().getRawOffset();
        end = start + (1000 * 60 * 60 * 24 * 6);

        // minStart and maxEnd hold the earliest and latest bounds loaded so far; onRefresh and
        // onLoadMore step outward from them.
        minStart = start;
        maxEnd = end;

        // The loading view covers the list until the first response arrives.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                LogUtil.d("zb", "todayItem" + todayItem + "====firstItem" + linearLayoutManager.findFirstVisibleItemPosition());
                //左下角返回顶部的控件显示的判断
                if (todayItem > linearLayoutManager.findFirstVisibleItemPosition()) {
                    int distance = (todayItem - linearLayoutManager.findFirstVisibleItemPosition()) * DeviceUtil.dip2px(98);
                    if (distance > LIMIT_DISTANCE) {
                        mLinBack.setVisibility(View.VISIBLE);
                        mIvArrow.setImageResource(R.drawable.down_arrow);
                    } else {
                        mLinBack.setVisibility(View.GONE);
                    }
                } else {
                    int distance = (linearLayoutManager.findFirstVisibleItemPosition() - todayItem) * DeviceUtil.dip2px(98);
                    if (distance > LIMIT_DISTANCE) {
                        mLinBack.setVisibility(View.VISIBLE);
                        mIvArrow.setImageResource(R.drawable.up_arrow);
                    } else {
                        mLinBack.setVisibility(View.GONE);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
                // Set by moveToPosition when the target was below the screen. scrollToPosition
                // only brings it into view at the bottom, so on the next scroll it is lifted to
                // the top by its child's top offset, its day's title included.
                if (move) {
                    move = false;
                    int n = todayItem - linearLayoutManager.findFirstVisibleItemPosition();
                    // The bound check skips the lift when the target is not among the attached
                    // children after the jump.
                    if (n >= 0 && n < rv.getChildCount()) {
                        int top = linearLayoutManager.getDecoratedTop(rv.getChildAt(n));
                        rv.scrollBy(0, top);
                    }
                }
            }
        });

        mLinBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        //记录进来时间，用来判断超过两分钟，要不要更新数据
        CacheUtils.putLong("lase.saishi", System.currentTimeMillis());
        presenter = new MatchPresenterImpl(this);
        getAllMatch();
    }

    @Override
    public void setPresenter(MatchPresenter.Presenter presenter) {

    }

    /**
     * Asks MethodUtil for the base request params, then adds the current window and sends the
     * request; the response is merged according to state as it stands when the response arrives,
     * not when the request was sent.
     */
    private void getAllMatch() {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                // Both bounds are sent as decimal strings of epoch milliseconds.
                params.put("startts", start + "");
                params.put("endts", end + "");
                params.put("saishiid", saishiID);
                params.put("isimp", "1");

                Call<AllMatchBean> call = ServiceGenerator.createServicer(APIService.class).getAllMatch(params);
                call.enqueue(new Callback<AllMatchBean>() {
                    @Override
                    public void onResponse(Call<AllMatchBean> call, Response<AllMatchBean> response) {
                        rv.refreshComplete();
                        rv.setVisibility(View.VISIBLE);
                        if (response != null && response.body() != null) {
                            initData(response.body().getData());
                            // A null body is handled below as a failure.
                            loadSuccess = true;
                            loadingView.loadingSuccess();
                        } else {
                            // An empty body reuses the failure path, so it shows the error view
                            // and the retry button just as a network error does.
                            onFailure(call, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<AllMatchBean> call, Throwable t) {
                        rv.refreshComplete();
                        // With loadSuccess false, onRefresh and onLoadMore do nothing until a
                        // retry succeeds.
                        loadSuccess = false;
                        loadingView.loadingFailure();
                        rv.setVisibility(View.GONE);
                        mLinBack.setVisibility(View.GONE);
                        loadingView.setOnRetryClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Retry discards every loaded day and restarts from the current
                                // week, using the same window arithmetic as initView.
                                start = System.currentTimeMillis() / (1000 * 60 * 60 * 24) * (1000 * 60 * 60 * 24) - TimeZone.getDefault().getRawOffset();
                                end = start + (1000 * 60 * 60 * 24 * 6);
                                minStart = start;
                                maxEnd = end;
                                clearLoadedData();
                                getAllMatch();
                            }
                        });
                    }
                });
            }

            @Override
            public void failure() {
                // Handled the same way as onFailure, for when the base params could not be
                // produced.
                rv.refreshComplete();
                loadSuccess = false;
                loadingView.loadingFailure();
                rv.setVisibility(View.GONE);
                mLinBack.setVisibility(View.GONE);
                loadingView.setOnRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        start = System.currentTimeMillis() / (1000 * 60 * 60 * 24) * (1000 * 60 * 60 * 24) - TimeZone.getDefault().getRawOffset();
                        end = start + (1000 * 60 * 60 * 24 * 6);
                        minStart = start;
                        maxEnd = end;
                        clearLoadedData();
                        getAllMatch();
                    }
                });
            }
        });

    }

    /**
     * Resets to an empty list with no titles; state returns to 0 so the next response appends, and
     * todayItem returns to 1 for the first day of the fresh window.
     */
    private void clearLoadedData() {
        todayItem = 1;
        keys.clear();
        data.clear();
        floatingItemDecoration.setKeys(keys);
        mAdapter.notifyDataSetChanged();
        state = 0;
    }

    /**
     * Merges one response into data and keys, where each title key is the 1-based position of its
     * day's first event. With state 0, a day with no events gets the same key as the next day, and
     * the later put replaces it.
     */
    @Override
    public void initData(List<AllMatchBean.DataBean> list) {
        if (list != null) {
            int index = 0;
            Map<Integer, String> map = new HashMap<>();
            Map<Integer, String> tempMap = new HashMap<>();
            List<MatchInfoBean> tempData = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {

                if (state == 1) {
                    //添加一个标题
                    tempMap.put(index + 1, list.get(i).getDate());
                } else {
                    // For appended days, data.size()+1 is read before that day's events are added,
                    // so it is the next free 1-based position.
                    keys.put(data.size() + 1, list.get(i).getDate());
                }

                // index counts the events of the earlier days in this batch, so index + 1 is the
                // title position of each prepended day.
                List<MatchInfoBean> l = list.get(i).getEvents();
                //加起来
                index += l.size();

                //向上刷新，往前拉，那标题也是往前的
                if (state == 1) {
                    //插入到前面去
                    tempData.addAll(l);
                } else if (state == 0) {
                    data.addAll(l);
                }
            }

            // Prepending shifts every existing row by index. Example: keys {1:D, 4:E} and a batch
            // of two days with 2 and 3 events give tempMap {1:A, 3:B}, index 5 and shifted keys
            // {6:D, 9:E}, and todayItem moves from 1 to 6.
            if (state == 1) {

                data.addAll(0, tempData);
                // todayItem follows the shift so the back button still targets the same row.
                todayItem += tempData.size();


                for (Map.Entry<Integer, String> entry : keys.entrySet()) {
                    map.put(entry.getKey() + index, entry.getValue());
                }
                map.putAll(tempMap);
                // keys is emptied and the adapter notified before the shifted titles go back in;
                // setKeys and a second notify then redraw with the merged map.
                keys.clear();
                mAdapter.notifyDataSetChanged();
                keys.putAll(map);
            }
            floatingItemDecoration.setKeys(keys);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-down loads the week before the earliest loaded day: with minStart S, the window
        // becomes S − 8 days to S − 1 day, and minStart becomes S − 8 days.
        if (loadSuccess) {
            end = minStart - (1000 * 60 * 60 * 24);
            start = end - (1000 * 60 * 60 * 24 * 7);
            minStart = start;
            //代表下拉刷新
            state = 1;
            getAllMatch();
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more continues after the latest loaded day: with maxEnd E, the window becomes E + 1
        // day to E + 8 days, and maxEnd becomes E + 8 days; at first E is six days after the
        // initial start.
        if (loadSuccess) {
            //代表上拉加载更多
            state = 0;
            start = maxEnd + (1000 * 60 * 60 * 24);
            end = start + (1000 * 60 * 60 * 24 * 7);

            maxEnd = end;
            getAllMatch();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onDestroy() {
        // Once the entry time is removed, getLong falls back to the current time, so the
        // visibility check does not reload until initData stores a new time.
        CacheUtils.remove(getActivity(), "lase.saishi");
        cancleListenBookedState();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_back:
                // Targets the first row of the initially loaded window, however far prepends have
                // moved it.
                moveToPosition(todayItem);
                break;
            case R.id.layout_loading_fail:
                getAllMatch();
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("zb", "AllMatchFragment onResume");
        //友盟统计
        MobclickAgent.onPageStart("Schedule-All");
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("Schedule-All");
    }

    //定义广播接收器（用来改变预约图片的）
    private void registBookedStateChanged() {
        IntentFilter filter = new IntentFilter("bookedStateChanged");
        bookedStateChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Rebinds every row so the booking icons reflect the broadcast change; the null
                // check covers a broadcast that arrives before initView has built the adapter.
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
            }
        };
        // Registered on the activity, so onDestroy must unregister it from that same activity.
        getActivity().registerReceiver(bookedStateChangedReceiver, filter);
    }

    /**
     * 解绑广播
     */
    private void cancleListenBookedState() {
        if (bookedStateChangedReceiver != null) {
            getActivity().unregisterReceiver(bookedStateChangedReceiver);
        }
    }

    /**
     * 已加载数据的最晚和最早时间
     */
    private long maxEnd;
    /**
     * Only minStart and maxEnd move outward; start and end are overwritten for each request.
     */
    private long minStart;
    /**
     * 请求后台是否成功
     */
    private boolean loadSuccess = false;
    /**
     * 0、加载最近几天
     * 1、下拉加载
     */
    private int state = 0;

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        // A missing entry time defaults to now, which gives a difference of zero and no reload.
        // After two minutes the list is rebuilt from the current week and the stored time is
        // reset.
        if (isVisibleToUser) {
            //当前时间-出去上一次的时间
            //自定义刷新时间,这里是两分钟
            if (System.currentTimeMillis() - CacheUtils.getLong("lase.saishi", System.currentTimeMillis()) >= 2 * 60 * 1000) {
                start = System.currentTimeMillis() / (1000 * 60 * 60 * 24) * (1000 * 60 * 60 * 24) - TimeZone.getDefault().getRawOffset();
                end = start + (1000 * 60 * 60 * 24 * 6);
                mLinBack.setVisibility(View.GONE);
                minStart = start;
                maxEnd = end;
                clearLoadedData();
                loadingView.showLoading();
                getAllMatch();
                CacheUtils.putLong("lase.saishi", System.currentTimeMillis());
            }
        }
    }


    /**
     * 使RecyclerView滚动到指定位置
     *
     * @param position 指定位置
     */
    private void moveToPosition(int position) {
        // Decides by where the target sits relative to the visible rows: at or above the first,
        // scrollToPosition brings it to the top edge; below the last, it only reaches the bottom
        // edge, so move asks the scroll listener to finish the lift.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (position <= firstItem) {
            rv.scrollToPosition(position);
        } else if (position <= lastItem) {
            // The target is visible, so scrolling by its top (its day's title above it) places it
            // first.
            int top = manager.getDecoratedTop(rv.getChildAt(position - firstItem));
            rv.scrollBy(0, top);
        } else {
            rv.scrollToPosition(position);
            move = true;
        }
    }
}
