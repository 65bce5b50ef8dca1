/*
 * Feedback response carrying one int code; nothing in this class sets it.
 */
package com.cyralin.eastsports.business.me.bean;

/**
 * 意见反馈结果：data 为1表示已收到
 */
public class FeedBackBean {
    private int data;

    public int getData() {
        return data;
    }
}
