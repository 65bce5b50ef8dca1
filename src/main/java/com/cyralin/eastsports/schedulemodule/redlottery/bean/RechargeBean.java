/*
 * Maps the recharge tier reply: a list of tiers, each with an integer id, price and yuanbao
 * amount.
 */
package com.cyralin.eastsports.schedulemodule.redlottery.bean;

import java.util.List;

/**
 * 充值档位：价格（元）与得到的元宝
 */
public class RechargeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Sent back through RechargeAdapter's listener to name the chosen tier.
         */
        private int id;
        private int price;
        private int yuanbao;

        public int getId() {
            return id;
        }

        public int getPrice() {
            return price;
        }

        public int getYuanbao() {
            return yuanbao;
        }
    }
}
