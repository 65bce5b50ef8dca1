/*
 * Shows the experts the user follows as a paged list driven by AttendExpertPresenter.
 * initContentView sets up the XRecyclerView with pull-to-refresh off, creates the presenter with
 * this activity as its view, and asks for the first page. Reaching the list end calls onLoadMore,
 * which asks for the next page using the cursor saved from the last success. The presenter answers
 * through getAttendExpertsSuccess or getAttendExpertsFail, and the isLoadMore flag picks between
 * updating the empty-state view and ending the list's load-more. The cursor is the only state
 * carried from one request to the next.
 */
package com.cyralin.eastsports.login.me.presenter.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.LinearLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.login.bean.MyAttendExpertDataBean;
import com.cyralin.eastsports.login.AppResources;
import com.cyralin.eastsports.login.me.presenter.AttendExpertPresenter;
import com.cyralin.eastsports.login.me.presenter.AttendExpertContract;
import com.cyralin.eastsports.login.me.adapter.AttendExpertAdapter;
import com.cyralin.eastsports.loginmanager.ToastUtil;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;

import java.util.List;

/**
 * 我关注的专家Activity
 */

public class MyAttendExpertActivity extends BaseAppActivity implements XRecyclerView.LoadingListener, AttendExpertContract.View {

    /**
     * Paging position sent with every request. It starts empty for the first page and is replaced
     * only by a non-null cursor from a successful reply.
     */
    private String cursor = "";
    private AttendExpertPresenter presenter;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.ac_my_attend_expert;
    }

    private XRecyclerView recyclerView;
    private AttendExpertAdapter adapter;

    private LinearLayout noDataLayout;


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        setTitleText(getString(AppResources.string.my_expert));
        recyclerView = (XRecyclerView) findViewById(AppResources.id.recycler_view);
        noDataLayout = (LinearLayout) findViewById(AppResources.id.ll_no_data);
        // With pull-to-refresh off, the empty onRefresh is not reached from the list; paging
        // happens only through load-more at the list end.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadingListener(this);
        adapter = new AttendExpertAdapter(this);
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        presenter = new AttendExpertPresenter(this);
        // First page: empty cursor and isLoadMore false, so this reply decides whether the
        // empty-state view shows.
        presenter.loadExperts(cursor, false);
    }



    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Uses the cursor stored by the last success. Until a reply brings a non-null cursor, this
        // is still the empty cursor.
        presenter.loadExperts(cursor, true);
    }

    @Override
    public void getAttendExpertsSuccess(List<MyAttendExpertDataBean.MyAttendExpertBean> attendList, String cur, boolean isLoadMore) {
        // A null cursor keeps the old one, so the next load-more asks for the same position again.
        if (cur != null) {
            cursor = cur;
        }
        if (adapter != null) {
            adapter.setData(attendList);
        }
        // Only a first-page reply sets the empty-state view. An empty later page leaves the list
        // as it is and shows a toast instead.
        if (!isLoadMore) {
            if (attendList == null || attendList.size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.GONE);
            }
        }
        if (isLoadMore && recyclerView != null) {
            if (attendList == null || attendList.size() == 0) {
                ToastUtil.show("米有更多数据了！！！");
            }
            // Runs for empty and non-empty pages alike, so a load-more is never left pending after
            // a reply.
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void getAttendExpertsFail(String msg, boolean isLoadMore) {
        // A failed load-more only ends the list's load-more. Any other failure, including the first
        // page, shows the empty-state view.
        if (isLoadMore && recyclerView != null) {
            recyclerView.loadMoreComplete();
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the empty-state layout without touching the list, the adapter or the cursor.
     */
    public void showNoData() {
        noDataLayout.setVisibility(View.VISIBLE);
    }
}
