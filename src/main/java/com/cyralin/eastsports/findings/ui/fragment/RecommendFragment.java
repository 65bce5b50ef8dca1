/*
 * Builds a mixed recommendation list in a four-column grid: expert rows with a heading, a single
 * follow-suggestion item, and case rows whose heading appears only once. The presenter is created
 * in loadData and delivers each batch to onRecommendLoaded, which assembles RecomBean rows and
 * hands them to the adapter. onLoadMore asks for the next batch with the saved cursor and page.
 * Follow changes never reload the list directly: a focus broadcast or a FollowEvent only sets
 * needRefresh, and the follow state is refreshed the next time the page becomes visible.
 */
package com.cyralin.eastsports.findings.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.findings.res.generated.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.findings.adapter.RecommendAdapter;
import com.cyralin.eastsports.findings.bean.RecomAttendBean;
import com.cyralin.eastsports.findings.bean.RecomBean;
import com.cyralin.eastsports.findings.bean.RecomCaseDataBean;
import com.cyralin.eastsports.findings.bean.RecomExpertDataBean;
import com.cyralin.eastsports.findings.bean.RecomTitle;
import com.cyralin.eastsports.findings.mvp.RecommendContract;
import com.cyralin.eastsports.findings.mvp.presenter.RecommendPresenter;
import com.cyralin.eastsports.loginmanager.FollowEvent;
import com.cyralin.eastsports.moudlebase.ExpertFocusHelper;
import com.cyralin.eastsports.moudlebase.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendFragment extends BaseFragment implements XRecyclerView.LoadingListener, RecommendContract.RecommendView {

    @BindView(R.id.recycler_view)
    XRecyclerView mRecyclerView;

    private RecommendAdapter adapter;
    private RecommendPresenter presenter;
    private BroadcastReceiver receiver;
    /**
     * Replaced only by a non-null cursor from onRecommendLoaded, so a batch without a cursor keeps
     * the previous value.
     */
    private String cursor = ""; //达人"推荐列表"翻页参数，首次传空
    /**
     * Advanced only when a batch contains at least one case.
     */
    private int page = 1;       //达人"方案列表"翻页参数（首次从1开始）
    private boolean caseTitleShown = false;  //方案标题是否已经显示
    /**
     * Also set by onAttendChanged, so the follow item is created by whichever of the two callbacks
     * runs first.
     */
    private boolean attendShown = false;     //关注推荐是否已经显示
    private boolean needRefresh = false;     //页面可见时是否需要刷新订阅信息


    @Override
    public int getLayoutId() {
        return R.layout.frag_recommend;
    }

    @Override
    public void initViews() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        //禁止下拉刷新
        mRecyclerView.setPullRefreshEnabled(false);
        //上拉加载更多的样式
        mRecyclerView.setLoadingMoreProgressStyle(-1);
        //设置加载更多监听器
        mRecyclerView.setLoadingListener(this);

        adapter = new RecommendAdapter(getContext());
        mRecyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Checked first because greenrobot EventBus throws when an already registered subscriber
        // registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only marks the follow state as stale; the refresh itself waits for
                // onVisibilityChanged.
                needRefresh = true;
            }
        };
        ExpertFocusHelper.register(getContext(), receiver);
    }

    @Override
    public void loadData() {
        // Created here rather than in initViews; onLoadMore skips loading while presenter is still
        // null.
        presenter = new RecommendPresenter(this);
        presenter.attach();
        //加载"推荐列表"和"方案列表"的数据
        presenter.loadRecommend(cursor, false, page);
        //刷新订阅信息
        presenter.refreshAttend();
    }

    @Override
    public void onDestroy() {
        // Releases both the EventBus subscription and the focus receiver set up in initViews.
        EventBus.getDefault().unregister(this);
        ExpertFocusHelper.unregister(getContext(), receiver);
        super.onDestroy();
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser, boolean isVisible) {
        super.onVisibilityChanged(isVisibleToUser, isVisible);
        if (isVisibleToUser) {
            if (needRefresh) {
                // Cleared before the call, so several broadcasts that arrive while the page is
                // hidden lead to a single refresh once it is shown.
                needRefresh = false;
                //订阅状态可能已变化，刷新一次订阅状态
                presenter.refreshAttend();
            }
        }
    }

    @Override
    public void onRecommendLoaded(boolean refresh, List<RecomExpertDataBean.RecomExpertBean> experts,
                                  List<RecomCaseDataBean.RecomCaseBean> cases, String cursor) {
        if (adapter == null || mRecyclerView == null) {
            return;
        }
        // refresh is true for calls started from onLoadMore and false for the first load from
        // loadData.
        if (refresh) {
            mRecyclerView.loadMoreComplete();
        }

        List<RecomBean> recomBeans = new ArrayList<>();
        boolean hasRecom = false;
        //添加推荐达人列表数据
        if (experts != null && experts.size() > 0) {
            // A heading is added for every batch that has experts, unlike the case heading, which
            // caseTitleShown limits to one.
            String title = "专家推荐";
            recomBeans.add(new RecomTitle(title, 0));
            for (RecomExpertDataBean.RecomExpertBean expert : experts) {
                if (expert != null) {
                    expert.setRecomType(1);
                    recomBeans.add(expert);
                }
            }
            hasRecom = true;
        }

        //添加推荐达人之后，展示关注推荐
        if (!attendShown) {
            // Added at most once per fragment: right after the first batch's expert rows, or
            // before any case rows when that batch has no experts.
            RecomAttendBean attendBean = new RecomAttendBean(2);
            recomBeans.add(attendBean);
            attendShown = true;
        }

        //保存游标
        if (cursor != null) {
            this.cursor = cursor;
        }

        //添加方案列表数据
        if (cases != null && cases.size() > 0) {
            // Worked case: the first batch with cases moves page from 1 to 2, so the next
            // onLoadMore asks for page 2. An empty or null case list leaves page unchanged.
            page++;
            if (!caseTitleShown) {
                caseTitleShown = true;
                String title = "方案推荐";
                recomBeans.add(new RecomTitle(title, 0));
            }
            for (RecomCaseDataBean.RecomCaseBean caseBean : cases) {
                if (caseBean != null) {
                    caseBean.setRecomType(3);
                    recomBeans.add(caseBean);
                }
            }
        }
        // hasRecom tells the adapter whether this batch held any expert rows. Null entries in
        // experts and cases were skipped above.
        adapter.setData(recomBeans, hasRecom);
    }

    @Override
    public void onLoadError(boolean refresh, int errorCode, String errorMessage) {
        if (refresh && mRecyclerView != null) {
            mRecyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onAttendChanged(String expertId, String teamId, int attendState) {
        if (adapter == null || mRecyclerView == null) {
            return;
        }
        //更新专家订阅信息
        RecomAttendBean attendBean = null;
        // If no batch has shown the follow item yet, a new one is passed so the adapter can add
        // it. Otherwise attendBean stays null.
        if (!attendShown) {
            attendShown = true;
            attendBean = new RecomAttendBean(2);
        }
        GridLayoutManager gridLayoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
        adapter.updateAttend(expertId, teamId, attendState, attendBean, gridLayoutManager);
    }

    /**
     * Left empty; pull-to-refresh is switched off in initViews.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        if (presenter != null) {
            //加载下一页数据
            presenter.loadRecommend(cursor, true, page);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(FollowEvent loginEvent) {
        if (loginEvent == null) {
            return;
        }
        int type = loginEvent.getType();
        // Both handled types only mark the follow state as stale for the next time the page is
        // visible. Other types are ignored.
        if (type == 0) {
            //页面可见时刷新订阅信息
            needRefresh = true;
        } else if (type == 2) {
            needRefresh = true;
        }
    }
}
