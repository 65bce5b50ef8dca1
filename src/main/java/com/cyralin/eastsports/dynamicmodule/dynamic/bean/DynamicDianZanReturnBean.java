/*
 * Carries three reply fields, code, keystat and msg, as plain properties; the two ints read 0 and
 * msg reads null until set.
 */
package com.cyralin.eastsports.dynamicmodule.dynamic.bean;

import java.io.Serializable;

public class DynamicDianZanReturnBean implements Serializable{
    private int code;
    private int keystat;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getKeystat() {
        return keystat;
    }

    public void setKeystat(int keystat) {
        this.keystat = keystat;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
