/*
 * Sends SMS codes and performs code login, password login and third-party authorization. Every
 * server call goes through request, which gets common parameters via LoginHelper.requestParams and
 * lets a Params callback add fields and pick the AccountApi call. request then enqueues the call
 * and dismisses the loading dialog on every outcome. A body with code 0 goes to Result.onSuccess,
 * and anything else to a toast plus Result.onFailure. Both login paths share loginResult, which
 * saves the user, reports success and may sync teams. Third-party login sends nothing to the
 * server here; it hands the platform data to the view to bind a phone.
 */
package com.cyralin.eastsports.login.presenter;

import android.text.TextUtils;

import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.commen.request.RequestHelper;
import com.cyralin.eastsports.login.AppResources;
import com.cyralin.eastsports.login.api.AccountApi;
import com.cyralin.eastsports.loginmanager.CommonParams;
import com.cyralin.eastsports.loginmanager.LoginHelper;
import com.cyralin.eastsports.loginmanager.LoginManager;
import com.cyralin.eastsports.loginmanager.ToastUtil;
import com.cyralin.eastsports.loginmanager.bean.UserBean;
import com.cyralin.eastsports.utils.CacheUtils;
import com.cyralin.eastsports.utils.Constants;
import com.cyralin.eastsports.utils.MethodUtil;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录：发验证码、验证码登录、密码登录、第三方登录
 */
public class LoginPresenter {
    /**
     * Protected so BindPhonePresenter can reuse the view and the api.
     */
    protected final LoginContract.View view;
    /**
     * One AccountApi per presenter, created when the presenter is built.
     */
    protected final AccountApi api = ApiClient.create(AccountApi.class);

    public LoginPresenter(LoginContract.View view) {
        this.view = view;
    }

    /** 空号码或不合法的号码只提示，不请求 */
    public void sendCode(final String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号");
        } else if (!CommonParams.isValidPhone(phone)) {
            ToastUtil.show("手机号码不合法,请重新填写");
        } else {
            // Shown only on the path that sends a request; the two validation branches only toast.
            view.showLoadingDialog();
            request(new Params() {
                @Override
                public Call<ResponseBody> call(Map<String, String> params) {
                    params.put("phone", phone);
                    params.put("type", "1");
                    return api.sendSmsCode(params);
                }
            }, new Result() {
                @Override
                public void onSuccess(JSONObject json) {
                    // The countdown starts only on code 0; failures use Result's no-op onFailure
                    // and leave just the toast from request.
                    view.startCountDown();
                }
            });
        }
    }

    public void loginByCode(final String phone, final String code) {
        view.showLoadingDialog();
        request(new Params() {
            @Override
            public Call<ResponseBody> call(Map<String, String> params) {
                params.put("phone", phone);
                params.put("code", code);
                return api.loginWithSmsCode(params);
            }
        }, loginResult);
    }

    public void login(final String phone, final String password) {
        view.showLoadingDialog();
        request(new Params() {
            @Override
            public Call<ResponseBody> call(Map<String, String> params) {
                params.put("phone", phone);
                // Encrypted by CommonParams before it goes into params; the plain password is
                // never put in the map.
                params.put("password", CommonParams.encryptPassword(password));
                return api.loginWithPassword(params);
            }
        }, loginResult);
    }

    public void qqLogin() {
        socialLogin(SHARE_MEDIA.QQ);
    }

    public void weixinLogin() {
        socialLogin(SHARE_MEDIA.WEIXIN);
    }

    public void weiboLogin() {
        socialLogin(SHARE_MEDIA.SINA);
    }

    /** 取第三方账号信息，成功后去绑定手机 */
    private void socialLogin(SHARE_MEDIA platform) {
        // The view's activity is used both to get the UMShareAPI instance and to run the
        // authorization.
        UMShareAPI.get(view.getContext()).getPlatformInfo(view.getContext(), platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Adds the enum name, for example "QQ", to the map returned by the library; the
                // map is then serialized as the bind_info JSON, e.g. {"platform":"QQ", ...}.
                data.put("platform", platform.name());
                view.bindPhone(new JSONObject(data).toString());
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // Neither error nor cancel calls loginFailure; the page gets only a toast.
                ToastUtil.show(AppResources.string.login_failure);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                ToastUtil.show(AppResources.string.login_cancel);
            }
        });
    }

    /** 登录成功保存账号；第一次登录时同步本机关注的球队 */
    protected final Result loginResult = new Result() {
        @Override
        public void onSuccess(JSONObject json) {
            // The user is read from the response's data object; for {"code":0,"data":{...}} the
            // fields inside data are mapped onto UserBean.
            UserBean user = new Gson().fromJson(json.optJSONObject("data").toString(), UserBean.class);
            // Saved before loginSuccess, so anything the view does on success already sees the
            // logged-in user.
            LoginManager.getInstance().login(user);
            ToastUtil.show(AppResources.string.login_success);
            view.loginSuccess();
            //第一次登录，就同步球队数据
            if (CacheUtils.getBoolean(Constants.FIRST_LOGIN, true)) {
                MethodUtil.syncTeam();
            }
        }

        @Override
        public void onFailure() {
            // Called after request has already shown a toast with the reason.
            view.loginFailure();
        }
    };

    /**
     * Runs once the common parameters are ready; implementations add their fields to the given map
     * and return the call without executing it.
     */
    protected interface Params {
        Call<ResponseBody> call(Map<String, String> params);
    }

    /**
     * onFailure is a no-op by default, so a caller such as sendCode only has to handle success.
     */
    protected abstract static class Result {
        public abstract void onSuccess(JSONObject json);

        public void onFailure() {
        }
    }

    /** 带签名参数请求；code 为0算成功，否则提示服务器的 message */
    protected void request(final Params params, final Result result) {
        // Nothing is sent until the parameter callback fires; onError means the parameters could
        // not be built.
        LoginHelper.requestParams(new RequestHelper.ParamsCallback() {
            @Override
            public void onParams(Map<String, String> map) {
                params.call(map).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Dismissed first, so every branch below, including an exception, closes
                        // the dialog.
                        view.dismissLoadingDialog();
                        try {
                            // Retrofit's body() is null for a non-2xx response, so that case
                            // throws here and ends in the catch with loading_fail and onFailure.
                            JSONObject json = new JSONObject(response.body().string());
                            // A missing code defaults to -1, so only an explicit 0 counts as
                            // success.
                            if (json.optInt("code", -1) == 0) {
                                // Runs inside the try, so an exception thrown in onSuccess is also
                                // caught and ends with loading_fail and onFailure.
                                result.onSuccess(json);
                                return;
                            }
                            // optString gives an empty string when message is absent.
                            ToastUtil.show(json.optString("message"));
                        } catch (Exception e) {
                            ToastUtil.show(AppResources.string.loading_fail);
                        }
                        result.onFailure();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        view.dismissLoadingDialog();
                        ToastUtil.show(AppResources.string.loading_fail);
                        // A transport failure reaches the same onFailure as a non-zero code.
                        result.onFailure();
                    }
                });
            }

            @Override
            public void onError() {
                view.dismissLoadingDialog();
                ToastUtil.show(AppResources.string.loading_fail);
                result.onFailure();
            }
        });
    }
}
