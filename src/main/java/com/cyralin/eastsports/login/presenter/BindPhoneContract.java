/*
 * The bind screen reuses the login View and adds a login that also carries the third-party bind
 * info.
 */
package com.cyralin.eastsports.login.presenter;

/**
 * 绑定手机页与其 presenter 的约定：页面同登录页
 */
public interface BindPhoneContract {
    interface View extends LoginContract.View {
    }

    interface Presenter {
        void sendCode(String phone);

        void login(String phone, String code, String bindInfo);
    }
}
