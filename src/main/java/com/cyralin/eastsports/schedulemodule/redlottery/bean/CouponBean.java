/*
 * Maps the coupon list reply. A code comes first, then a data object whose list holds each
 * coupon's id, value, minimum plan price and end time.
 */
package com.cyralin.eastsports.schedulemodule.redlottery.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 红包：每个的面额、使用门槛与有效期
 */
public class CouponBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /** A coupon: value off a plan costing at least limit, until its end date. */
        public static class ListBean implements Serializable {
            /**
             * Kept as a string, unlike the integer value and limit.
             */
            private String id;
            private int value;
            private int limit;
            /**
             * The end date stays as the server's text and is never parsed into a date here.
             */
            private String endtime;

            public String getId() {
                return id;
            }

            public int getValue() {
                return value;
            }

            public int getLimit() {
                return limit;
            }

            public String getEndtime() {
                return endtime;
            }
        }
    }
}
