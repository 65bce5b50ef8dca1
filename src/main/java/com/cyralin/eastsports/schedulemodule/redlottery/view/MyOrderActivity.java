/*
 * Shows the signed-in user's orders in a paged list that supports pull-to-refresh and load-more.
 * The XRecyclerView drives paging through onRefresh and onLoadMore: each sets pageNum and then
 * calls loadOrders. loadOrders builds request params via LoginHelper, adds the token and page, and
 * enqueues the Retrofit call. Results are appended to orderList, the same list object handed to
 * OrderAdapter, so the adapter only needs a notification after each change.
 */
package com.cyralin.eastsports.schedulemodule.redlottery.view;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.commen.request.RequestHelper;
import com.cyralin.eastsports.loginmanager.DeviceInfo;
import com.cyralin.eastsports.loginmanager.LoginHelper;
import com.cyralin.eastsports.loginmanager.LoginManager;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.schedulemodule.ApiService;
import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.schedulemodule.redlottery.adapter.OrderAdapter;
import com.cyralin.eastsports.schedulemodule.redlottery.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Route(path = "/sports/myorder")
public class MyOrderActivity extends BaseAppActivity implements XRecyclerView.LoadingListener {

    protected com.kingja.loadsir.core.LoadService loadService;
    private XRecyclerView recyclerView;
    private OrderAdapter adapter;
    /**
     * Zero-based page index sent as "page". onRefresh resets it to 0, and onLoadMore increments it
     * before the request, so any failure must undo that increment.
     */
    private int pageNum = 0;
    /**
     * Shared with OrderAdapter by reference, so it is changed in place; replacing the object would
     * leave the adapter showing the old list.
     */
    private List<OrderBean.DataBean> orderList = new ArrayList<>();

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);

        setTitleText(getString(R.string.my_order));
        setBackText(getString(R.string.back));

        initRecyclerView();

        // Loads the first page through the same path as a pull-to-refresh.
        onRefresh();
    }

    private void initRecyclerView() {
        recyclerView = (XRecyclerView) findViewById(R.id.rv_order);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setLoadingMoreProgressStyle(-1);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 7dp gap below every item.
                outRect.bottom = DeviceInfo.dip2px(7.0);
            }
        });
        adapter = new OrderAdapter(this, orderList);
        recyclerView.setAdapter(adapter);
        // Routes refresh and load-more gestures to onRefresh and onLoadMore.
        recyclerView.setLoadingListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_myorder;
    }

    /**
     * The refresh flag decides which spinner to stop and whether old rows are discarded; the
     * request itself always sends the current pageNum.
     */
    private void loadOrders(final boolean refresh) {
        final ApiService service = ApiClient.create(ApiService.class);
        LoginHelper.requestParams(new RequestHelper.ParamsCallback() {
            @Override
            public void onParams(Map<String, String> params) {
                params.put("token", LoginManager.getInstance().getToken());
                params.put("page", pageNum + "");
                service.getOrders(params).enqueue(new Callback<OrderBean>() {
                    @Override
                    public void onResponse(Call<OrderBean> call, Response<OrderBean> response) {
                        // Old rows are removed only once a response arrives, so the previous list
                        // stays visible during a refresh. num is read before clear() so the
                        // removal notice covers every old row.
                        if (refresh) {
                            recyclerView.refreshComplete();
                            int num = orderList.size();
                            orderList.clear();
                            adapter.notifyItemRangeRemoved(0, num);
                        } else {
                            recyclerView.loadMoreComplete();
                        }

                        // A missing body still stops the spinner but adds no rows.
                        if (response != null && response.body() != null) {
                            OrderBean bean = response.body();
                            addOrders(bean);
                        }
                    }

                    @Override
                    public void onFailure(Call<OrderBean> call, Throwable t) {
                        if (refresh) {
                            recyclerView.refreshComplete();
                        } else {
                            // Rolls back the increment from onLoadMore so the next load-more asks
                            // for the same page again. For example, if page 2 fails, pageNum
                            // returns to 1 and the retry requests 2.
                            pageNum--;
                            recyclerView.loadMoreComplete();
                        }
                    }
                });
            }

            @Override
            public void onError() {
                if (refresh) {
                    recyclerView.refreshComplete();
                } else {
                    pageNum--;
                    recyclerView.loadMoreComplete();
                }
            }
        });
    }

    private void addOrders(OrderBean bean) {
        List<OrderBean.DataBean> data = bean.getData();
        orderList.addAll(data);
        // Rebinds the whole list rather than notifying only the inserted range.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        pageNum = 0;
        loadOrders(true);
    }

    @Override
    public void onLoadMore() {
        pageNum++;
        loadOrders(false);
    }

}
