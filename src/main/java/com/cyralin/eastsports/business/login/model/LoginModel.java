package com.cyralin.eastsports.business.login.model;

/**
 * Network side of login. LoginPresenterImpl builds one with itself as the callback target.
 */
public interface LoginModel {
    /**
     * 获取临时验证码
     */
    void getSmsCode(String phoneNum);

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
}
