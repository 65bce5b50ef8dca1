/*
 * Serializable list of news channels, each with an id, a name, a code and an image address.
 */
package com.cyralin.eastsports.business.homepage.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻频道列表
 */
public class TopicBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The setter lets code build or trim a channel list itself, not only get one from
     * deserialization.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** 一个频道：编号、名称与新闻分类码 */
    public static class DataBean implements Serializable {
        private String id;
        /**
         * ChannelPresenterImpl filters and matches channels by this name, so two entries with the
         * same name count as one channel there.
         */
        private String name;
        private String code;
        /**
         * Only a getter, so deserialization is the only thing that fills it.
         */
        private String imgurl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getImgurl() {
            return imgurl;
        }
    }
}
