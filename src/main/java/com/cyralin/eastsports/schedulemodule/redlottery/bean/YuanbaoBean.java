/*
 * Maps the yuanbao reply: the balance plus one page of balance changes, each with a title, an
 * amount and a time, all kept as strings.
 */
package com.cyralin.eastsports.schedulemodule.redlottery.bean;

import java.util.List;

/**
 * 元宝：余额与收支明细（一页）
 */
public class YuanbaoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The balance is a string, not a number, so it can only be shown as received without
         * parsing.
         */
        private String yuanbao;
        private List<ListBean> list;

        public String getYuanbao() {
            return yuanbao;
        }

        public List<ListBean> getList() {
            return list;
        }

        /** One change of the balance, as +100 for a recharge or -28 for a plan. */
        public static class ListBean {
            private String title;
            private String amount;
            private String time;

            public String getTitle() {
                return title;
            }

            public String getAmount() {
                return amount;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
