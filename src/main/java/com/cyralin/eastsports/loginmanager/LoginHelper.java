/*
 * Gets the server time, then builds request parameters signed with it for the current account. The
 * time request runs on an I/O thread and its result comes back on the main thread. There the
 * common parameters are extended and handed to the callback, and each failure path ends in
 * callback.onError.
 */
package com.cyralin.eastsports.loginmanager;

import android.text.TextUtils;

import com.cyralin.eastsports.commen.bean.TimeBean;
import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.commen.request.RequestHelper;
import com.cyralin.eastsports.commen.util.SignCodeUtils;
import com.cyralin.eastsports.login.api.AccountApi;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 取服务器时间后生成带签名与账号的请求参数
 */
public class LoginHelper {
    public static void requestParams(final RequestHelper.ParamsCallback callback) {
        ApiClient.create(AccountApi.class).getTimestamp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TimeBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError();
                    }

                    @Override
                    public void onNext(TimeBean bean) {
                        String ts = bean.getTs();
                        // An empty time, or one shorter than the length the response itself gives,
                        // counts as failure; for example, number 10 with "12345" is rejected.
                        if (TextUtils.isEmpty(ts) || ts.length() < bean.getNumber()) {
                            callback.onError();
                            return;
                        }
                        Map<String, String> params = CommonParams.getBaseParams();
                        params.put("ts", ts);
                        // The signature combines the device id with the fetched time, so it
                        // changes whenever the time does.
                        params.put("code", SignCodeUtils.sign(DeviceInfo.getImei(), "EXSP", ts));
                        // Logged-out callers still get the accid and token keys, each set to an
                        // empty string.
                        params.put("accid", LoginManager.getInstance().isLogin() ? LoginManager.getInstance().getAccid() : "");
                        params.put("token", LoginManager.getInstance().isLogin() ? LoginManager.getInstance().getToken() : "");
                        callback.onParams(params);
                    }
                });
    }
}
