/*
 * Keeps the paging state of one news list between requests: two keys each for refresh and for
 * load-more, plus a page counter for each direction. Values change only through the setters, which
 * store whatever they are given.
 */
package com.cyralin.eastsports.newsmodule.homepage.model.bean;

import java.io.Serializable;

/**
 * 上下拉加载时，保存的key值以及上下拉的次数
 */
public class NewsRequestStoreBean implements Serializable {
    /**
     * The keys start as empty strings, so the getters return a non-null value until a setter
     * passes null.
     */
    private String refreshStartKey="";
    private String refreshNewKey="";
    private String loadMoreStartKey="";
    private String loadMoreNewKey="";

    //上拉加载的次数
    private int upPullpgnum =1;
    //下拉加载的次数
    private int downPullpgnum=-1;


    public String getRefreshStartKey() {
        return refreshStartKey;
    }

    public void setRefreshStartKey(String refreshStartKey) {
        this.refreshStartKey = refreshStartKey;
    }

    public String getRefreshNewKey() {
        return refreshNewKey;
    }

    public void setRefreshNewKey(String refreshNewKey) {
        this.refreshNewKey = refreshNewKey;
    }

    public String getLoadMoreStartKey() {
        return loadMoreStartKey;
    }

    public void setLoadMoreStartKey(String loadMoreStartKey) {
        this.loadMoreStartKey = loadMoreStartKey;
    }

    public String getLoadMoreNewKey() {
        return loadMoreNewKey;
    }

    public void setLoadMoreNewKey(String loadMoreNewKey) {
        this.loadMoreNewKey = loadMoreNewKey;
    }

    /**
     * Starts at 1; the setter stores any value, so stepping the count is up to the caller.
     */
    public int getUpPullpgnum() {
        return upPullpgnum;
    }

    public void setUpPullpgnum(int upPullpgnum) {
        this.upPullpgnum = upPullpgnum;
    }

    /**
     * Starts at -1, the opposite sign of upPullpgnum; like it, it changes only through its setter.
     */
    public int getDownPullpgnum() {
        return downPullpgnum;
    }

    public void setDownPullpgnum(int downPullpgnum) {
        this.downPullpgnum = downPullpgnum;
    }
}
