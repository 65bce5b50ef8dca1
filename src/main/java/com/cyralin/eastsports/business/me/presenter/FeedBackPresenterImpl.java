/*
 * Sends a user's feedback text and contact phone number to the server and reports the outcome to a
 * view. feedBack first asks MethodUtil.getTimestamp for a base parameter map. It fills that map
 * with device identity, app details and the current time, then posts it through a HomePageService
 * call made by ServiceGenerator. The asynchronous callback reports success only when the response
 * body's data equals 1. Every other outcome, including a failed timestamp, goes to the view's
 * error handler.
 */
package com.cyralin.eastsports.business.me.presenter;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.homepage.HomePageService;
import com.cyralin.eastsports.business.me.bean.FeedBackBean;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.MethodUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * FeedBack
 */

public class FeedBackPresenterImpl implements FeedBackPresenter.Presenter {
    /**
     * Receives the success or error callback; it is set once in the constructor and kept for the
     * presenter's lifetime.
     */
    private FeedBackPresenter.View view;

    /**
     * Sent as app_type with every feedback request.
     */
    public static final String APP_TYPE_ANDROID = "2";//Android应用标识

    public FeedBackPresenterImpl(FeedBackPresenter.View view) {
        this.view = view;
    }

    @Override
    public void feedBack(final String content, final String phone) {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                // userId is the device IMEI, not an account id, so feedback is tied to the device
                // whether or not anyone is logged in.
                params.put("userId", DeviceUtil.getIMEI(BaseApplication.getContext()));
                params.put("content", content);
                params.put("type", "1");
                params.put("attachment", "");//附件
                params.put("qq", "");//qq
                params.put("phone", phone);
                params.put("app_name", "DFTYAndroid");
                params.put("city", "");//城市
                params.put("app_type", APP_TYPE_ANDROID);//应用标识
                params.put("version", DeviceUtil.getVerSionName());//版本号
                params.put("model", DeviceUtil.getPhoneModel());//型号
                // A new formatter is built for each request, so no SimpleDateFormat instance is
                // shared between the callback threads; the time uses the device's default time
                // zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                params.put("time", sdf.format(new Date()));
                HomePageService homePageService = ServiceGenerator.createServicer(HomePageService.class);
                Call<FeedBackBean> call = homePageService.feedBack(params);
                call.enqueue(new Callback<FeedBackBean>() {
                    @Override
                    public void onResponse(Call<FeedBackBean> call, Response<FeedBackBean> response) {
                        // Success needs a view, a response and a parsed body whose data is exactly
                        // 1; for example, a body with data 0 leaves this false and the error
                        // handler runs.
                        boolean feedbackSuccess = false;
                        if (view != null && response != null) {
                            FeedBackBean feedBackBean = response.body();
                            if (feedBackBean != null && feedBackBean.getData() == 1) {
                                feedbackSuccess = true;
                            }
                        }
                        if (response != null && response.body() != null) {
                        }

                        if (feedbackSuccess == true) {
                            view.handleFeedBackSuccess();
                        } else {
                            view.handleFeedBackError();
                        }
                    }

                    @Override
                    public void onFailure(Call<FeedBackBean> call, Throwable t) {
                        // Reached on a network error or when the response cannot be turned into a
                        // FeedBackBean.
                        view.handleFeedBackError();
                    }
                });
            }

            // Without a timestamp no request is sent and the view is told of the error straight
            // away.
            @Override
            public void failure() {
                //时间戳异常
                view.handleFeedBackError();
            }
        });

    }
}
