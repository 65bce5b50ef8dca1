/*
 * Gson target for replies; only data has a getter.
 */
package com.cyralin.eastsports.moudlebase.util;

/**
 * 接口的应答：code、msg 与 data
 */
public class Result<T> {
    private int code;
    private String msg;
    private T data;

    public T getData() {
        return data;
    }
}
