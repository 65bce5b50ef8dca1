/*
 * Inherits sendCode from LoginPresenter, which satisfies the contract. Adds a three-argument login
 * that posts phone, code and bind_info to bindPhone. That login finishes through the shared
 * loginResult, so a bound account is saved just like a normal login.
 */
package com.cyralin.eastsports.login.presenter;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * 第三方登录后绑定手机：验证码通过即登录
 */
public class BindPhonePresenter extends LoginPresenter implements BindPhoneContract.Presenter {
    public BindPhonePresenter(BindPhoneContract.View view) {
        super(view);
    }

    @Override
    public void login(final String phone, final String code, final String bindInfo) {
        // request dismisses this dialog on every outcome, including a parameter failure.
        view.showLoadingDialog();
        request(new Params() {
            @Override
            public Call<ResponseBody> call(Map<String, String> params) {
                params.put("phone", phone);
                params.put("code", code);
                params.put("bind_info", bindInfo);
                return api.bindPhone(params);
            }
        }, loginResult);
    }
}
