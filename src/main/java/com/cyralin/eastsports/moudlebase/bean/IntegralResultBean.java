/*
 * An integral operation's result, a code and a message, exposed through getters only.
 */
package com.cyralin.eastsports.moudlebase.bean;

/**
 * 积分操作结果：code 0 为成功
 */
public class IntegralResultBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
