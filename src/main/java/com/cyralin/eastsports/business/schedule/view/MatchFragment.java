/*
 * Shows the schedule's event categories as one flat list, with a floating group header for each
 * category. initView sets up the list and shows the loading view. initData and every pull-down
 * refresh then call getMatchType, which gets a parameter map from MethodUtil.getTimestamp and
 * requests the categories through Retrofit. A reply with a body replaces the shared list and keys,
 * and loadData flattens each category's messages into rows and records the row where each header
 * starts. Any failure shows the loading view's failure state, with a retry that runs getMatchType
 * again.
 */
package com.cyralin.eastsports.business.schedule.view;

import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseFragment;
import com.cyralin.eastsports.business.schedule.adapter.MatchListAdapter;
import com.cyralin.eastsports.business.schedule.bean.MatchTypeBean;
import com.cyralin.eastsports.retrofit.APIService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.LogUtil;
import com.cyralin.eastsports.utils.MethodUtil;
import com.cyralin.eastsports.widget.LoadingView;
import com.cyralin.eastsports.widget.helper.FloatingItemDecorationCommon;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchFragment extends BaseFragment implements XRecyclerView.LoadingListener, View.OnClickListener {

    private XRecyclerView rv;
    private LoadingView loadingView;
    /**
     * Maps a 1-based row position to the name of the category whose header is drawn at that row;
     * it is handed to FloatingItemDecorationCommon through setKeys.
     */
    private Map<Integer, String> keys = new HashMap<>();
    /**
     * list holds the categories from the latest reply, and messageBeenLsit holds all of their
     * messages flattened in order.
     */
    private List<MatchTypeBean.DataBean> list = new ArrayList<>();
    private FloatingItemDecorationCommon floatingItemDecoration;
    private List<MatchTypeBean.DataBean.MessageBean> messageBeenLsit = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.match_layout;
    }

    /**
     * Each category's header key is the number of rows already added plus one, taken before its
     * messages are added. Example: category A with 3 messages and B with 2 give rows 1 to 5 and
     * keys {1: A, 4: B}. A category with no messages gets the same key as the next one, so the
     * next name replaces it. A trailing empty category keeps a key past the last row.
     */
    public void loadData() {
        // Cleared so that a refresh rebuilds the rows instead of adding to them; keys is cleared
        // by the caller before list is replaced.
        messageBeenLsit.clear();
        for (int i = 0; i < list.size(); i++) {
            MatchTypeBean.DataBean dataBean = list.get(i);
            keys.put(messageBeenLsit.size() + 1, dataBean.getName());
            if (dataBean.getMessage() == null) continue;
            List<MatchTypeBean.DataBean.MessageBean> data = dataBean.getMessage();
            for (int j = 0; j < dataBean.getMessage().size(); j++) {
                messageBeenLsit.add(data.get(j));
            }
        }
        // A new adapter is built on each load over the rebuilt row list.
        rv.setAdapter(new MatchListAdapter(getActivity(), messageBeenLsit));
        floatingItemDecoration.setKeys(keys);
    }

    @Override
    public void initView() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        floatingItemDecoration = new FloatingItemDecorationCommon(getActivity(), getResources().getColor(R.color.background_common), 1f, 1f);
        // Converts 30dp to pixels for the current screen density and uses it as the header height.
        floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()));
        rv = (XRecyclerView) findViewById(R.id.rv);
        rv.setLoadingListener(this);
        rv.addItemDecoration(floatingItemDecoration);
        rv.setRefreshProgressStyle(23);
        // Only pull-down refresh is active here; load-more is switched off.
        rv.setLoadingMoreEnabled(false);
        rv.setLoadingMoreProgressStyle(-1);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
    }

    @Override
    public void initData() {
        getMatchType();
    }


    private void getMatchType() {
        // getTimestamp either hands a parameter map to timestamp(), where the request is built, or
        // calls failure() without any request being made.
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                APIService service = ServiceGenerator.createServicer(APIService.class);
                Call<MatchTypeBean> call = service.getMatchType(params);
                call.enqueue(new Callback<MatchTypeBean>() {
                    @Override
                    public void onResponse(Call<MatchTypeBean> call, Response<MatchTypeBean> response) {
                        // These are cleared only when a body arrives, so a response without a body
                        // keeps the rows and headers already shown.
                        if (response != null && response.body() != null) {
                            list.clear();
                            keys.clear();
                            list = response.body().getData();
                            loadData();
                            loadingView.loadingSuccess();
                        } else {
                            loadingView.loadingFailure();
                            // The retry listener is set again on each failure and restarts the
                            // whole request, timestamp step included.
                            loadingView.setOnRetryClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getMatchType();
                                }
                            });
                        }
                        // refreshComplete runs on both branches, so a pull-down indicator stops
                        // whether the reply had a body or not.
                        rv.refreshComplete();
                    }

                    @Override
                    public void onFailure(Call<MatchTypeBean> call, Throwable t) {
                        rv.refreshComplete();
                        loadingView.loadingFailure();
                        loadingView.setOnRetryClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getMatchType();
                            }
                        });
                    }
                });
            }

            @Override
            public void failure() {
                rv.refreshComplete();
                loadingView.loadingFailure();
                loadingView.setOnRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getMatchType();
                    }
                });
            }
        });
    }

    @Override
    public void onRefresh() {
        getMatchType();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_loading_fail:
                getMatchType();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("zb", "MatchFragment onResume");
        // Page timing for analytics, paired with onPageEnd in onPause under the same name.
        MobclickAgent.onPageStart("Schedule-Game"); //统计页面开始
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Schedule-Game"); //统计页面结束
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only delegates to the base class; visibility changes are logged in
        // onVisibleToUserChanged.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        LogUtil.d("zb", "MatchFragment:" + isVisibleToUser);
    }
}
