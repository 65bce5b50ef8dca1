/*
 * Shows the user's gold balance and a paged list of gold records, with pull-to-refresh and
 * load-more. onResume triggers onRefresh, which resets to page 0 and clears the list, while
 * onLoadMore advances the page. Both go through loadData, which builds signed parameters, requests
 * that page and appends the results in showYuanbao. page is shared between these calls and is
 * rolled back when a load-more fails, so the next attempt asks for the same page. The charge row
 * opens RechargeActivity, and returning from it reloads from page 0.
 */
package com.cyralin.eastsports.schedulemodule.redlottery.view;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.commen.request.RequestHelper;
import com.cyralin.eastsports.loginmanager.DeviceInfo;
import com.cyralin.eastsports.loginmanager.LoginHelper;
import com.cyralin.eastsports.loginmanager.LoginManager;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.schedulemodule.ApiService;
import com.cyralin.eastsports.schedulemodule.ResourceIds.IdRes;
import com.cyralin.eastsports.schedulemodule.ResourceIds.LayoutRes;
import com.cyralin.eastsports.schedulemodule.ResourceIds.StringRes;
import com.cyralin.eastsports.schedulemodule.redlottery.adapter.YuanbaoAdapter;
import com.cyralin.eastsports.schedulemodule.redlottery.bean.YuanbaoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Route(path = "/sports/mygold")
public class MyGoldActivity extends BaseAppActivity implements View.OnClickListener, XRecyclerView.LoadingListener {

    /**
     * Starts with the balance cached in LoginManager and is overwritten by each server response.
     */
    private TextView yuanbaoText;
    private XRecyclerView recyclerView;
    /**
     * The adapter holds this same list, so clearing or appending here changes what it shows once
     * it is notified.
     */
    private List<YuanbaoBean.DataBean.ListBean> goldItems = new ArrayList<>();
    /**
     * Zero-based page index sent to the server; for example, two load-mores after a refresh
     * request pages 1 and 2.
     */
    private int page;
    private YuanbaoAdapter adapter;
    private boolean hasMore;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        setTitleText(getString(StringRes.my_gold));
        setBackText(getString(StringRes.back));
        initRecyclerView();
        // initRecyclerView has assigned this view by now; the cached balance shows until the first
        // response arrives.
        if (yuanbaoText != null) {
            yuanbaoText.setText(LoginManager.getInstance().getYuanbao());
        }
    }

    /**
     * 展示元宝
     */
    private void showYuanbao(YuanbaoBean yuanbaoBean) {
        YuanbaoBean.DataBean dataBean = yuanbaoBean.getData();
        if (dataBean != null) {
            // Results are appended, so a correct refresh depends on onRefresh clearing the list
            // first.
            goldItems.addAll(dataBean.getList());
            adapter.setData(goldItems);
            yuanbaoText.setText(dataBean.getYuanbao());
        }
    }

    private void loadData(final boolean refresh) {
        final ApiService apiService = ApiClient.create(ApiService.class);
        LoginHelper.requestParams(new RequestHelper.ParamsCallback() {
            @Override
            public void onError() {
                // The loading indicator is stopped in every outcome so that it does not keep
                // spinning.
                if (refresh) {
                    recyclerView.refreshComplete();
                } else {
                    // Rolls back the increment made in onLoadMore: a load-more from page 2 sets
                    // page to 3, and a failure returns it to 2, so the next load-more asks for 3
                    // again.
                    page--;
                    recyclerView.loadMoreComplete();
                }
            }

            @Override
            public void onParams(Map<String, String> signParams) {
                signParams.put("token", LoginManager.getInstance().getToken());
                signParams.put("page", page + "");
                apiService.getYuanbaoList(signParams).enqueue(new Callback<YuanbaoBean>() {
                    @Override
                    public void onResponse(Call<YuanbaoBean> call, Response<YuanbaoBean> response) {
                        // A response with no body still ends the refresh or load-more animation,
                        // but page stays advanced.
                        if (refresh) {
                            recyclerView.refreshComplete();
                        } else {
                            recyclerView.loadMoreComplete();
                        }
                        if (response != null && response.body() != null) {
                            YuanbaoBean yuanbaoBean = response.body();
                            showYuanbao(yuanbaoBean);
                        }
                    }

                    @Override
                    public void onFailure(Call<YuanbaoBean> call, Throwable t) {
                        if (refresh) {
                            recyclerView.refreshComplete();
                        } else {
                            page--;
                            recyclerView.loadMoreComplete();
                        }
                    }
                });
            }
        });
    }

    private void initRecyclerView() {
        recyclerView = (XRecyclerView) findViewById(IdRes.rv_my_gold);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingMoreProgressStyle(-1);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Leaves a half-dp gap below every row as a divider.
                outRect.bottom = DeviceInfo.dip2px(0.5);
            }


        });

        // This activity itself receives the refresh and load-more callbacks.
        recyclerView.setLoadingListener(this);
        adapter = new YuanbaoAdapter(this, goldItems);
        recyclerView.setAdapter(adapter);

        LinearLayout layoutCharge = (LinearLayout) findViewById(IdRes.layout_charge);
        layoutCharge.setOnClickListener(this);
        yuanbaoText = (TextView) findViewById(IdRes.tv_yuanbao);
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.ac_my_gold;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdRes.layout_charge) {
            startActivity(new Intent(this, RechargeActivity.class));
        }

    }

    @Override
    protected void onResume() {
        // Every return to the screen, including from RechargeActivity, reloads from the first page
        // so that a new balance and new records appear.
        onRefresh();
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Reset, clear and notify happen before the request, so old records vanish at once and new
        // ones are appended to an empty list.
        page = 0;
        goldItems.clear();
        adapter.notifyDataSetChanged();
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; loadData rolls it back if the request fails.
        page++;
        loadData(false);
    }
}
