/*
 * Holds the reply to a like submission: code, keystat and msg, with plain getters and setters.
 */
package com.cyralin.eastsports.newsmodule.homepage.model.bean;

import java.io.Serializable;

public class DianzanReturnBean implements Serializable{

  /*keystat	int	返回结果状态 0-提交成功、2-已经提交过了，不需要重复提交*/
    private int code;
    /**
     * The block comment above the code field describes this field, keystat, not code.
     */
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
