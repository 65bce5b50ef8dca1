/*
 * Builds the combined message inbox. It fetches a server timestamp, signs and fills the request
 * parameters, requests the user's messages and turns the reply into a list shown through LiveData.
 * A loading resource is posted as soon as the subscription starts, then either a success list or
 * the fixed error resource. The reply can carry a system notice and a feedback item, and each one
 * that is present becomes a MyMessageBean with its own type, label, content and time. onCleared
 * stops the stored subscription when the ViewModel is discarded.
 */
package com.cyralin.eastsports.login.me.vm;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.commen.bean.TimeBean;
import com.cyralin.eastsports.commen.util.SignCodeUtils;
import com.cyralin.eastsports.login.api.AccountApi;
import com.cyralin.eastsports.login.bean.MyMessageBean;
import com.cyralin.eastsports.login.bean.MyMessageParser;
import com.cyralin.eastsports.login.bean.Resource;
import com.cyralin.eastsports.loginmanager.CommonParams;
import com.cyralin.eastsports.loginmanager.DeviceInfo;
import com.cyralin.eastsports.loginmanager.LoginManager;
import com.cyralin.eastsports.moudlebase.util.JsonUtils;
import com.cyralin.eastsports.moudlebase.util.Result;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MyMessageVM extends AndroidViewModel {
    /**
     * Holds the loading, success and error states in turn; all writes use setValue, so they must
     * run on the main thread.
     */
    private MutableLiveData<Resource<List<MyMessageBean>>> resultData = new MutableLiveData<>();
    private Subscription subscription;

    public MyMessageVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Must be called on the main thread: Subscriber.onStart runs synchronously inside subscribe on
     * the caller's thread, and it calls setValue. Each call replaces the stored subscription.
     */
    public void loadMessages() {
        final AccountApi accountApi = ApiClient.create(AccountApi.class);
        // Filled in doOnNext on the main thread, then read by the flatMap step for the same item,
        // so the map is complete before getMyMessages sees it.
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
                        // A missing or empty account id is sent as an empty string.
                        String accId = TextUtils.isEmpty(
                                LoginManager.getInstance().getAccid()) ? "" : LoginManager.getInstance().getAccid();
                        params.put("accid", accId);
                        // The signature uses the server timestamp, so it can only be built inside
                        // this step, after that timestamp has arrived.
                        params.put("code", SignCodeUtils.sign(
                                DeviceInfo.getImei(), "YOUR_APP_ID", bean.getTs()));

                        // This endpoint takes the login flag under status, not type: 1 with the
                        // token when logged in, 0 otherwise.
                        if (LoginManager.getInstance().isLogin()) {
                            params.put("status", "1");
                            params.put("token", LoginManager.getInstance().getToken());
                        } else {
                            params.put("status", "0");
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<TimeBean, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(TimeBean bean) {

                        // Runs on an IO thread because of the observeOn just above; the body then
                        // returns to the main thread for handleResponse.
                        return accountApi.getMyMessages(params);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure in the chain, including a failed cast or a network error,
                        // replaces the loading state with the error resource.
                        showError();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }

                    @Override
                    public void onStart() {
                        // Posted before the timestamp request starts, so observers can show
                        // progress until a success or error resource replaces it.
                        resultData.setValue(Resource.<List<MyMessageBean>>loading());
                    }

                    public void handleBody(ResponseBody body) {
                        handleResponse(body);
                    }
                });
    }


    public MutableLiveData<Resource<List<MyMessageBean>>> getResultData() {
        return resultData;
    }

    /**
     * Reads the body once. A non-JSON body, a missing integer code or any code other than 0 ends
     * in the error resource.
     */
    private void handleResponse(ResponseBody body) {
        try {
            String json = body.string();
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                // The list holds zero, one or two entries in a fixed order, notice first and
                // feedback second. If both are absent, an empty list is still posted as success.
                List<MyMessageBean> myMessageBeanList = new ArrayList<>();
                Result<MyMessageParser> result = JsonUtils.parse(json, MyMessageParser.class);
                if (result.getData().getNotice() != null) {
                    MyMessageBean systemMessage = new MyMessageBean();
                    systemMessage.setId(result.getData().getNotice().getId());
                    // Type 1 marks the system-notice entry, and its time comes from the notice's
                    // update_time.
                    systemMessage.setType(1);
                    systemMessage.setName("系统消息");
                    systemMessage.setContent(result.getData().getNotice().getContent());
                    systemMessage.setTime(result.getData().getNotice().getUpdate_time());
                    myMessageBeanList.add(systemMessage);
                }
                if (result.getData().getFeedback() != null) {
                    MyMessageBean feedbackMessage = new MyMessageBean();
                    feedbackMessage.setId(result.getData().getFeedback().getId());
                    // Type 2 marks the feedback entry; unlike the notice, its time comes from
                    // create_time.
                    feedbackMessage.setType(2);
                    feedbackMessage.setName("反馈通知");
                    feedbackMessage.setContent(result.getData().getFeedback().getContent());
                    feedbackMessage.setTime(result.getData().getFeedback().getCreate_time());
                    myMessageBeanList.add(feedbackMessage);
                }
                resultData.setValue(Resource.success(myMessageBeanList));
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
        resultData.setValue(Resource.<List<MyMessageBean>>error("访问出错啦~"));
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
