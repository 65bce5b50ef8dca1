package com.cyralin.eastsports.moudlebase.bean;

import java.io.Serializable;

/**
 * 一条直播线路：名称与地址
 */
public class ZhiBoInfoBean implements Serializable {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
