/*
 * Shows a paged list of recommendation cases for one type, which is passed in the launching Intent
 * along with a title. initContentView asks the presenter for page 1, and the presenter answers
 * through returnLotteryCase or returnFail. Each non-empty answer is appended to the adapter and
 * advances page, and reaching the list end calls onLoadMore with the current page. LoadSir wraps
 * the list so a no-data view can replace it when the first page is empty or fails, and its reload
 * action asks for page 1 again. onDestroy detaches the presenter.
 */
package com.cyralin.eastsports.findings.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.findings.res.generated.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.cyralin.eastsports.findings.adapter.LotteryCaseAdapter;
import com.cyralin.eastsports.findings.bean.RecomCaseDataBean;
import com.cyralin.eastsports.findings.mvp.presenter.LotteryCasePresenter;
import com.cyralin.eastsports.findings.mvp.view.LotteryCaseView;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.moudlebase.loadcallback.NoDataCallback;

import java.util.List;

/**
 * 推单方案列表
 */
public class LotteryCaseListActivity extends BaseAppActivity implements XRecyclerView.LoadingListener, LotteryCaseView {

    /**
     * Both Intent extras are read as strings, so a missing extra leaves caseType or caseTitle
     * null.
     */
    public static final String LOTTERY_CASE_TYPE = "lottery_case_type";
    public static final String LOTTERY_CASE_TITLE = "lottery_case_title";
    private XRecyclerView recyclerView;
    private LotteryCaseAdapter adapter;
    private LotteryCasePresenter presenter;
    private String caseType;
    private String caseTitle;
    /**
     * Next page to request, starting at 1. It advances only when a page returns rows, so an empty
     * or failed page is requested again on the next load-more.
     */
    private int page = 1;
    private LoadService loadService;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_lottery_case;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With pull-to-refresh off, the load-more at the list end is what fetches further pages
        // here.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreProgressStyle(-1);
        recyclerView.setLoadingListener(this);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        Intent intent = getIntent();
        if (intent != null) {
            caseType = intent.getStringExtra(LOTTERY_CASE_TYPE);
            caseTitle = intent.getStringExtra(LOTTERY_CASE_TITLE);
            setTitleText(caseTitle);
        }

        // The adapter receives the case title as well as the context.
        adapter = new LotteryCaseAdapter(this, caseTitle);
        recyclerView.setAdapter(adapter);

        presenter = new LotteryCasePresenter(this);
        // register wraps the recycler view so that callbacks such as NoDataCallback can be shown
        // in its place. The reload listener runs when the user asks to reload from such a callback
        // view, and it always requests page 1.
        loadService = LoadSir.getDefault().register(recyclerView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                presenter.loadLotteryCase(caseType, 1);
            }
        });

        presenter.loadLotteryCase(caseType, page);
    }

    /**
     * 返回推单彩方案
     */
    @Override
    public void returnLotteryCase(RecomCaseDataBean recomCaseData) {
        // A result counts as data only when the bean, its list and at least one row are all
        // present; a null bean, a null list and an empty list all fall to the branches below.
        // Example: a first answer with 10 rows shows the list, appends the 10 rows and sets page
        // to 2.
        if (recomCaseData != null && recomCaseData.getData() != null && recomCaseData.getData().size() != 0) {
            loadService.showSuccess();
            page++;
            List<RecomCaseDataBean.RecomCaseBean> dataArray = recomCaseData.getData();
            if (adapter != null) {
                adapter.addData(dataArray);
            }

            if (page > 1) {
                recyclerView.loadMoreComplete();
            }
        } else if (page == 1) {
            loadService.showCallback(NoDataCallback.class);
        } else {
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void returnFail() {
        // When an earlier page has already succeeded, a failure only ends the load-more state. A
        // failure on the first page shows the no-data view instead.
        if (page > 1) {
            recyclerView.loadMoreComplete();
        } else {
            loadService.showCallback(NoDataCallback.class);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Requests the page left by the last successful answer, so a retry after an empty or
        // failed page asks for that same page.
        presenter.loadLotteryCase(caseType, page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }
}
