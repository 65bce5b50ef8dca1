/*
 * Loads feedback messages older than a given end time and publishes them as a Resource through
 * LiveData. loadFeedbackMessage first fetches a server timestamp. On the main thread it fills a
 * shared parameter map with that timestamp, the account id, the end time, a signature code and the
 * login state. It then issues the feedback request on an IO thread. handleResponse parses the
 * reply on the main thread and posts either success with the parsed data or the fixed error
 * resource, and any error in the chain also ends in showError. The subscription is kept so
 * onCleared can stop it.
 */
package com.cyralin.eastsports.login.me.vm;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;

import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.commen.bean.TimeBean;
import com.cyralin.eastsports.commen.util.SignCodeUtils;
import com.cyralin.eastsports.login.api.AccountApi;
import com.cyralin.eastsports.login.bean.FeedbackMessageParser;
import com.cyralin.eastsports.login.bean.Resource;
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

public class FeedbackMessageVM extends ViewModel {
    /**
     * The single output channel; every write uses setValue, so each must run on the main thread,
     * which the observeOn steps before doOnNext and subscribe provide.
     */
    private MutableLiveData<Resource<FeedbackMessageParser>> resultData = new MutableLiveData<>();
    private Subscription subscription;

    /**
     * endTime is sent as its decimal string under end_time, e.g. 1500000000 becomes "1500000000".
     * Each call replaces the stored subscription, so onCleared only stops the latest one.
     */
    public void loadFeedbackMessage(final long endTime) {
        final AccountApi accountApi = ApiClient.create(AccountApi.class);
        // The same map instance is filled in doOnNext and then read by the flatMap step for the
        // same item, so it is complete before feedbackMessages sees it.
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
                        // A missing or empty account id is sent as an empty string rather than
                        // left out.
                        String accId = TextUtils.isEmpty(
                                LoginManager.getInstance().getAccid()) ? "" : LoginManager.getInstance().getAccid();
                        params.put("accid", accId);
                        params.put("end_time", String.valueOf(endTime));
                        // The signature combines the device IMEI, the app id and the server
                        // timestamp, so it can only be computed once the timestamp has arrived.
                        params.put("code", SignCodeUtils.sign(
                                DeviceInfo.getImei(), "YOUR_APP_ID", bean.getTs()));

                        // A logged-in request sends type 1 with its token; a guest sends type 0
                        // and no token.
                        if (LoginManager.getInstance().isLogin()) {
                            params.put("type", "1");
                            params.put("token", LoginManager.getInstance().getToken());
                        } else {
                            params.put("type", "0");
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<TimeBean, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(TimeBean bean) {

                        // The observeOn(Schedulers.io()) above keeps this request off the main
                        // thread; its ResponseBody is then moved back to the main thread for
                        // handleResponse.
                        return accountApi.feedbackMessages(params);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures, failed casts and any other error in the chain all
                        // surface as the same error resource.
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


    public MutableLiveData<Resource<FeedbackMessageParser>> getResultData() {
        return resultData;
    }

    /**
     * Reads the body once as a string. A non-JSON body or a missing or non-integer code raises
     * JSONException, and any code other than 0 is treated as a server error, so only code 0
     * reaches JsonUtils.parse.
     */
    private void handleResponse(ResponseBody body) {
        try {
            String json = body.string();
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                Result<FeedbackMessageParser> result = JsonUtils.parse(json, FeedbackMessageParser.class);
                // Only the data part of the parsed wrapper is published.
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
        resultData.setValue(Resource.<FeedbackMessageParser>error("访问出错啦~"));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Covers onCleared running before any load, when subscription is still null, or after the
        // stream has already ended.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
