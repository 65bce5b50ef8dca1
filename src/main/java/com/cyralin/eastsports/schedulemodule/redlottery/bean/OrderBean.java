/*
 * Maps one page of the order reply, where each order's title, price and time are all kept as
 * strings.
 */
package com.cyralin.eastsports.schedulemodule.redlottery.bean;

import java.util.List;

/**
 * 订单（一页）：买的方案、价格、时间
 */
public class OrderBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        /**
         * A string, so any sum or comparison must parse it first.
         */
        private String price;
        private String time;

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getTime() {
            return time;
        }
    }
}
