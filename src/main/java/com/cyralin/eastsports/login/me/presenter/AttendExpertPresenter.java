/*
 * Loads the followed experts one page at a time by cursor. loadExperts first gets common
 * parameters from LoginHelper.requestParams and adds the cursor. It then runs
 * FollowApi.getAttendExperts on the io scheduler and delivers the result on the main thread. Code
 * 0 gives the list and the next cursor to the view. Any other code, a request error or a parameter
 * failure ends in getAttendExpertsFail, with isLoadMore passed through unchanged.
 */
package com.cyralin.eastsports.login.me.presenter;

import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.commen.request.RequestHelper;
import com.cyralin.eastsports.login.FollowApi;
import com.cyralin.eastsports.login.bean.MyAttendExpertDataBean;
import com.cyralin.eastsports.loginmanager.LoginHelper;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我关注的专家：按游标分页加载
 */
public class AttendExpertPresenter {
    private final AttendExpertContract.View view;

    public AttendExpertPresenter(AttendExpertContract.View view) {
        this.view = view;
    }

    /**
     * Keeps no paging state; the view must hold the cursor returned by the last success and pass
     * it back with isLoadMore true.
     */
    public void loadExperts(final String cursor, final boolean isLoadMore) {
        LoginHelper.requestParams(new RequestHelper.ParamsCallback() {
            @Override
            public void onParams(Map<String, String> params) {
                params.put("cursor", cursor);
                ApiClient.create(FollowApi.class).getAttendExperts(params).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<MyAttendExpertDataBean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The throwable's message may be null.
                                view.getAttendExpertsFail(e.getMessage(), isLoadMore);
                            }

                            @Override
                            public void onNext(MyAttendExpertDataBean bean) {
                                if (bean.getCode() == 0) {
                                    view.getAttendExpertsSuccess(bean.getData(), bean.getCursor(), isLoadMore);
                                } else {
                                    // A non-zero code reports a null message, the same as a
                                    // parameter failure.
                                    view.getAttendExpertsFail(null, isLoadMore);
                                }
                            }
                        });
            }

            @Override
            public void onError() {
                // Reached before any request is sent, when the parameters could not be built.
                view.getAttendExpertsFail(null, isLoadMore);
            }
        });
    }
}
