/*
 * Response listing the subscribed teams; the outer holder is not Serializable, but each DataBean
 * is.
 */
package com.cyralin.eastsports.dynamicmodule.dynamic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订阅的球队
 */
public class SubcribeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** 一支球队：编号、名称、队徽 */
    public static class DataBean implements Serializable {
        private String id;
        private String name;
        private String ico;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIco() {
            return ico;
        }
    }
}
