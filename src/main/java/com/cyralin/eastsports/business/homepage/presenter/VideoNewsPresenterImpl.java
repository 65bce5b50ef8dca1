/*
 * Each method follows the same pattern: get a timestamp parameter map from MethodUtil, add fields,
 * enqueue a Retrofit call, and route the body or error to the view. The video list uses the
 * short-timeout service, while both carousel requests use createServicer. A timestamp failure
 * sends no request and calls the matching error method.
 */
package com.cyralin.eastsports.business.homepage.presenter;

import android.text.TextUtils;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.business.homepage.HomePageService;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsLunBoBean;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.MethodUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoNewsPresenterImpl implements VideoNewsPresenter.Presenter {

    private VideoNewsPresenter.View view;

    public VideoNewsPresenterImpl(VideoNewsPresenter.View view){
        this.view = view;
    }


    /**
     * 获取视频新闻列表
     * @param pgnum
     * @param typeCode
     * @param startKey
     * @param newKey
     * @param isRefresh true 刷新获取最新的数据，false 加载更多
     */
    @Override
    public void getVideoNews(final String newsType, final int pgnum, final String typeCode, final String startKey, final String newKey, final boolean isRefresh) {

        //获取时间戳
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                params.put("type", newsType);
                params.put("typecode", typeCode);
                params.put("pgnum", pgnum + "");
                // TextUtils.isEmpty is true for both null and "", so a null key is sent as "". For
                // example, startKey null gives startkey "".
                if (TextUtils.isEmpty(startKey)){
                    params.put("startkey", "");
                }else{
                    params.put("startkey", startKey);
                }
                if (TextUtils.isEmpty(newKey)){
                    params.put("newkey", "");
                }else{
                    params.put("newkey", newKey);
                }
                HomePageService homePageService = ServiceGenerator.createShortTimeOutServicer(HomePageService.class);
                Call<NewsBean> call = homePageService.getVideoNews(params);
                call.enqueue(new Callback<NewsBean>() {
                    @Override
                    public void onResponse(Call<NewsBean> call, Response<NewsBean> response) {
                        if (view != null && response != null){
                            // The body is passed as-is, which can be null for an unsuccessful HTTP
                            // status. isRefresh is echoed back unchanged.
                            view.handleVideoNews(response.body(), isRefresh);
                        }
                    }

                    @Override
                    public void onFailure(Call<NewsBean> call, Throwable t) {
                        if (view != null){
                            view.handleVideoNewsError(t.getMessage());
                        }
                    }
                });
            }

            @Override
            public void failure() {
                view.handleVideoNewsError("客户端时间戳异常！");
            }
        });
    }

    @Override
    public void getVideoNewsLunBo() {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                // Built with createServicer rather than the short-timeout variant used for the
                // list.
                HomePageService homePageService = ServiceGenerator.createServicer(HomePageService.class);
                Call<NewsLunBoBean> call = homePageService.getNewsLunBo(params);
                call.enqueue(new Callback<NewsLunBoBean>() {
                    @Override
                    public void onResponse(Call<NewsLunBoBean> call, Response<NewsLunBoBean> response) {
                        if (view != null && response != null){
                            view.handleVideoNewsLunBo(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<NewsLunBoBean> call, Throwable t) {
                        view.handleVideoNewsLunBoError(t.getMessage());
                    }
                });
            }

            @Override
            public void failure() {
                view.handleVideoNewsLunBoError("客户端时间戳异常！");
            }
        });
    }

    /**
     * 获取视频轮播列表
     */
    @Override
    public void getVideoLunbo() {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                // Sends only the timestamp parameters, with no extra fields.
                Call<NewsBean> call = ServiceGenerator.createServicer(HomePageService.class).getVideoLunbo(params);
                call.enqueue(new Callback<NewsBean>() {
                    @Override
                    public void onResponse(Call<NewsBean> call, Response<NewsBean> response) {
                        view.handleVideoLunbo(response.body());
                    }

                    @Override
                    public void onFailure(Call<NewsBean> call, Throwable t) {
                        view.handleVideoLunboError(t.getMessage());
                    }
                });
            }

            @Override
            public void failure() {
                // On timestamp failure this error carries an empty message rather than the fixed
                // text the other requests use.
                view.handleVideoLunboError("");
            }
        });
    }
}
