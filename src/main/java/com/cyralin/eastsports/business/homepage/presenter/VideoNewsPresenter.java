/*
 * Defines the contract for the video tab. It has a paged video news list that carries an isRefresh
 * flag and two carousel requests, one answered with NewsBean and one with NewsLunBoBean. Each
 * request has its own success and error callbacks.
 */
package com.cyralin.eastsports.business.homepage.presenter;

import com.cyralin.eastsports.moudlebase.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsLunBoBean;

public interface VideoNewsPresenter {


    interface View {
        //处理新闻信息获取成功的情况
        void handleVideoNews(NewsBean mNewsBean, boolean isRefresh);

        //处理新闻信息获取失败的情况
        void handleVideoNewsError(String msg);

        //处理视频轮播图信息获取成功的情况
        void handleVideoLunbo(NewsBean mNewsBean);

        //处理视频轮播图信息获取失败的情况
        void handleVideoLunboError(String msg);

        //处理视频轮播图信息获取成功的情况
        void handleVideoNewsLunBo(NewsLunBoBean mNewsBean);

        //处理视频轮播图信息获取失败的情况
        void handleVideoNewsLunBoError(String msg);
    }

    interface Presenter {
        //获取视频新闻列表
        void getVideoNews(String newsType, int pgnum, String typeCode, String startKey, String newKey, boolean isRefresh);

        void getVideoLunbo();

        void getVideoNewsLunBo();
    }

}
