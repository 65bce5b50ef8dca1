/*
 * Fetches system messages older than a given end time and exposes the parsed SystemMessageParser
 * as a Resource in LiveData. loadMessages first requests a server timestamp. On the main thread it
 * fills the shared parameter map with that timestamp, the account id, a signature code, the end
 * time and the login state, then sends the system-message request on an IO thread. handleResponse
 * turns the body into success data only when the reply code is 0. Every other outcome, and any
 * error in the chain, posts the fixed error resource. onCleared stops the stored subscription.
 */
package com.cyralin.eastsports.login.me.vm;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;

import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.commen.bean.TimeBean;
import com.cyralin.eastsports.commen.util.SignCodeUtils;
import com.cyralin.eastsports.login.api.AccountApi;
import com.cyralin.eastsports.login.bean.Resource;
import com.cyralin.eastsports.login.bean.SystemMessageParser;
import com.cyralin.eastsports.loginmanager.CommonParams;
import com.cyralin.eastsports.loginmanager.DeviceInfo;
import com.cyralin.eastsports.loginmanager.LoginManager;
import com.cyralin.eastsports.moudlebase.util.JsonUtils;
import com.cyralin.eastsports.moudlebase.util.Result;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SystemMessageVM extends ViewModel {
    /**
     * Every write uses setValue, so each must happen on the main thread; the observeOn(mainThread)
     * steps in loadMessages guarantee that.
     */
    private MutableLiveData<Resource<SystemMessageParser>> resultData = new MutableLiveData<>();
    private Subscription subscription;

    /**
     * endTime is sent as its decimal string under end_time. Each call replaces the stored
     * subscription, so onCleared stops only the latest one.
     */
    public void loadMessages(final long endTime) {
        final AccountApi accountApi = ApiClient.create(AccountApi.class);
        // Shared between doOnNext and flatMap; the fill step runs first for each timestamp item,
        // so the request always sees the complete map.
        final Map<String, String> params = CommonParams.getBaseParams();

        subscription = accountApi
                .getTimestamp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        fillParams((TimeBean) object);
                    }

                    public void fillParams(TimeBean bean) {
                        params.put("ts", bean.getTs());
                        // An empty or missing account id is sent as an empty string.
                        String accId = TextUtils.isEmpty(
                                LoginManager.getInstance().getAccid()) ? "" : LoginManager.getInstance().getAccid();
                        params.put("accid", accId);
                        // The signature depends on the server timestamp and can only be computed
                        // after it arrives.
                        params.put("code", SignCodeUtils.sign(
                                DeviceInfo.getImei(), "YOUR_APP_ID", bean.getTs()));
                        params.put("end_time", String.valueOf(endTime));

                        // Logged-in requests carry type 1 plus the token; guests send type 0 and
                        // no token.
                        if (LoginManager.getInstance().isLogin()) {
                            params.put("token", LoginManager.getInstance().getToken());
                            params.put("type", "1");
                        } else {
                            params.put("type", "0");
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<TimeBean, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(TimeBean bean) {

                        // Executed on an IO thread because of the preceding observeOn; the
                        // response returns to the main thread afterwards.
                        return accountApi.getSystemMessages(params);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors, failed casts and other failures in the chain all end as
                        // the same error resource.
                        showError();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }

                    public void handleBody(ResponseBody body) {
                        handleResponse(body);
                    }
                });
    }


    public MutableLiveData<Resource<SystemMessageParser>> getResultData() {
        return resultData;
    }

    /**
     * Reads the body once. A non-JSON body or a missing integer code raises JSONException, and any
     * code other than 0 also posts the error resource.
     */
    private void handleResponse(ResponseBody body) {
        try {
            String json = body.string();
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                Result<SystemMessageParser> result = JsonUtils.parse(json, SystemMessageParser.class);
                // The wrapper's data field is posted as it is.
                resultData.setValue(Resource.success(result.getData()));
            } else {
                showError();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showError();
        } catch (IOException e) {
            e.printStackTrace();
            showError();
        }
    }

    private void showError() {
        resultData.setValue(Resource.<SystemMessageParser>error("访问出错啦~"));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Covers onCleared running before any load, when subscription is still null.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
