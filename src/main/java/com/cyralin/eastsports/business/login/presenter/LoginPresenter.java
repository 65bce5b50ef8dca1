package com.cyralin.eastsports.business.login.presenter;

/**
 * Contract between the login screen and its presenter.
 */
public interface LoginPresenter {
    /**
     * The loading dialog is shown before a request and dismissed in the presenter's result
     * callbacks.
     */
    interface View {

        /**
         * 显示请求数据加载动画
         */
        void showLoadingDialog();

        /**
         * 关闭数据加载动画
         */
        void dismissLoadingDialog();


        /**
         * 登录成功
         */

        void loginSuccess();

        /**
         * 登录失败
         */
        void loginFailure();

        /**
         * 开始计时
         */

        void startCountDown();
    }

    /**
     * getSmsCode and the login methods start requests. The success and failure methods are the
     * callbacks for their results.
     */
    interface Presenter {

        /**
         * 获取临时登录验证码
         */

        void getSmsCode(String phoneNum);

        /**
         * 获取验证码成功
         *
         */
        void getSmsCodeSuccess();

        /**
         * 获取验证码失败
         */
        void getSmsCodeFailure();

        /**
         * 验证码登录
         *
         * @param phoneNum
         * @param code
         */
        void loginWithSmsCode(String phoneNum, String code);

        /**
         * 密码登录
         *
         * @param phoneNum
         * @param password
         */
        void loginWithPassword(String phoneNum, String password);

        /**
         * 登录成功
         */
        void loginSuccess();

        /**
         * 登录失败
         *
         * @param code   错误码
         * @param errMsg 错误原因
         */
        void loginFailure(int code, String errMsg);
    }
}
