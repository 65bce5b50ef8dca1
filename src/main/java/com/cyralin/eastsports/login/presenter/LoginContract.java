/*
 * Callbacks LoginPresenter uses to drive the login page: loading dialog, code countdown, result,
 * and the Activity needed for third-party authorization.
 */
package com.cyralin.eastsports.login.presenter;

import android.app.Activity;

/**
 * 登录页与其 presenter 的约定
 */
public interface LoginContract {
    interface View {
        void showLoadingDialog();

        void dismissLoadingDialog();

        void startCountDown();

        void loginSuccess();

        void loginFailure();

        /**
         * Must be an Activity because UMShareAPI.getPlatformInfo is given it to start
         * authorization.
         */
        Activity getContext();

        /** 第三方登录后需绑定手机，bind_info 为第三方账号信息 */
        void bindPhone(String bind_info);
    }
}
