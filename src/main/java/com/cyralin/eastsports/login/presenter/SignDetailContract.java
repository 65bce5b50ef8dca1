/*
 * Callbacks for SignDetailPresenter; the error text is null when the request parameters could not
 * be built.
 */
package com.cyralin.eastsports.login.presenter;

import com.cyralin.eastsports.login.bean.SignDetailBean;

/**
 * 积分明细页与其 presenter 的约定
 */
public interface SignDetailContract {
    interface SignDetailView {
        void handleSignDetail(SignDetailBean bean);

        void handleSignDetailError(String error);
    }
}
