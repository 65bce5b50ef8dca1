/*
 * Requests one month's calendar and passes the parsed day list, with the month, to the callback
 * given at construction. It first gets a timestamped parameter map and adds the month to it. It
 * then parses the raw body by hand: org.json pulls out the data array, and Gson reads it into
 * MatchCalendarBean items. Every failure, whether in the timestamp step, the network or the
 * parsing, ends in handleCalendarNumError.
 */
package com.cyralin.eastsports.schedulemodule.schedule.presenter;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.retrofit.APIService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.schedulemodule.schedule.bean.MatchCalendarBean;
import com.cyralin.eastsports.utils.MethodUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 比赛日历：向服务器取一个月每天的比赛场数
 */
public class CalendarPresenter implements CalendarContract.Presenter {
    private final CalendarContract.CalendarDataCallback callback;

    public CalendarPresenter(CalendarContract.CalendarDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void loadCalendarNum(final String yearMonth) {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                params.put("month", yearMonth);
                ServiceGenerator.createServicer(APIService.class).getMatchCalendar(params).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A null body from an unsuccessful status, or a missing data array,
                            // throws here and becomes the error callback.
                            String data = new JSONObject(response.body().string()).getJSONArray("data").toString();
                            // The TypeToken keeps the element type, so Gson builds
                            // MatchCalendarBean objects rather than maps.
                            List<MatchCalendarBean> days = new Gson().fromJson(data, new TypeToken<List<MatchCalendarBean>>() {
                            }.getType());
                            // Passes yearMonth back so the caller can match the answer to the
                            // month it asked for.
                            callback.handleCalendarNum(yearMonth, days);
                        } catch (Exception e) {
                            callback.handleCalendarNumError();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        callback.handleCalendarNumError();
                    }
                });
            }

            @Override
            public void failure() {
                callback.handleCalendarNumError();
            }
        });
    }
}
