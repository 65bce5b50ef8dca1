/*
 * One parsed system message. begin_time is a long count of milliseconds, and link must be checked
 * for null before use.
 */
package com.cyralin.eastsports.login.bean;

/**
 * 一条系统消息：标题、内容、链接（可空）与发布时间（毫秒）
 */
public class SystemMessageBean {
    private String id;
    private String title;
    private String content;
    private String link;
    private long begin_time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    public long getBegin_time() {
        return begin_time;
    }
}
