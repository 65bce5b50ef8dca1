/*
 * Checks an SMS code with the server. verify gets common parameters from LoginHelper, adds phone,
 * type and code, and enqueues AccountApi.checkSmsCode. Only a body whose code is 0 calls onSuccess
 * with the same phone. A non-zero or missing code, an unreadable body, a network failure or a
 * parameter failure all call onFailure, with no reason given.
 */
package com.cyralin.eastsports.login.verify;

import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.commen.request.RequestHelper;
import com.cyralin.eastsports.login.api.AccountApi;
import com.cyralin.eastsports.loginmanager.LoginHelper;

import org.json.JSONObject;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 校验短信验证码：服务器返回 code 0 为通过
 */
public class VerifyPresenter {
    /**
     * onFailure carries no reason, so the caller cannot tell a wrong code from a network error.
     */
    public interface VerifyCallback {
        void onSuccess(String phone);

        void onFailure();
    }

    /**
     * Results come through Retrofit's enqueue callbacks, which on Android run on the main thread.
     */
    public void verify(final String phone, final String type, final String code, final VerifyCallback callback) {
        LoginHelper.requestParams(new RequestHelper.ParamsCallback() {
            @Override
            public void onParams(Map<String, String> params) {
                params.put("phone", phone);
                params.put("type", type);
                params.put("code", code);
                ApiClient.create(AccountApi.class).checkSmsCode(params).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A missing code defaults to -1, so only an explicit 0 passes; a null
                            // body for a non-2xx response throws and falls to onFailure.
                            if (new JSONObject(response.body().string()).optInt("code", -1) == 0) {
                                // Inside the try, so an exception thrown by onSuccess is caught,
                                // and onFailure then runs as well.
                                callback.onSuccess(phone);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.onFailure();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A transport failure is reported the same way as a rejected code.
                        callback.onFailure();
                    }
                });
            }

            @Override
            public void onError() {
                callback.onFailure();
            }
        });
    }
}
