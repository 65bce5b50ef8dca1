/*
 * Drives the sign-in screen with two independent requests on one AccountApi. loadSignTaskInfo
 * fetches the sign and task state, and sign performs the daily sign. Each waits for LoginHelper's
 * common parameters, sends them unchanged, subscribes on io and delivers on the main thread. Beans
 * go straight to the view's success method with no code check. A network error passes the
 * throwable's message to the matching error method, and a parameter failure passes null. The two
 * calls share no state, so their results may arrive in any order.
 */
package com.cyralin.eastsports.login.presenter;

import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.commen.request.RequestHelper;
import com.cyralin.eastsports.login.api.AccountApi;
import com.cyralin.eastsports.login.bean.SignTaskInfoBean;
import com.cyralin.eastsports.loginmanager.LoginHelper;
import com.cyralin.eastsports.moudlebase.bean.IntegralResultBean;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 签到：签到与任务信息、每日签到
 */
public class SignPresenter {
    private final SignContract.SignView view;
    /**
     * Created once and used by both requests.
     */
    private final AccountApi api = ApiClient.create(AccountApi.class);

    public SignPresenter(SignContract.SignView view) {
        this.view = view;
    }

    public void loadSignTaskInfo() {
        LoginHelper.requestParams(new RequestHelper.ParamsCallback() {
            @Override
            public void onParams(Map<String, String> params) {
                // Sends only the common parameters, with no extra fields.
                api.getSignTaskInfo(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<SignTaskInfoBean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The throwable's message may be null.
                                view.handleSignTaskInfoError(e.getMessage());
                            }

                            @Override
                            public void onNext(SignTaskInfoBean bean) {
                                view.handleSignTaskInfo(bean);
                            }
                        });
            }

            @Override
            public void onError() {
                // Null marks a failure before any request was sent.
                view.handleSignTaskInfoError(null);
            }
        });
    }

    public void sign() {
        LoginHelper.requestParams(new RequestHelper.ParamsCallback() {
            @Override
            public void onParams(Map<String, String> params) {
                // Same common parameters as the task info call; the result is an
                // IntegralResultBean rather than a SignTaskInfoBean.
                api.sign(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<IntegralResultBean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.handleSignError(e.getMessage());
                            }

                            @Override
                            public void onNext(IntegralResultBean bean) {
                                // Task info is not reloaded here; the view gets only the sign
                                // result.
                                view.handleSign(bean);
                            }
                        });
            }

            @Override
            public void onError() {
                // The parameter failure path reports null, as in loadSignTaskInfo.
                view.handleSignError(null);
            }
        });
    }
}
