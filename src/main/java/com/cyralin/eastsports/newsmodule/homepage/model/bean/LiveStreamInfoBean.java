/*
 * Gson target for a reply whose data lists channels, each with a name and its ZhiBoInfoBean lines
 * under zhiboliu.
 */
package com.cyralin.eastsports.newsmodule.homepage.model.bean;

import com.cyralin.eastsports.moudlebase.bean.ZhiBoInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * 电视频道的网络直播流：每个频道（如"CCTV5"）的线路
 */
public class LiveStreamInfoBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String name;
        /**
         * Null when the reply omits it, since Gson leaves absent fields unset.
         */
        private List<ZhiBoInfoBean> zhiboliu;

        public String getName() {
            return name;
        }

        public List<ZhiBoInfoBean> getZhiboliu() {
            return zhiboliu;
        }
    }
}
