/*
 * Shows a day-grouped schedule of matches for one event, paged one week at a time in either
 * direction. It starts with the week from today's midnight and widens the loaded span, tracked by
 * minStart and maxEnd. A pull-down fetches the week before minStart and prepends it, a pull-up
 * fetches the week after maxEnd and appends it, and state tells initData which way to merge. Each
 * request takes its base parameters from MethodUtil.getTimestamp, adds the window and the event
 * id, and goes out through Retrofit. A broadcast receiver, registered in initView and removed in
 * onDestroyView, redraws the list when booked states change.
 */
package com.cyralin.eastsports.business.schedule.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseFragment;
import com.cyralin.eastsports.schedulemodule.guide.view.MoreLabelActivity;
import com.cyralin.eastsports.moudlebase.bean.MatchInfoBean;
import com.cyralin.eastsports.business.schedule.adapter.MatchTeamAdapter;
import com.cyralin.eastsports.business.schedule.bean.AllMatchBean;
import com.cyralin.eastsports.retrofit.APIService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.MethodUtil;
import com.cyralin.eastsports.utils.Utils;
import com.cyralin.eastsports.widget.LoadingView;
import com.cyralin.eastsports.widget.helper.FloatingItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 赛程
 */

public class MatchTypeFragment extends BaseFragment implements View.OnClickListener, XRecyclerView.LoadingListener {
    public static final String SAISHIID = "saishiid";
    private MatchTeamAdapter mAdapter;
    private XRecyclerView rv;
    /**
     * Maps a 1-based row position to the date header drawn at that row; rebuilt by initData and
     * handed to the floating decoration.
     */
    private Map<Integer, String> keys = new HashMap<>();
    private FloatingItemDecoration floatingItemDecoration;
    private List<MatchInfoBean> data = new ArrayList<>();
    private boolean firstLoad = true;
    private BroadcastReceiver bookedStateChangedReceiver;
    private LoadingView loadingView;
    private AnimationDrawable load_ani;
    /**
     * start and end bound the next request's window in milliseconds; each week ends one second
     * before the next one begins.
     */
    private long start;
    private long end;
    private String saishiID = "null";
    /**
     * maxEnd and minStart are the outer limits of everything requested so far, and each new week
     * is taken just outside them.
     */
    private long maxEnd;
    private long minStart;
    /**
     * state is 0 until the first pull-down, so the first load and the automatic back-stepping both
     * append.
     */
    private int state; // 0表示重到底部拉，1表示从顶部往下拉

