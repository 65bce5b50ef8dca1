/*
 * Carousel data for the video channel: a list of images, each with an image address, a title and a
 * page to open. It is Serializable, so it can be written to a cache or put in an intent.
 */
package com.cyralin.eastsports.business.homepage.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 视频频道顶部的轮播图：每张有图片、标题和打开的网页
 */
public class NewsLunBoBean implements Serializable {
    /**
     * No setter, so only deserialization fills it; it stays null when the data is absent.
     */
    private List<ImageBean> data;

    public List<ImageBean> getData() {
        return data;
    }

    public static class ImageBean implements Serializable {
        private String image;
        private String title;
        private String url;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
