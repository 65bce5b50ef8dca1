/*
 * Groups the serializable parts of a team post. DataBean is one post, InfoBean is its publisher,
 * and it carries lists of VideoBean and MiniJsBean. The outer class holds no fields and is not
 * itself Serializable.
 */
package com.cyralin.eastsports.dynamicmodule.dynamic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 球队动态：发布者、富文本内容、点赞数、视频与缩略图
 */
public class DynamicNewsBean {
    /** 一条动态 */
    public static class DataBean implements Serializable {
        private String id;
        private String name;
        private String ufr;
        private String richcontext;
        /**
         * An int, so 0 when never set.
         */
        private int ding;
        private InfoBean info;
        /**
         * Both lists stay null if never set; nothing here replaces them with empty lists.
         */
        private List<VideoBean> videoajs;
        private List<MiniJsBean> minijs;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /** 来源 */
        public String getUfr() {
            return ufr;
        }

        public String getRichcontext() {
            return richcontext;
        }

        public int getDing() {
            return ding;
        }

        public InfoBean getInfo() {
            return info;
        }

        public List<VideoBean> getVideoajs() {
            return videoajs;
        }

        public List<MiniJsBean> getMinijs() {
            return minijs;
        }
    }

    /** 发布的球队或作者：名称与头像 */
    public static class InfoBean implements Serializable {
        private String name;
        private String photo;

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }
    }

    /** 视频：地址与说明 */
    public static class VideoBean implements Serializable {
        private String src;
        private String describe;

        public String getSrc() {
            return src;
        }

        public String getDescribe() {
            return describe;
        }
    }

    /** 缩略图 */
    public static class MiniJsBean implements Serializable {
        private String src;

        public String getSrc() {
            return src;
        }
    }
}