    @Override
    public int getLayoutId() {
        return R.layout.match_type_fragment_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, saishiID keeps the literal string "null", which is then sent as
            // the saishiid parameter.
            saishiID = bundle.getString("saishiid");
        }
    }

    @Override
    public void initView() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        rv = (XRecyclerView) findViewById(R.id.rv_follow);
        rv.setRefreshProgressStyle(23);
        rv.setLoadingMoreProgressStyle(4);
        rv.setLoadingListener(this);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        floatingItemDecoration = new FloatingItemDecoration(getActivity(), getResources().getColor(R.color.background_common), 1f, 1f);
        floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()));
        rv.addItemDecoration(floatingItemDecoration);
        mAdapter = new MatchTeamAdapter(getActivity(), data);
        rv.setAdapter(mAdapter);

        // The list stays hidden until the first reply with a body arrives.
        rv.setVisibility(View.GONE);
        start = Utils.getTodayZero();
        // Example: if today's midnight is T, the first window runs from T to T + 604,799,000 ms,
        // which is seven days minus one second.
        end = start + 7 * 24 * 60 * 60 * 1000 - 1000;
        minStart = start;
        maxEnd = end;
        // Registered here and unregistered in onDestroyView, so each view creation pairs with one
        // removal.
        registBookedStateChanged();

        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
    }

    @Override
    public void initData() {
        getFollowedTeamMatch();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_follow:
                Intent intent = new Intent(getActivity(), MoreLabelActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 从服务器拉去关注赛程列表
     */
    public void getFollowedTeamMatch() {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                // The window bounds are sent as millisecond counts in decimal text.
                params.put("startts", start + "");
                params.put("endts", end + "");
                params.put("saishiid", saishiID);
                Call<AllMatchBean> call = ServiceGenerator.createServicer(APIService.class).getAllMatch(params);
                call.enqueue(new Callback<AllMatchBean>() {
                    @Override
                    public void onResponse(Call<AllMatchBean> call, @NonNull Response<AllMatchBean> response) {
                        rv.refreshComplete();
                        // While nothing has been shown yet, an empty week moves the window one
                        // week back and asks again. This repeats until a week has matches, a
                        // request fails or the window is 52 weeks back, whose empty reply shows an
                        // empty list. state is left unchanged, so those results are appended.
                        if (response.body() != null && response.body().getData().size() == 0 && firstLoad
                                && minStart > Utils.getTodayZero() - 52L * 7 * 24 * 60 * 60 * 1000) {
                            // Example: with minStart at T, the next try asks for T − 7 days up to
                            // T − 1 s, and minStart becomes T − 7 days.
                            start = minStart - (24 * 60 * 60 * 1000 * 7);
                            end = minStart - 1000;
                            minStart = start;
                            getFollowedTeamMatch();
                        } else {
                            if (response != null && response.body() != null) {
                                firstLoad = false;
                                rv.setVisibility(View.VISIBLE);
                                initData(response.body().getData());
                            } else {
                                // A missing body goes through the failure path and returns early,
                                // so loadingSuccess is skipped.
                                onFailure(call, null);
                                return;
                            }
                            loadingView.loadingSuccess();
                        }
                    }

                    @Override
                    public void onFailure(Call<AllMatchBean> call, Throwable t) {
                        rv.refreshComplete();
                        rv.setVisibility(View.GONE);
                        loadingView.loadingFailure();
                        loadingView.setOnRetryClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getFollowedTeamMatch();
                            }
                        });
                    }
                });
            }

            @Override
            public void failure() {
                rv.setVisibility(View.GONE);
                rv.refreshComplete();
                loadingView.loadingFailure();
                loadingView.setOnRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getFollowedTeamMatch();
                    }
                });
            }
        });
    }

    @Override
    public void onRefresh() {
        // Example: with minStart at T − 7 days, the pull-down asks for T − 14 days up to T − 7
        // days − 1 s.
        end = minStart - 1000;
        start = minStart - (24 * 60 * 60 * 1000 * 7);
        minStart = start;
        state = 1;
        getFollowedTeamMatch();
    }

    @Override
    public void onLoadMore() {
        state = 0;
        // Example: with maxEnd at T + 7 days − 1 s, the pull-up asks for T + 7 days up to T + 14
        // days − 1 s.
        start = maxEnd + 1000;
        end = maxEnd + (24 * 60 * 60 * 1000 * 7);
        maxEnd = end;
        getFollowedTeamMatch();
    }

    /**
     * For appends, each date's key is the current row count plus one. For prepends, the new dates
     * get keys counted from 1 in tempMap, their events are inserted in order at the top, and every
     * old key is shifted by the number of inserted rows. Example: four old rows with keys {1: Mon,
     * 3: Tue}, then prepending X with 2 events and Y with 1, gives {1: X, 3: Y, 4: Mon, 6: Tue}.
     */
    public void initData(List<AllMatchBean.DataBean> list) {
        int index = 0;
        Map<Integer, String> map = new HashMap<>();
        Map<Integer, String> tempMap = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            if (state == 1) {
                tempMap.put(index + 1, list.get(i).getDate());
            } else {
                keys.put(data.size() + 1, list.get(i).getDate());
            }
            List<MatchInfoBean> l = list.get(i).getEvents();
            // index counts the rows inserted so far in this reply, so each day's events land right
            // after those of the previous new day.
            index += l.size();
            if (state == 1) {
                // 插入到已插入的前几天赛程之后
                data.addAll(index - l.size(), l);
            } else if (state == 0) {
                data.addAll(l);
            }
        }
        if (state == 1) {
            for (Map.Entry<Integer, String> entry : keys.entrySet()) {
                map.put(entry.getKey() + index, entry.getValue());
            }
            // The new dates' keys are merged after the shifted old keys, so on an equal position
            // the new date wins.
            map.putAll(tempMap);
            keys.clear();
            keys.putAll(map);
        }
        floatingItemDecoration.setKeys(keys);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Game-Schedule"); //统计页面开始
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Game-Schedule"); //统计页面结束
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancleListenBookedState();
    }

    /**
     * 订阅赛程发生变化的消息
     */
    private void registBookedStateChanged() {
        IntentFilter filter = new IntentFilter("bookedStateChanged");
        bookedStateChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mAdapter != null) {
                    // Only redraws from the data already held; no new request is made.
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        getActivity().registerReceiver(bookedStateChangedReceiver, filter);
    }

    /**
     * 取消订阅
     */
    private void cancleListenBookedState() {
        // Unregisters only if registration has run, because the receiver is created in
        // registBookedStateChanged.
        if (bookedStateChangedReceiver != null) {
            getActivity().unregisterReceiver(bookedStateChangedReceiver);
        }
    }
}
