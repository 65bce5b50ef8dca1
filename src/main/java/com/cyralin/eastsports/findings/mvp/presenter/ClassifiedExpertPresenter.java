/*
 * Loads one page of experts for a category and sort order on an IO thread. It hands the page's
 * list, or a failure message, to the view on the main thread, and passes the caller's refresh flag
 * back unchanged on both paths.
 */
package com.cyralin.eastsports.findings.mvp.presenter;

import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.findings.bean.ClassifiedExpertDataBean;
import com.cyralin.eastsports.findings.mvp.ClassifiedExpertContract;
import com.cyralin.eastsports.findings.mvp.FindingsApi;
import com.cyralin.eastsports.loginmanager.LoginManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 分类专家：按类别和排序分页加载
 */
public class ClassifiedExpertPresenter {
    /**
     * Each presenter builds its own service through ApiClient.
     */
    private final FindingsApi api = ApiClient.create(FindingsApi.class);
    private final ClassifiedExpertContract.View view;

    public ClassifiedExpertPresenter(ClassifiedExpertContract.View view) {
        this.view = view;
    }

    public void loadClassifiedExperts(int page, String expertType, String sort, final boolean refresh) {
        LoginManager user = LoginManager.getInstance();
        // A logged-out user sends an empty accid rather than omitting the parameter; the page
        // number is passed through as given.
        api.classifiedExperts(expertType, sort, page, user.isLogin() ? user.getAccid() : "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ClassifiedExpertDataBean>() {
                    @Override
                    public void call(ClassifiedExpertDataBean experts) {
                        view.returnClassifiedExperts(refresh, experts.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // String.valueOf means an error with no message reaches the view as the
                        // text "null", not as a null reference.
                        view.returnClassifiedExpertsFail(refresh, String.valueOf(throwable.getMessage()));
                    }
                });
    }
}
