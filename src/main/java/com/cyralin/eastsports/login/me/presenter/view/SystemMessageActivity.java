/*
 * Shows system messages in a pull-to-refresh list backed by SystemMessageVM, using a time cursor
 * so each load asks for messages newer than the ones already shown. The activity observes the view
 * model's Resource LiveData, and a single observer maps LOADING, SUCCESS and ERROR onto LoadSir
 * states. On success it prepends the new page to the shared messages list. The first page to have
 * data creates the adapter, and later pages only notify it. Pull-to-refresh and LoadSir's reload
 * both call loadMessages with the current cursor.
 */
package com.cyralin.eastsports.login.me.presenter.view;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.cyralin.eastsports.login.R;
import com.cyralin.eastsports.login.bean.Resource;
import com.cyralin.eastsports.login.bean.SystemMessageBean;
import com.cyralin.eastsports.login.bean.SystemMessageParser;
import com.cyralin.eastsports.login.me.adapter.SystemMessageAdapter;
import com.cyralin.eastsports.login.me.vm.SystemMessageVM;
import com.cyralin.eastsports.loginmanager.NetworkUtils;
import com.cyralin.eastsports.moudlebase.activity.SportsH5Activity;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.moudlebase.loadcallback.ErrorCallBack;
import com.cyralin.eastsports.moudlebase.loadcallback.LoadingCallback;
import com.cyralin.eastsports.moudlebase.loadcallback.NoDataCallback;
import com.cyralin.eastsports.moudlebase.loadcallback.NoNetworkCallback;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends BaseAppActivity implements XRecyclerView.LoadingListener {

    /**
     * The adapter reads this same list, so new pages are added here and the adapter is then
     * notified.
     */
    private List<SystemMessageBean> messages = new ArrayList<>();
    private SystemMessageAdapter adapter;
    private XRecyclerView messageList;
    private SystemMessageVM viewModel;
    /**
     * The cursor for loadMessages, taken from the newest message shown. A value of 0 means nothing
     * has loaded yet, and the empty-result branch relies on that.
     */
    private long lastBeginTime = 0L;
    private LoadService loadService;

    public static void start(Context context) {
        Intent intent = new Intent(context, SystemMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {

        super.initContentView(savedInstanceState);

        setTitleText(getString(R.string.system_message));

        messageList = findViewById(R.id.rv_system_message);
        LinearLayoutManager linearManager = new LinearLayoutManager(this);
        messageList.setLayoutManager(linearManager);
        messageList.setPullRefreshEnabled(true);
        messageList.setLoadingMoreEnabled(false);
        messageList.setLoadingListener(this);


        viewModel = ViewModelProviders.of(this).get(SystemMessageVM.class);

        // Wraps the list so LoadSir can swap in loading, error, no-network or empty views. Tapping
        // one of those retries with the current cursor.
        loadService = LoadSir.getDefault().register(messageList, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                viewModel.loadMessages(lastBeginTime);
            }
        });

        Observer<Resource<SystemMessageParser>> resourceObserver = new Observer<Resource<SystemMessageParser>>() {
            @Override
            public void onChanged(@NonNull Resource<SystemMessageParser> resource) {
                switch (resource.status) {
                    case SUCCESS:
                        // Assumes the first item is the newest. Its begin_time becomes the cursor:
                        // if it is 1000, the next refresh asks for messages after 1000.
                        if (!resource.data.getList().isEmpty()) {
                            loadService.showCallback(SuccessCallback.class);
                            SystemMessageBean bean = resource.data.getList().get(0);
                            lastBeginTime = bean.getBegin_time();
                            // Inserting at index 0 keeps newer pages above the ones already shown.
                            messages.addAll(0, resource.data.getList());
                            showMessages();
                            messageList.refreshComplete();
                        } else {
                            // an empty first page means there are no messages at all
                            if (lastBeginTime == 0L) {
                                loadService.showCallback(NoDataCallback.class);
                            } else {
                                // An empty refresh after earlier data means there is nothing
                                // newer. The list stays visible and the refresh spinner is
                                // stopped.
                                loadService.showCallback(SuccessCallback.class);
                                messageList.refreshComplete();
                            }
                        }
                        break;

                    case ERROR:
                        // The error view is chosen by current connectivity: with a network the
                        // load failed on its own, and without one the no-network view is shown.
                        if (NetworkUtils.isNetworkAvailable()) {
                            loadService.showCallback(ErrorCallBack.class);
                        } else {
                            loadService.showCallback(NoNetworkCallback.class);
                        }
                        break;

                    case LOADING:
                        loadService.showCallback(LoadingCallback.class);
                        break;

                    default:
                        break;
                }
            }

        };

        // Observing before the first load makes sure the LOADING and result states of that first
        // request reach the observer.
        viewModel.getResultData().observe(this, resourceObserver);
        viewModel.loadMessages(lastBeginTime);

    }

    private void showMessages() {

        // The adapter is created only when the first page with data arrives, so it is never
        // attached to an empty list.
        if (adapter == null) {

            adapter = new SystemMessageAdapter(messages, new SystemMessageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, SystemMessageBean bean) {
                    String url = bean.getLink();
                    // Only messages with a non-empty link react to a tap; they open the link in
                    // SportsH5Activity under the "load-url" extra.
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(SystemMessageActivity.this, SportsH5Activity.class);
                        intent.putExtra("load-url", url);
                        SystemMessageActivity.this.startActivity(intent);
                    }
                }
            });

            messageList.setAdapter(adapter);

        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    public void onRefresh() {
        // Asks only for messages newer than lastBeginTime, so a pull never reloads what is already
        // shown.
        viewModel.loadMessages(lastBeginTime);
    }

    @Override
    public void onLoadMore() {

    }
}
