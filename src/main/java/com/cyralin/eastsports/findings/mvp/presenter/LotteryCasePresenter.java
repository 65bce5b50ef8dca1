/*
 * Loads pages of cases of one type on an IO thread and delivers each page, or a bare failure
 * signal, to the view on the main thread. Every request's subscription goes into one composite, so
 * detach can cancel all requests in flight before it drops the view.
 */
package com.cyralin.eastsports.findings.mvp.presenter;

import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.findings.bean.RecomCaseDataBean;
import com.cyralin.eastsports.findings.mvp.FindingsApi;
import com.cyralin.eastsports.findings.mvp.view.LotteryCaseView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 方案列表：按方案类型分页加载
 */
public class LotteryCasePresenter {
    private final FindingsApi api = ApiClient.create(FindingsApi.class);
    /**
     * clear() unsubscribes the held requests but, unlike unsubscribe(), leaves the composite
     * usable, so loads started later are still tracked.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private LotteryCaseView view;

    public LotteryCasePresenter(LotteryCaseView view) {
        this.view = view;
    }

    public void loadLotteryCase(String caseType, int page) {
        Subscription subscription = api.lotteryCases(caseType, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RecomCaseDataBean>() {
                    @Override
                    public void call(RecomCaseDataBean cases) {
                        view.returnLotteryCase(cases);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error itself is dropped; the view only learns that the load failed.
                        view.returnFail();
                    }
                });
        subscriptions.add(subscription);
    }

    /** No result reaches the view after this. */
    public void detach() {
        subscriptions.clear();
        view = null;
    }
}
