/*
 * A serializable holder for the paging state of one news list. It keeps a start key and a new key
 * for pull-to-refresh, another pair for load-more, and two page counters. Only plain getters and
 * setters read or change these values.
 */
package com.cyralin.eastsports.business.homepage.model.bean;

import java.io.Serializable;

/**
 * description: 新闻列表请求时保存的相关参数的实体类
 */
public class NewsRequestStoreBean implements Serializable{

    private String refreshStartKey;
    private String refreshNewKey;
    private String loadMoreStartKey;
    private String loadMoreNewKey;
    private int upPullpgnum;
    private int downPullpgnum;

    /**
     * A fresh instance starts with all four keys empty, the upward counter at 1 and the downward
     * counter at -1. Callers can therefore send the keys without null checks before any reply has
     * set them.
     */
    public NewsRequestStoreBean(){
        refreshStartKey = "";
        refreshNewKey = "";
        loadMoreStartKey = "";
        loadMoreNewKey = "";
        upPullpgnum = 1;
        downPullpgnum = -1;
    }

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

    public int getUpPullpgnum() {
        return upPullpgnum;
    }

    public void setUpPullpgnum(int upPullpgnum) {
        this.upPullpgnum = upPullpgnum;
    }

    public int getDownPullpgnum() {
        return downPullpgnum;
    }

    public void setDownPullpgnum(int downPullpgnum) {
        this.downPullpgnum = downPullpgnum;
    }
}
