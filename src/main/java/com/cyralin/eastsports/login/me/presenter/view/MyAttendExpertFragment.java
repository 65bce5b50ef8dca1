/*
 * Shows the same paged list of followed experts as the activity version, but inside a fragment
 * whose views are injected by its generated binding class. initViews sets up the list and requests
 * the first page; onLoadMore requests later pages with the saved cursor, and the presenter reports
 * through the two contract callbacks. loadData does nothing, so loading starts only from
 * initViews. Unlike the activity, every view change first checks the bound view for null, so a
 * reply that arrives after unbind skips its view changes but still updates the cursor and the
 * adapter.
 */
package com.cyralin.eastsports.login.me.presenter.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.login.bean.MyAttendExpertDataBean;
import com.cyralin.eastsports.login.AppResources;
import com.cyralin.eastsports.login.me.presenter.AttendExpertPresenter;
import com.cyralin.eastsports.login.me.presenter.AttendExpertContract;
import com.cyralin.eastsports.login.me.adapter.AttendExpertAdapter;
import com.cyralin.eastsports.loginmanager.ToastUtil;

import java.util.List;

/**
 * 我关注的专家Fragment
 */

public class MyAttendExpertFragment extends com.cyralin.eastsports.moudlebase.base.BaseFragment implements XRecyclerView.LoadingListener, AttendExpertContract.View {
    /**
     * Assigned by MyAttendExpertFragment_ViewBinding and set back to null by its unbind; the null
     * checks below depend on that.
     */
    @BindView(AppResources.id.recycler_view)
    XRecyclerView mRecyclerView;
    @BindView(AppResources.id.ll_no_data)
    LinearLayout mLlNoAttendExpert;
    private AttendExpertAdapter adapter;
    private AttendExpertPresenter presenter;
    /**
     * Empty for the first page, then replaced only by a non-null cursor from a successful reply.
     */
    private String cursor = "";


    @Override
    public int getLayoutId() {
        return AppResources.layout.frag_my_attend;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initViews() {
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setLoadingListener(this);
        adapter = new AttendExpertAdapter(getContext());
        mRecyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        presenter = new AttendExpertPresenter(this);
        // First request: empty cursor and isLoadMore false, so its reply sets the empty-state
        // view.
        presenter.loadExperts(cursor, false);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        presenter.loadExperts(cursor, true);
    }

    @Override
    public void getAttendExpertsSuccess(List<MyAttendExpertDataBean.MyAttendExpertBean> attendList, String cur, boolean isLoadMore) {
        if (cur != null) {
            cursor = cur;
        }
        if (adapter != null) {
            adapter.setData(attendList);
        }
        // Example: a first page with 0 items shows the empty-state view, and one with 5 items
        // hides it; a load-more reply never changes it.
        if (!isLoadMore && mLlNoAttendExpert != null) {
            if (attendList == null || attendList.size() == 0) {
                mLlNoAttendExpert.setVisibility(View.VISIBLE);
            } else {
                mLlNoAttendExpert.setVisibility(View.GONE);
            }
        }
        if (isLoadMore && mRecyclerView != null) {
            if (attendList == null || attendList.size() == 0) {
                ToastUtil.show("米有更多数据了！！！");
            }
            // Ends the load-more for empty and non-empty pages alike.
            mRecyclerView.loadMoreComplete();
        }
    }

    @Override
    public void getAttendExpertsFail(String msg, boolean isLoadMore) {
        // A failed load-more only ends the list's load-more. A first-page failure shows the empty-state
        // view.
        if (isLoadMore && mRecyclerView != null) {
            mRecyclerView.loadMoreComplete();
        } else if (!isLoadMore && mLlNoAttendExpert != null) {
            mLlNoAttendExpert.setVisibility(View.VISIBLE);
        }
    }
}
