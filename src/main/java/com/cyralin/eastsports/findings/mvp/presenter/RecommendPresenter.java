/*
 * Loads the recommend page by zipping one page of recommended experts with one page of cases, so
 * the view gets both together or a single error. It also remembers every expert id it has
 * delivered. A follow refresh checks those ids against the server's followed list and reports a 1
 * or 0 state for each. Results reach the view only after attach(); before that, loads still run
 * and still record ids, but their output is dropped.
 */
package com.cyralin.eastsports.findings.mvp.presenter;

import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.findings.bean.RecomCaseDataBean;
import com.cyralin.eastsports.findings.bean.RecomExpertDataBean;
import com.cyralin.eastsports.findings.mvp.FindingsApi;
import com.cyralin.eastsports.findings.mvp.RecommendContract;
import com.cyralin.eastsports.loginmanager.LoginManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import retrofit2.HttpException;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 推荐页：推荐专家（cursor翻页）和方案（page翻页）一起加载；关注状态按用户已关注的专家刷新
 */
public class RecommendPresenter {
    private final FindingsApi api = ApiClient.create(FindingsApi.class);
    private final RecommendContract.RecommendView target;
    /**
     * Null until attach(), and every callback checks it; target holds the view given to the
     * constructor.
     */
    private RecommendContract.RecommendView view;
    /** The experts the view has been given, or told of: a refresh tells it the state of each. */
    private final Set<String> known = new HashSet<>();

    public RecommendPresenter(RecommendContract.RecommendView view) {
        this.target = view;
    }

    /** Results reach the view from now on. */
    public void attach() {
        view = target;
    }

    public void loadRecommend(String cursor, final boolean refresh, int page) {
        // zip emits once, after both requests succeed. If either one fails, the error path runs
        // once and the other result is discarded. Cases always use the empty type.
        Observable.zip(api.recommendExperts(cursor), api.lotteryCases("", page),
                new Func2<FindingsApi.RecomExpertPage, RecomCaseDataBean, Object[]>() {
                    @Override
                    public Object[] call(FindingsApi.RecomExpertPage experts, RecomCaseDataBean cases) {
                        return new Object[]{experts, cases};
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object[]>() {
                    @Override
                    public void call(Object[] result) {
                        FindingsApi.RecomExpertPage experts = (FindingsApi.RecomExpertPage) result[0];
                        RecomCaseDataBean cases = (RecomCaseDataBean) result[1];
                        // Ids are recorded before the view check, so experts loaded before attach
                        // still get follow updates later. Null entries are skipped.
                        if (experts.getData() != null) {
                            for (RecomExpertDataBean.RecomExpertBean expert : experts.getData()) {
                                if (expert != null) {
                                    known.add(expert.getExpertId());
                                }
                            }
                        }
                        if (view != null) {
                            view.onRecommendLoaded(refresh, experts.getData(), cases.getData(), experts.cursor);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view != null) {
                            // An HTTP error passes its status code, for example 404. Any other
                            // failure, such as a network or parse error, passes -1.
                            int code = throwable instanceof HttpException ? ((HttpException) throwable).code() : -1;
                            view.onLoadError(refresh, code, String.valueOf(throwable.getMessage()));
                        }
                    }
                });
    }

    /**
     * Asks which experts the user follows (none when logged out) and tells the view the server's
     * follow state of each expert it knows, wherever the user followed or unfollowed them.
     */
    public void refreshAttend() {
        LoginManager user = LoginManager.getInstance();
        if (!user.isLogin()) {
            // A logged-out user counts as following no one, so every known expert is reported as 0
            // without a request.
            applyAttended(Collections.<String>emptySet());
            return;
        }
        api.attendedExperts(user.getAccid(), user.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FindingsApi.AttendIds>() {
                    @Override
                    public void call(FindingsApi.AttendIds ids) {
                        // A null list is treated as empty. Copying it into a set makes the
                        // contains checks in applyAttended constant-time.
                        applyAttended(ids.data == null ? Collections.<String>emptySet() : new HashSet<>(ids.data));
                    }
                }, new Action1<Throwable>() {
                    // A failed fetch is dropped: the view gets no callback and keeps its current
                    // states.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Followed ids are merged into known first, so an expert followed elsewhere but never loaded
     * here is still reported. Example: with known {a, b} and a server answer of {b, c}, known
     * becomes {a, b, c} and the view gets a→0, b→1 and c→1. These arrive in HashSet order, which
     * is not fixed. The team id is always null.
     */
    private void applyAttended(Set<String> now) {
        known.addAll(now);
        if (view == null) {
            return;
        }
        for (String expertId : known) {
            view.onAttendChanged(expertId, null, now.contains(expertId) ? 1 : 0);
        }
    }
}
