/*
 * Holds detail-news data as a tree of serializable holders. The top bean keeps two string lists, a
 * count and one ZiXunBean. The ZiXunBean carries two strings and a list of ZiXunDataBean entries,
 * and each entry lists ImageBean entries. The classes have only fields with getters and setters
 * and do no checking, so every reference may be null and every number 0 until set. The three
 * nested classes are non-static inner classes, so each instance needs an enclosing
 * DynamicDetailNewsBean, and Java serialization writes that enclosing bean along with it.
 */
package com.cyralin.eastsports.dynamicmodule.dynamic.bean;

import java.io.Serializable;
import java.util.List;

public class DynamicDetailNewsBean implements Serializable{
    private List<String> splitword;
    private List<String> splitwordsarr;
    /**
     * zixunsize is stored apart from zixun's data list, and nothing here keeps the two counts
     * equal.
     */
    private int zixunsize;
    private ZiXunBean zixun;

    public List<String> getSplitword() {
        return splitword;
    }

    public void setSplitword(List<String> splitword) {
        this.splitword = splitword;
    }

    public List<String> getSplitwordsarr() {
        return splitwordsarr;
    }

    public void setSplitwordsarr(List<String> splitwordsarr) {
        this.splitwordsarr = splitwordsarr;
    }

    public int getZixunsize() {
        return zixunsize;
    }

    public void setZixunsize(int zixunsize) {
        this.zixunsize = zixunsize;
    }

    public ZiXunBean getZixun() {
        return zixun;
    }

    public void setZixun(ZiXunBean zixun) {
        this.zixun = zixun;
    }

    /**
     * Because it is an inner class, code outside the enclosing bean creates it as outer.new
     * ZiXunBean(), not new ZiXunBean().
     */
    public class ZiXunBean implements Serializable{
        private String lastcol;
        private String stkey;
        private List<ZiXunDataBean> data;

        public String getLastcol() {
            return lastcol;
        }

        public void setLastcol(String lastcol) {
            this.lastcol = lastcol;
        }

        public String getStkey() {
            return stkey;
        }

        public void setStkey(String stkey) {
            this.stkey = stkey;
        }

        public List<ZiXunDataBean> getData() {
            return data;
        }

        public void setData(List<ZiXunDataBean> data) {
            this.data = data;
        }
    }

    public class ZiXunDataBean implements Serializable{
        private String title;
        private String url;
        /**
         * ts is a long and date is a String; neither is derived from the other, so they can
         * disagree.
         */
        private long ts;
        private String date;
        private String source;
        private String videonews;
        /**
         * Starts as null, so callers that iterate it must check for null first.
         */
        private List<ImageBean> imgstr;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<ImageBean> getImgstr() {
            return imgstr;
        }

        public void setImgstr(List<ImageBean> imgstr) {
            this.imgstr = imgstr;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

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

        public String getVideonews() {
            return videonews;
        }

        public void setVideonews(String videonews) {
            this.videonews = videonews;
        }

        public long getTs() {
            return ts;
        }

        public void setTs(long ts) {
            this.ts = ts;
        }
    }

    /**
     * An inner class like the others, so its serialized form also includes the owning
     * DynamicDetailNewsBean.
     */
    public class ImageBean implements Serializable{

        private String alt;
        private String src;
        /**
         * Width and height are plain ints with no unit or range enforced; both are 0 when never
         * set.
         */
        private int imgwidth;
        private String imgname;
        private int imgheight;
        /**
         * idx is stored as given; nothing here checks it against the entry's position in the list.
         */
        private int idx;
        private String describe;

        public String getAlt() {
            return alt;
        }

        public void setAlt(String alt) {
            this.alt = alt;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public int getImgwidth() {
            return imgwidth;
        }

        public void setImgwidth(int imgwidth) {
            this.imgwidth = imgwidth;
        }

        public String getImgname() {
            return imgname;
        }

        public void setImgname(String imgname) {
            this.imgname = imgname;
        }

        public int getImgheight() {
            return imgheight;
        }

        public void setImgheight(int imgheight) {
            this.imgheight = imgheight;
        }

        public int getIdx() {
            return idx;
        }

        public void setIdx(int idx) {
            this.idx = idx;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }
    }
}
