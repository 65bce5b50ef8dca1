/*
 * Read-only holder for the two fields; nothing in it checks ts against number.
 */
package com.cyralin.eastsports.commen.bean;

/**
 * 服务器时间：ts 为时间串，number 为其最短长度
 */
public class TimeBean {
    private String ts;
    private int number;

    public String getTs() {
        return ts;
    }

    public int getNumber() {
        return number;
    }
}
