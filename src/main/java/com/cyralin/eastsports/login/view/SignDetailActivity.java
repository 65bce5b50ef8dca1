/*
 * Shows the points history as an endlessly scrolling list, with pull-to-refresh turned off. Pages
 * are requested from SignDetailPresenter by pageIndex, starting at 1. Each non-empty page is
 * appended and moves the index forward, while load-more asks for the current index. hasLoadData
 * tells an empty first result, which shows the no-data text, apart from running out of pages
 * later, which marks the list as having no more.
 */
package com.cyralin.eastsports.login.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.login.AppResources;
import com.cyralin.eastsports.login.adapter.SignDetailAdapter;
import com.cyralin.eastsports.login.bean.SignDetailBean;
import com.cyralin.eastsports.login.presenter.SignDetailContract;
import com.cyralin.eastsports.login.presenter.SignDetailPresenter;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分明细
 */
public class SignDetailActivity extends BaseAppActivity implements SignDetailContract.SignDetailView {

    public static final String TAG = "SignDetailActivity";
    private TextView backButton;
    private TextView noDataText;
    /**
     * The next page to request. It moves forward only after a non-empty page, so an empty or
     * failed load asks for the same page again on the next load-more.
     */
    private int pageIndex = 1;
    private XRecyclerView recyclerView;
    private SignDetailAdapter adapter;
    /**
     * Becomes true after the first non-empty page. From then on, an empty page or an error no
     * longer shows the no-data text.
     */
    private boolean hasLoadData = false;
    private List<SignDetailBean.SignDetailData> signDetailList;
    private SignDetailPresenter presenter;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.ac_signdetail;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        initPresenter();
        initViews();
        loadFirstPage();
    }

    public void setHasLoadData(boolean hasLoadData) {
        this.hasLoadData = hasLoadData;
    }

    private void initPresenter() {
        presenter = new SignDetailPresenter(this);
        signDetailList = new ArrayList<>();
    }

    private void loadFirstPage() {
        noDataText.setVisibility(View.GONE);
        presenter.loadSignDetail(pageIndex);
    }

    private void loadNextPage() {
        // Clears any earlier no-more mark before asking for the page again.
        adapter.setNoMore(false);
        presenter.loadSignDetail(pageIndex);
    }

    private void initViews() {
        backButton = (TextView) findViewById(AppResources.id.txt_back);
        noDataText = (TextView) findViewById(AppResources.id.txt_noData);
        recyclerView = (XRecyclerView) findViewById(AppResources.id.integralXRecyclerview);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SignDetailAdapter(this, signDetailList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                Log.e(TAG, "onLoadMoreData");
                loadNextPage();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void handleSignDetail(SignDetailBean bean) {
        // Ends the load-more state whether or not rows came back, so scrolling can trigger the
        // next request.
        recyclerView.loadMoreComplete();
        List<SignDetailBean.SignDetailData> list = null;
        if (bean != null) {
            SignDetailBean.SignDetailDataBean data = bean.getData();
            if (data != null) {
                list = data.getList();
            }
        }
        if (list != null && list.size() > 0) {
            setHasLoadData(true);
            // For example, after page 1 returns 20 rows, pageIndex becomes 2. If page 3 later
            // comes back empty, pageIndex stays at 3 and the list is marked as having no more.
            pageIndex += 1;
            signDetailList.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            if (!hasLoadData) {
                noDataText.setVisibility(View.VISIBLE);
            } else {
                adapter.setNoMore(true);
            }
        }
    }

    @Override
    public void handleSignDetailError(String error) {
        // An error after data has loaded keeps the rows already shown and leaves pageIndex as it
        // was.
        recyclerView.loadMoreComplete();
        if (!hasLoadData) {
            noDataText.setVisibility(View.VISIBLE);
        }
    }
}
