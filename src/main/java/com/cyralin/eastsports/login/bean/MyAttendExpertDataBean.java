/*
 * Holds one page of followed experts as parsed from the response, together with the status code
 * and the cursor for the next page. It has no setters, so its values come only from parsing.
 */
package com.cyralin.eastsports.login.bean;

import java.util.List;

/**
 * 我关注的专家的一页：列表与下一页游标
 */
public class MyAttendExpertDataBean {
    private int code;
    /**
     * Treated as opaque: it is handed back unchanged to fetch the next page.
     */
    private String cursor;
    private List<MyAttendExpertBean> data;

    public int getCode() {
        return code;
    }

    public String getCursor() {
        return cursor;
    }

    public List<MyAttendExpertBean> getData() {
        return data;
    }

    /** 专家：编号、名称、头像、简介 */
    public static class MyAttendExpertBean {
        private String expertId;
        private String expertName;
        private String expertImg;
        private String introduce;

        public String getExpertId() {
            return expertId;
        }

        public String getExpertName() {
            return expertName;
        }

        public String getExpertImg() {
            return expertImg;
        }

        public String getIntroduce() {
            return introduce;
        }
    }
}
