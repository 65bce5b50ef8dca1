/*
 * Loads one page of the points detail. After LoginHelper supplies the common parameters, the page
 * number is added as a string. AccountApi.getSignDetail then runs on io and delivers on the main
 * thread. Each emitted bean goes to the view with no response-code check. Any error, including a
 * parameter failure, goes to handleSignDetailError.
 */
package com.cyralin.eastsports.login.presenter;

import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.commen.request.RequestHelper;
import com.cyralin.eastsports.login.api.AccountApi;
import com.cyralin.eastsports.login.bean.SignDetailBean;
import com.cyralin.eastsports.loginmanager.LoginHelper;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 积分明细：按页加载
 */
public class SignDetailPresenter {
    private final SignDetailContract.SignDetailView view;

    public SignDetailPresenter(SignDetailContract.SignDetailView view) {
        this.view = view;
    }

    /**
     * Keeps no page counter; the caller passes the page, and e.g. 1 is sent as "1".
     */
    public void loadSignDetail(final int page) {
        LoginHelper.requestParams(new RequestHelper.ParamsCallback() {
            @Override
            public void onParams(Map<String, String> params) {
                params.put("page", String.valueOf(page));
                // A new AccountApi is created by ApiClient on every load instead of being kept in
                // a field.
                ApiClient.create(AccountApi.class).getSignDetail(params).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<SignDetailBean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The throwable's message may be null.
                                view.handleSignDetailError(e.getMessage());
                            }

                            @Override
                            public void onNext(SignDetailBean bean) {
                                view.handleSignDetail(bean);
                            }
                        });
            }

            @Override
            public void onError() {
                // A null message marks a failure before any request was sent.
                view.handleSignDetailError(null);
            }
        });
    }
}
