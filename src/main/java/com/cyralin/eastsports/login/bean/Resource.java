/*
 * The immutable result of one load. The private constructor forces use of the three factories:
 * loading carries nothing, success carries only data, and error carries only a message.
 */
package com.cyralin.eastsports.login.bean;

/**
 * 一次加载的状态：加载中、成功（带数据）或出错（带提示）
 */
public class Resource<T> {
    public enum Status {
        LOADING, SUCCESS, ERROR
    }

    public final Status status;
    public final T data;
    public final String message;

    private Resource(Status status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    /**
     * T is inferred at the call site, for example from the variable the result is assigned to.
     */
    public static <T> Resource<T> loading() {
        return new Resource<>(Status.LOADING, null, null);
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    public static <T> Resource<T> error(String message) {
        return new Resource<>(Status.ERROR, null, message);
    }
}
