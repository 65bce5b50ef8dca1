/*
 * Wraps a list of NewsBean.DataBean entries as data, on top of BaseBean's fields; the list is
 * stored and returned as given, and is null until set.
 */
package com.cyralin.eastsports.newsmodule.homepage.model.bean;

import com.cyralin.eastsports.commen.bean.BaseBean;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;

import java.io.Serializable;
import java.util.List;

/**
 * 顶部的轮播新闻的Bean。这个是获取新闻列表的Bean
 */
public class NewsLunBoBean extends BaseBean implements Serializable {

    private List<NewsBean.DataBean> data;

    public List<NewsBean.DataBean> getData() {
        return data;
    }

    public void setData(List<NewsBean.DataBean> data) {
        this.data = data;
    }


}
