/*
 * Fetches one lottery type's matches within a start and end time for the attached view. A
 * timestamped parameter map comes first from MethodUtil.getTimestamp; the window and type are
 * added to it, and then the call is enqueued. Every outcome hides loading and then calls showData,
 * with null when the timestamp step or the call fails.
 */
package com.cyralin.eastsports.schedulemodule.schedule.mvp;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.retrofit.APIService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.schedulemodule.schedule.bean.JingcaiBean;
import com.cyralin.eastsports.utils.MethodUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 向服务器取一个时间窗口内某彩种的竞彩比赛
 */
public class LotteryDetailPresenter implements LotteryDetailContract.Presenter {
    /**
     * attachView must come before loadLotteryData, because every outcome calls into this view.
     */
    private LotteryDetailContract.View view;

    @Override
    public void attachView(LotteryDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void loadLotteryData(final long startTime, final long endTime, final String lotteryType) {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                params.put("startts", String.valueOf(startTime));
                params.put("endts", String.valueOf(endTime));
                params.put("type", lotteryType);
                ServiceGenerator.createServicer(APIService.class).getLotteryMatches(params).enqueue(new Callback<JingcaiBean>() {
                    @Override
                    public void onResponse(Call<JingcaiBean> call, Response<JingcaiBean> response) {
                        view.hideLoading();
                        // Retrofit gives a null body for an unsuccessful status, so showData also
                        // gets null in that case.
                        view.showData(response.body());
                    }

                    @Override
                    public void onFailure(Call<JingcaiBean> call, Throwable t) {
                        view.hideLoading();
                        view.showData(null);
                    }
                });
            }

            @Override
            public void failure() {
                view.hideLoading();
                view.showData(null);
            }
        });
    }
}
