/*
 * Lists experts of one category in a load-more list; the category comes from the EXPERT_TYPE
 * argument, and each request also sends the fixed string "mingzhonglv". initViews sets up the
 * list, subscribes to EventBus and registers, through ExpertFocusHelper, a receiver that passes
 * attend-state broadcasts to the adapter. loadData then reads the argument, creates the presenter
 * and asks for page 1. Results return through returnClassifiedExperts, which advances page and
 * appends rows. FollowEvent types 0 and 2 clear the list and restart from page 1, and onDestroy
 * undoes both registrations.
 */
package com.cyralin.eastsports.findings.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.findings.res.generated.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.commen.utils.Logger;
import com.cyralin.eastsports.findings.adapter.ClassifiedExpertAdapter;
import com.cyralin.eastsports.findings.bean.ClassifiedExpertDataBean;
import com.cyralin.eastsports.findings.mvp.ClassifiedExpertContract;
import com.cyralin.eastsports.findings.mvp.presenter.ClassifiedExpertPresenter;
import com.cyralin.eastsports.loginmanager.FollowEvent;
import com.cyralin.eastsports.moudlebase.ExpertFocusHelper;
import com.cyralin.eastsports.moudlebase.base.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分类专家列表Fragment
 */
public class ClassifiedExpertFragment extends BaseFragment implements XRecyclerView.LoadingListener, ClassifiedExpertContract.View {
    /**
     * Argument key for the category string. Without the bundle no presenter is created; without
     * the key no request is sent, and in both cases onLoadMore does nothing.
     */
    public static final String EXPERT_TYPE = "expert_type";
    @BindView(R.id.recycler_view)
    XRecyclerView mRecyclerView;
    private ClassifiedExpertAdapter adapter;
    private BroadcastReceiver receiver;

    private ClassifiedExpertPresenter presenter;
    private String expertType;
    /**
     * Next page to request. It advances on every successful return, even an empty one, and is
     * reset to 1 when a FollowEvent reloads the list.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.frag_recommend;
    }

    @Override
    public void initViews() {

        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setLoadingListener(this);
        adapter = new ClassifiedExpertAdapter(getContext());
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(adapter);
        // A receiver left from an earlier initViews call is unregistered first, so only the newest
        // receiver stays registered.
        if (receiver != null) {
            ExpertFocusHelper.unregister(getContext(), receiver);
        }

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && adapter != null) {
                    String expertId = intent.getStringExtra("expert_id");
                    // When the broadcast lacks attend_state, -1 is handed to the adapter as the
                    // state.
                    int attendType = intent.getIntExtra("attend_state", -1);
                    adapter.updateAttendState(expertId, attendType, (LinearLayoutManager) mRecyclerView.getLayoutManager());
                }
            }
        };
        // The isRegistered check keeps a repeated initViews from registering the same subscriber
        // with EventBus twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ExpertFocusHelper.register(getContext(), receiver);
    }

    @Override
    public void loadData() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            expertType = bundle.getString(EXPERT_TYPE);

            if (adapter != null) {
                adapter.setExpertType(expertType);
            }
            // The presenter is created only after the arguments are read, so load-more and the
            // FollowEvent reload stay inactive until then.
            presenter = new ClassifiedExpertPresenter(this);
            if (expertType != null) {
                // The first request passes false as its last flag, and load-more requests pass
                // true. Both callbacks receive that flag back and stop the load-more footer only
                // when it is true.
                presenter.loadClassifiedExperts(page, expertType, "mingzhonglv", false);
            }
        }
    }

    /**
     * 返回分类专家
     */
    @Override
    public void returnClassifiedExperts(boolean refresh, List<ClassifiedExpertDataBean.ClassifiedExpertBean> classifiedExpertDataBeanList) {
        // page advances before the list is looked at, so an empty or null list still moves on to
        // the next page. The log prints -1 for a null list.
        page++;
        Logger.debug("dev", "获取的分类专家" + expertType + "数量：" + (classifiedExpertDataBeanList == null ? -1 : classifiedExpertDataBeanList.size()));
        if (refresh) {
            mRecyclerView.loadMoreComplete();
        }
        adapter.addData(classifiedExpertDataBeanList);
    }

    @Override
    public void returnClassifiedExpertsFail(boolean refresh, String errorMsg) {
        if (refresh) {
            mRecyclerView.loadMoreComplete();
        }
        // page is left unchanged on failure, so the next load-more asks for the same page again.
        Logger.debug("dev", "获取的分类专家" + expertType + "失败");
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        if (presenter != null && expertType != null) {
            presenter.loadClassifiedExperts(page, expertType, "mingzhonglv", true);
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the EventBus subscription made in initViews. The broadcast receiver is
        // unregistered after the superclass teardown.
        EventBus.getDefault().unregister(this);

        super.onDestroy();

        ExpertFocusHelper.unregister(getContext(), receiver);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(FollowEvent event) {
        if (event != null) {
            int eventType = event.getType();
            // Types 0 and 2 run the same reset: clear the rows, set page to 1 and request with the
            // flag false. Other types are ignored. Example: if page is 4 when a type 0 event
            // arrives, the next request is for page 1.
            if (eventType == 0) {
                if (adapter != null) {
                    adapter.clear();
                    page = 1;
                    if (presenter != null && expertType != null) {
                        presenter.loadClassifiedExperts(page, expertType, "mingzhonglv", false);
                    }
                }
            } else if (eventType == 2) {
                if (adapter != null) {
                    adapter.clear();
                    page = 1;
                    if (presenter != null && expertType != null) {
                        presenter.loadClassifiedExperts(page, expertType, "mingzhonglv", false);
                    }
                }
            }
        }
    }
}
