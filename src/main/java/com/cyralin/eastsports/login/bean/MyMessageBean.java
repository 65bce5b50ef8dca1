/*
 * A plain mutable row for the message center list. Every field has a setter, so rows can be built
 * in code; the time is kept as a display string and used as given.
 */
package com.cyralin.eastsports.login.bean;

/**
 * 消息中心的一行：类型1系统消息、2反馈通知，最新一条的内容与时间
 */
public class MyMessageBean {
    private String id;
    /**
     * Compared as an int code, not as text.
     */
    private int type;
    private String name;
    private String content;
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
