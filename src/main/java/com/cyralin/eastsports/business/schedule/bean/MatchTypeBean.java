/*
 * Serializable response of event categories. Each category has a name and a list of entries, and
 * each entry has an id, code, name, image url and count, all read-only here.
 */
package com.cyralin.eastsports.business.schedule.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 赛事分类：每类（如足球、篮球）下的赛事，含今日场次
 */
public class MatchTypeBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String name;
        private List<MessageBean> message;

        public String getName() {
            return name;
        }

        public List<MessageBean> getMessage() {
            return message;
        }

        /**
         * One entry in a category's message list.
         */
        public static class MessageBean implements Serializable {
            private String id;
            private String code;
            private String name;
            private String imgurl;
            /**
             * A plain int, so it reads 0 when never set.
             */
            private int liveNum;

            public String getId() {
                return id;
            }

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getImgurl() {
                return imgurl;
            }

            public int getLiveNum() {
                return liveNum;
            }
        }
    }
}
