/*
 * A serializable live-stream line with a title, a url and a comefrom source, each a plain getter
 * and setter; LiveStreamStore saves these per channel, told apart by url, and LiveStreamInfoBean
 * lists them under each channel.
 */
package com.cyralin.eastsports.moudlebase.bean;

import java.io.Serializable;

/**
 * 一条直播线路：名称、地址与来源（手动添加，或从哪里找到）
 */
public class ZhiBoInfoBean implements Serializable {
    private String title;
    private String url;
    private String comefrom;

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

    public String getComefrom() {
        return comefrom;
    }

    public void setComefrom(String comefrom) {
        this.comefrom = comefrom;
    }
}
