/*
 * Lists the messages supplied by MyMessageVM, with LoadSir status screens laid over the list.
 * initContentView wraps the RecyclerView in a LoadService, observes the ViewModel's Resource
 * LiveData and then starts a load. Each status maps to a loading, content, empty, error or
 * no-network screen. Every non-empty success refills the shared messages list and builds a new
 * adapter. Tapping an item opens the system or feedback message screen based on its type and marks
 * that message read.
 */
package com.cyralin.eastsports.login.me.presenter.view;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.cyralin.eastsports.login.bean.MyMessageBean;
import com.cyralin.eastsports.login.bean.Resource;
import com.cyralin.eastsports.login.util.MessageHelper;
import com.cyralin.eastsports.login.AppResources;
import com.cyralin.eastsports.login.me.vm.MyMessageVM;
import com.cyralin.eastsports.login.me.adapter.MyMessageAdapter;
import com.cyralin.eastsports.loginmanager.NetworkUtils;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.moudlebase.loadcallback.ErrorCallBack;
import com.cyralin.eastsports.moudlebase.loadcallback.LoadingCallback;
import com.cyralin.eastsports.moudlebase.loadcallback.NoDataCallback;
import com.cyralin.eastsports.moudlebase.loadcallback.NoNetworkCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息Activity
 */

public class MyMessageActivity extends BaseAppActivity implements View.OnClickListener {


    private RecyclerView recyclerView;
    private MyMessageAdapter adapter;
    private MyMessageVM viewModel;

    /**
     * The list passed to every new adapter. It is cleared and refilled in place on each non-empty
     * success rather than replaced.
     */
    private List<MyMessageBean> messages = new ArrayList<>();
    private LoadService loadService;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyMessageActivity.class);
        context.startActivity(intent);
    }




    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        setTitleText(getString(AppResources.string.my_message));
        recyclerView = (RecyclerView) findViewById(AppResources.id.rv_my_message);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // ViewModelProviders scopes the ViewModel to this activity, but a load is still started on
        // every initContentView.
        viewModel = ViewModelProviders.of(this).get(MyMessageVM.class);

        // Status screens replace the list inside this LoadService. A reload tap on one of them
        // repeats the same ViewModel load.
        loadService = LoadSir.getDefault().register(recyclerView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                viewModel.loadMessages();
            }
        });

        Observer<Resource<List<MyMessageBean>>> observer = new Observer<Resource<List<MyMessageBean>>>() {
            @Override
            public void onChanged(@NonNull Resource<List<MyMessageBean>> resource) {
                switch (resource.status) {
                    case LOADING:
                        loadService.showCallback(LoadingCallback.class);
                        break;
                    case SUCCESS:
                        // An empty list shows the no-data screen and leaves the old messages and
                        // adapter untouched.
                        if (!resource.data.isEmpty()) {
                            loadService.showCallback(SuccessCallback.class);
                            messages.clear();
                            messages.addAll(resource.data);
                            setupAdapter();
                        } else {
                            loadService.showCallback(NoDataCallback.class);
                        }
                        break;
                    case ERROR:
                        // Which error screen shows depends on connectivity at the moment the error
                        // arrives, not on the error itself.
                        if (!NetworkUtils.isNetworkAvailable()) {
                            loadService.showCallback(NoNetworkCallback.class);
                        } else {
                            loadService.showCallback(ErrorCallBack.class);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // With this activity as lifecycle owner, LiveData delivers updates only while the activity
        // is at least started and drops the observer on destroy.
        viewModel.getResultData().observe(this, observer);
        viewModel.loadMessages();
    }

    private void setupAdapter() {
        // A fresh adapter is built on every success. Its listener starts the target screen first,
        // then marks the message read and refreshes the adapter.
        adapter = new MyMessageAdapter(messages, new MyMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, MyMessageBean myMessageBean) {
                switch (myMessageBean.getType()) {
                    // Type 1 opens system messages and type 2 opens feedback messages; any other
                    // type does nothing on tap.
                    case 1:
                        SystemMessageActivity.start(MyMessageActivity.this);
                        MessageHelper.markSystemMessageRead(myMessageBean.getId());
                        adapter.refresh();
                        break;
                    case 2:
                        FeedbackMessageActivity.start(MyMessageActivity.this);
                        MessageHelper.markFeedbackMessageRead(myMessageBean.getId());
                        adapter.refresh();
                        break;
                    default:
                        break;
                }

            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.activity_my_message;
    }

    @Override
    public void onClick(View v) {
        // Opens the system message screen whatever view was clicked.
        SystemMessageActivity.start(this);
    }
}
