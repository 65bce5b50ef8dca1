/*
 * Shows the matches of the teams the user follows, grouped under floating date headers, and
 * fetches them one week at a time. Loading starts with getFollowed, which asks the server whether
 * any team outside four skipped categories is followed. If none is, the empty-state layout is
 * shown; otherwise getFollowedTeamMatch requests the window between start and end. Pull-to-refresh
 * moves the window to the week before minStart, and load-more moves it to the week after maxEnd.
 * initData merges each reply into data and the position-to-date map keys, prepending when state is
 * 1 and appending when it is 0.
 */
package com.cyralin.eastsports.business.schedule.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.cyralin.eastsports.utils.LogUtil;
import com.cyralin.eastsports.utils.MethodUtil;
import com.cyralin.eastsports.utils.ShapeDrawableUtil;
import com.cyralin.eastsports.utils.Utils;
import com.cyralin.eastsports.widget.LoadingView;
import com.cyralin.eastsports.widget.helper.FloatingItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description：已关注的球队赛程
 */

public class FollowFragment extends BaseFragment implements View.OnClickListener, XRecyclerView.LoadingListener {
    /**
     * Broadcast action that makes the fragment re-check the followed teams and restart from the
     * current week.
     */
    public static final String UPDATE_FOLLOW = "UPDATE.FOLLOW";
    public static final int FROM_FOLLOW = 1544;
    private MatchTeamAdapter mAdapter;
    /**
     * Bounds of the next request window in epoch milliseconds, sent as startts and endts.
     */
    private long start;
    private long end;
    private LinearLayout layout;
    private LoadingView loadingView;
    /**
     * Maps a 1-based list position to the date title that floatingItemDecoration draws there; the
     * positions are shifted when older weeks are prepended.
     */
    private Map<Integer, String> keys = new HashMap<>();
    private FloatingItemDecoration floatingItemDecoration;
    private List<MatchInfoBean> data = new ArrayList<>();
    private Call<AllMatchBean> call;
    private XRecyclerView rv;
    private TextView mTvFollow;
    /**
     * 1 means the next reply is prepended (pull-to-refresh) and 0 means it is appended
     * (load-more); initData reads it to choose the merge.
     */
    private int state;
    /**
     * Earliest start and latest end requested so far; the next refresh and load-more windows are
     * computed from these, not from start and end.
     */
    private long minStart;
    private long maxEnd;
    /**
     * While true, a reply replaces data and keys instead of adding to them, and an empty reply
     * makes the fragment step back to earlier weeks.
     */
    private boolean firstLoad = true;
    /**
     * Set once getFollowed finds a followed team, so the retry button then goes straight to the
     * match request.
     */
    private boolean isHasFollowed;
    private boolean isRegisted = false;
    private BroadcastReceiver bookedStateChangedReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.follow_fragment_layout;
    }

    @Override
    public void initView() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failure before any followed team was found retries the followed check; after
                // that, only the match request is repeated.
                if (isHasFollowed) {
                    getFollowedTeamMatch();

                } else {
                    getFollowed();
                }
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_FOLLOW);
        // The flag stops the receiver from being registered twice if initView runs again, and
        // onDestroy unregisters it only when it was registered.
        if (!isRegisted) {
            getActivity().registerReceiver(receiver, intentFilter);
            isRegisted = true;
        }
        // EventBus throws if a subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        rv = (XRecyclerView) findViewById(R.id.rv_follow);
        rv.setRefreshProgressStyle(23);
        rv.setLoadingMoreProgressStyle(-1);
        rv.setLoadingListener(this);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        floatingItemDecoration = new FloatingItemDecoration(getActivity(), getResources().getColor(R.color.background_common), 1, 1);
        // The header height of 30dp is converted to pixels for the decoration.
        floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()));
        rv.addItemDecoration(floatingItemDecoration);
        mAdapter = new MatchTeamAdapter(getActivity(), data);
        rv.setAdapter(mAdapter);
        loadViweStub();
        // The first window runs from today 00:00 to seven days later (604,800,000 ms). minStart
        // and maxEnd start at the same bounds, so refresh and load-more grow outward from this
        // week.
        start = Utils.getTodayZero();
        end = start + 604800000;
        minStart = start;
        maxEnd = end;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The null check keeps a re-created view from adding a second receiver;
        // cancleListenBookedState removes it in onDestroy.
        if (bookedStateChangedReceiver == null) {
            registBookedStateChanged();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initData() {
        // Only the followed check runs here; the match request is started from its reply.
        getFollowed();
    }

    private void loadViweStub() {
        layout = (LinearLayout) findViewById(R.id.no_team_layout);
        mTvFollow = (TextView) layout.findViewById(R.id.tv_go_follow);
        GradientDrawable drawable = ShapeDrawableUtil.getShapeDrawable(getResources().getColor(R.color.guide_indicator_select1), 2);
        ShapeDrawableUtil.setBackgroundDrawable(mTvFollow, drawable);
        mTvFollow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_follow:
                Intent intent = new Intent(getActivity(), MoreLabelActivity.class);
                // The extra tells the label screen it was opened from this empty state.
                intent.putExtra("from.follow", true);
                startActivity(intent);
                break;
            case R.id.layout_loading_fail:
                getFollowedTeamMatch();
                break;
        }
    }


    /**
     * 获取所有关注球队赛事
     */
    public void getFollowedTeamMatch() {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                // The timestamp parameters supplied by MethodUtil are extended with the current
                // window.
                params.put("startts", start + "");
                params.put("endts", end + "");
                APIService service = ServiceGenerator.createServicer(APIService.class);
                // Kept in a field so onDestroyView can cancel the request in flight.
                call = service.getTeamMatch(params);
                call.enqueue(new retrofit2.Callback<AllMatchBean>() {
                    @Override
                    public void onResponse(Call<AllMatchBean> call, @NonNull Response<AllMatchBean> response) {
                        loadingView.loadingSuccess();
                        rv.setVisibility(View.VISIBLE);
                        rv.refreshComplete();
                        if (response.body() != null && response.body().getData().size() == 0 && firstLoad
                                && minStart > Utils.getTodayZero() - 52 * 604800000L) {
                            if (firstLoad) {
                                data.clear();
                                keys.clear();
                                floatingItemDecoration.setKeys(keys);
                                mAdapter.notifyDataSetChanged();
                            }
                            // Steps back to the week before the earliest requested day. With
                            // minStart at today 00:00, the window runs from 7 days to 1 day before
                            // it. This repeats on every empty reply while firstLoad stays true, up
                            // to 52 weeks back; an empty reply from there is shown as it is.
                            // The int product 7*24*3600*1000 = 604,800,000 fits under
                            // Integer.MAX_VALUE, but a span of 25 days or more would overflow
                            // before it is widened to long.
                            start = minStart - 7 * 24 * 3600 * 1000;
                            end = minStart - (1 * 24 * 3600 * 1000);
                            minStart = start;
                            getFollowedTeamMatch();
                        } else if (response != null && response.body() != null) {
                            // The first reply that is kept drops the old contents; firstLoad then
                            // turns false, so later replies are merged by initData.
                            if (firstLoad) {
                                data.clear();
                                keys.clear();
                            }
                            firstLoad = false;
                            initData(response.body().getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<AllMatchBean> call, Throwable t) {
                        // Hides the list and shows the retry view; refreshComplete also stops a
                        // running pull or load-more indicator.
                        loadingView.loadingFailure();
                        rv.setVisibility(View.GONE);
                        rv.refreshComplete();
                    }
                });

            }

            @Override
            public void failure() {
                // A failure to obtain the timestamp parameters is shown the same way as a network
                // failure.
                loadingView.loadingFailure();
                rv.setVisibility(View.GONE);
                rv.refreshComplete();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Requests the week before the earliest loaded day. With minStart at today 00:00, end is
        // today minus 1 day and start is today minus 7 days, which becomes the new minStart.
        end = minStart - 1 * 24 * 3600 * 1000;
        start = minStart - 7 * 24 * 3600 * 1000;
        minStart = start;
        state = 1;
        getFollowedTeamMatch();
    }

    @Override
    public void onLoadMore() {
        state = 0;
        // Requests the week after the latest loaded end. With maxEnd at today 00:00 plus 7 days,
        // the window is day 8 to day 14 from today, and maxEnd moves to day 14.
        start = maxEnd + 1 * 24 * 3600 * 1000;
        end = maxEnd + 7 * 24 * 3600 * 1000;
        maxEnd = end;
        getFollowedTeamMatch();

    }

    /**
     * Flattens the date groups into one event list and records, for each group, the 1-based
     * position of its first event as a header key. When appending, three events added after five
     * existing ones get the key 6. When prepending, groups of 2 and 3 events get the keys 1 and 3,
     * and every old key moves up by the 5 new rows.
     */
    public void initData(List<AllMatchBean.DataBean> list) {
        int size = 0;
        Map<Integer, String> mTemp = new HashMap<>();
        Map<Integer, String> mKeys = new HashMap<>();
        List<MatchInfoBean> tempData = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (state == 1) {
                // The key is relative to the new block only; the old keys are shifted after the
                // loop.
                mTemp.put(size + 1, list.get(i).getDate());
            } else {
                // Written before the group's events are added, so the key is one past the current
                // last position.
                keys.put(data.size() + 1, list.get(i).getDate());
            }
            List<MatchInfoBean> l = list.get(i).getEvents();
            size += l.size();
            if (state == 1) {
                tempData.addAll(l);
            } else if (state == 0) {
                data.addAll(l);
            }
        }
        if (state == 1) {
            data.addAll(0, tempData);
            // The old keys are moved by size, the total number of prepended events, and then the
            // new block's keys are added.
            for (Map.Entry<Integer, String> entry : keys.entrySet()) {
                mKeys.put(entry.getKey() + size, entry.getValue());
            }
            mKeys.putAll(mTemp);
            keys.clear();
            keys.putAll(mKeys);
        }
        // The decoration gets the updated map before the redraw, so headers match the new
        // positions.
        floatingItemDecoration.setKeys(keys);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        LogUtil.d(getClass().getName(), "onDestroy");
        // Undoes the registrations made in initView and onCreateView.
        EventBus.getDefault().unregister(this);
        if (receiver != null && isRegisted) {
            getActivity().unregisterReceiver(receiver);
        }
        cancleListenBookedState();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFollowMatch(int id) {
        if (id == 1) {
            start = Utils.getTodayZero();
            end = start + 604800000;
            minStart = start;
            maxEnd = end;
            firstLoad = true;
            data.clear();
            mAdapter.notifyDataSetChanged();
            getFollowedTeamMatch();
        }
    }

    @Override
    public void onDestroyView() {
        LogUtil.d(getClass().getName(), "onDestroyView");
        // Only the latest team-match request is held in call; the followed-check request is local
        // to getFollowed and is not cancelled here.
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(UPDATE_FOLLOW)) {
                // The reload is posted through the handler instead of running inside onReceive.
                handler.sendEmptyMessage(0);
            }
        }
    };

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // getFollowed replies through an asynchronous enqueue, so these resets take effect
            // before its reply starts the match request.
            getFollowed();
            state = 0;
            start = Utils.getTodayZero();
            end = start + 604800000;
            minStart = start;
            maxEnd = end;
            firstLoad = true;
        }
    };

    /**
     * 获取是否关注
     */
    private void getFollowed() {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                APIService service = ServiceGenerator.createServicer(APIService.class);
                Call<ResponseBody> call = service.getFollowed(params);
                call.enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        // Reads the whole body, so the response can't be parsed again afterwards.
                        boolean hasFollowed = hasFollowed(response);
                        if (!hasFollowed) {
                            data.clear();
                            keys.clear();
                            floatingItemDecoration.setKeys(keys);
                            mAdapter.notifyDataSetChanged();
                            // With no followed team, the list is emptied and hidden and the prompt
                            // to follow teams is shown instead.
                            layout.setVisibility(View.VISIBLE);
                            rv.setVisibility(View.GONE);
                            loadingView.loadingSuccess();
                        } else {
                            isHasFollowed = true;
                            rv.setVisibility(View.VISIBLE);
                            getFollowedTeamMatch();
                            layout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        rv.setVisibility(View.GONE);
                        loadingView.loadingFailure();
                    }
                });
            }

            @Override
            public void failure() {
                rv.setVisibility(View.GONE);
                rv.refreshComplete();
                loadingView.loadingFailure();
            }
        });
    }

    /**
     * Returns true as soon as any team in a category outside the four skipped names has isguanzhu
     * equal to "1". A null body, an empty data array, or an IO or JSON error gives false.
     */
    private boolean hasFollowed(Response<ResponseBody> response) {
        List<String> followedTeam = new ArrayList<>();
        try {
            if (response.body() == null) {
                return false;
            }
            // bytes() consumes the body stream, so it can be read only once.
            String strResponse = new String(response.body().bytes());
            JSONObject jsonObject = new JSONObject(strResponse);

            JSONArray array = jsonObject.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject teamObject = array.getJSONObject(i);
                String category = teamObject.getString("category");
                // Groups in these four categories are skipped, and their teams never count as
                // followed.
                if (!"推荐_篮球".equals(category) && !"推荐_足球".equals(category)
                        && !"篮球".equals(category) && !"足球".equals(category)) {
                    //不是推荐
                    JSONArray teams = teamObject.getJSONArray("teams");
                    for (int j = 0; j < teams.length(); j++) {
                        JSONObject teamObjectJSONObject = teams.getJSONObject(j);
                        String isguanzhu = teamObjectJSONObject.getString("isguanzhu");
                        if ("1".equals(isguanzhu)) {
                            return true;
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start and end calls are paired in onResume and onPause, so analytics time only
        // the visible periods.
        MobclickAgent.onPageStart("Schedule-Follow");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Schedule-Follow");
    }

    /**
     * 注册刷新预约
     */
    private void registBookedStateChanged() {
        IntentFilter filter = new IntentFilter("bookedStateChanged");
        // A change in a booking state only needs the existing rows redrawn, not a new request.
        bookedStateChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        getActivity().registerReceiver(bookedStateChangedReceiver, filter);
    }

    /**
     * 取消监听是否预约
     */
    private void cancleListenBookedState() {
        // Only a receiver that was actually created is unregistered.
        if (bookedStateChangedReceiver != null) {
            getActivity().unregisterReceiver(bookedStateChangedReceiver);
        }
    }
}
