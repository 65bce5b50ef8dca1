/*
 * Holds one response for a page of comments. It carries the keys and keystat used to fetch more, a
 * status code and message, separate lists of highlighted and ordinary comments, two user flags,
 * and totals for likes and comments. It has no logic: every field is read and written only through
 * its getter and setter, and the lists are stored and returned as given.
 */
package com.cyralin.eastsports.newsmodule.homepage.model.bean;

import java.io.Serializable;
import java.util.List;

//这是评论返回的
public class CommentBean implements Serializable {


    //keystat为1时，该字段有数据
    /****加载更多新闻相关key*****/
    private String startkey;
    private String endkey;
    //keystat	返回结果状态，与code值互斥 0-正常、1-第一次拿数据或者数据断链，startkey和endkey相邻
    private int keystat;
    /**
     * Status code that comes in place of keystat, per the note on keystat; both ints default to 0
     * when never set.
     */
    private int code;
    //精彩评论
    private List<CommentDataBean> hotsdata;
    //普通评论
    private List<CommentDataBean> data;

    //用户是否被踩
    private int isban;
    //用户是否在黑名单
    private int isblack;
    private String msg;
    //总点赞数
    private int totalding;
    //总评论数
    private int totalrev;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getEndkey() {
        return endkey;
    }

    public void setEndkey(String endkey) {
        this.endkey = endkey;
    }

    /**
     * Returns the stored list itself, so edits made through it change this bean; it is null if
     * setData was never called.
     */
    public List<CommentDataBean> getData() {
        return data;
    }

    public void setData(List<CommentDataBean> data) {
        this.data = data;
    }

    /**
     * Like getData, it returns the stored list itself, or null if it was never set.
     */
    public List<CommentDataBean> getHotsdata() {
        return hotsdata;
    }

    public void setHotsdata(List<CommentDataBean> hotsdata) {
        this.hotsdata = hotsdata;
    }

    public int getIsban() {
        return isban;
    }

    public void setIsban(int isban) {
        this.isban = isban;
    }

    public int getIsblack() {
        return isblack;
    }

    public void setIsblack(int isblack) {
        this.isblack = isblack;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getKeystat() {
        return keystat;
    }

    public void setKeystat(int keystat) {
        this.keystat = keystat;
    }

    public String getStartkey() {
        return startkey;
    }

    public void setStartkey(String startkey) {
        this.startkey = startkey;
    }

    public int getTotalding() {
        return totalding;
    }

    public void setTotalding(int totalding) {
        this.totalding = totalding;
    }

    public int getTotalrev() {
        return totalrev;
    }

    public void setTotalrev(int totalrev) {
        this.totalrev = totalrev;
    }
}
