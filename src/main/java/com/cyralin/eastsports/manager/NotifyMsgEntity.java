package com.cyralin.eastsports.manager;

/**
 * 通知消息：code 为 NotifyManager 的 TYPE_*
 */
public class NotifyMsgEntity {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
