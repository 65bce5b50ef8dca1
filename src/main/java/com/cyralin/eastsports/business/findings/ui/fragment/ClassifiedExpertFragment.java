/*
 * Shows one category of experts as a list that keeps loading as the user scrolls. The category
 * comes from the fragment arguments under EXPERT_TYPE. initData builds the presenter and requests
 * page 1. Each onExpertsLoaded callback appends rows to the adapter and advances page, and
 * onLoadMore asks for the next page with the same category. A broadcast receiver updates the
 * follow state of a single expert in place, while LoginEvent types 0 and 2 clear the list and
 * restart from page 1.
 */
package com.cyralin.eastsports.business.findings.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ax;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.findings.adapter.ExpertAdapter;
import com.cyralin.eastsports.business.findings.bean.ClassifiedExpertDataBean;
import com.cyralin.eastsports.business.findings.mvp.ClassifiedExpertContract;
import com.cyralin.eastsports.business.findings.mvp.FindingsBroadcasts;
import com.cyralin.eastsports.business.findings.mvp.presenter.ClassifiedExpertPresenter;
import com.cyralin.eastsports.loginmanager.LoginEvent;
import com.cyralin.eastsports.moudlebase.base.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 按专家种类展示的专家列表
 */

public class ClassifiedExpertFragment extends BaseFragment implements XRecyclerView.LoadingListener,
        ClassifiedExpertContract.ClassifiedExpertView {

    /**
     * Argument key read in initData; without a value under this key, neither initData nor
     * onLoadMore asks the presenter for experts.
     */
    public static final String EXPERT_TYPE = "expert_type";  //专家种类（足球/篮球）

    @BindView(R.id.recycler_view)
    XRecyclerView mRecyclerView;
    private String expertType;

    private BroadcastReceiver receiver;
    private ClassifiedExpertPresenter presenter;
    private ExpertAdapter adapter;
    /**
     * Next page to request. It starts at 1, rises after every successful load, even an empty one,
     * and goes back to 1 when a login event clears the list.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.frag_recommend;
    }

    @Override
    public void initView() {
        //禁止下拉刷新
        mRecyclerView.setPullRefreshEnabled(false);
        //设置布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //设置加载更多监听器
        mRecyclerView.setLoadingListener(this);

        adapter = new ExpertAdapter(getContext());
        ((ax) mRecyclerView.getItemAnimator()).a(false);
        mRecyclerView.setAdapter(adapter);

        //注册广播，接收订阅信息
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && adapter != null) {
                    // Both extras come from the broadcast, and attend_state falls back to -1 when
                    // absent. The adapter is given the current LinearLayoutManager along with the
                    // id and state.
                    String expertId = intent.getStringExtra("expert_id");
                    int attendState = intent.getIntExtra("attend_state", -1);
                    adapter.updateAttend(expertId, attendState, (LinearLayoutManager) mRecyclerView.getLayoutManager());
                }
            }
        };
        if (!EventBus.getDefault().b(this)) {
            EventBus.getDefault().a(this);
        }
        // The receiver is built above so it exists before this call; the same instance is
        // unregistered in onDestroy.
        FindingsBroadcasts.register(getContext(), receiver);
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // Without arguments the presenter stays null, so onLoadMore and the login handler never
        // load anything for this instance.
        if (arguments != null) {
            expertType = arguments.getString(EXPERT_TYPE); //专家类别

            //创建ViewPager片段对应的Presenter
            presenter = new ClassifiedExpertPresenter(this);
            //加载专家
            if (expertType != null) {
                // The last argument is false for the first and login-triggered loads and true for
                // loads from onLoadMore. It returns as the refresh flag in onExpertsLoaded and
                // onLoadError.
                presenter.loadExperts(page, expertType, "mingzhonglv", false);
            }
        }
    }

    @Override
    public void onExpertsLoaded(boolean refresh, List<ClassifiedExpertDataBean.ClassifiedExpertBean> experts) {
        // Worked case: after page 1 returns, page becomes 2, so the next onLoadMore requests page
        // 2.
        page++;
        if (refresh) {
            mRecyclerView.G();
        }
        adapter.addData(experts);
    }

    @Override
    public void onLoadError(boolean refresh, String errorMessage) {
        // page is not advanced on error, so the next onLoadMore asks for the same page again.
        if (refresh) {
            mRecyclerView.G();
        }
    }

    @Override
    public void onLoadMore() {
        if (presenter != null && expertType != null) {
            presenter.loadExperts(page, expertType, "mingzhonglv", true);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().c(this);
        super.onDestroy();
        // Releases the receiver that initView registered.
        FindingsBroadcasts.unregister(getContext(), receiver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent loginEvent) {
        if (loginEvent == null) {
            return;
        }
        int type = loginEvent.getType();
        // Types 0 and 2 follow the same path: drop all rows, reset page to 1 and reload with the
        // flag false, so the reload reaches onExpertsLoaded like a first load. Other types are
        // ignored.
        if (type == 0) {
            //清空列表并从第一页重新加载
            if (adapter != null) {
                adapter.clear();
                page = 1;
                if (presenter != null && expertType != null) {
                    presenter.loadExperts(page, expertType, "mingzhonglv", false);
                }
            }
        } else if (type == 2) {
            if (adapter != null) {
                adapter.clear();
                page = 1;
                if (presenter != null && expertType != null) {
                    presenter.loadExperts(page, expertType, "mingzhonglv", false);
                }
            }
        }
    }

    /**
     * Pull-to-refresh is switched off in initView, so loading only starts from initData,
     * onLoadMore or a login event.
     */
    @Override
    public void onRefresh() {

    }
}
