/*
 * Holds the reply to a comment submission: keystat with the check result, or code in its place, a
 * message, the stored comment and two user flags.
 */
package com.cyralin.eastsports.newsmodule.homepage.model.bean;

import java.io.Serializable;

public class CommentReturnBean implements Serializable {


    //评论内容关键字检测结果，0-允许回复内容，1-允许回复内容待审核，2-不允许回复内容
    private int keystat;
    //msg	string	提示信息
    private String msg;
    //code	int	返回的评论状态码，与keystat值互斥
    private int code;
    //提交成功的评论
    private CommentDataBean comment;
    //用户是否被踩
    private int isban;
    //是否是黑名单用户
    private int isblack;

    /**
     * The submitted comment, in the same CommentDataBean form used for list entries; null until
     * set.
     */
    public CommentDataBean getComment() {
        return comment;
    }

    public void setComment(CommentDataBean comment) {
        this.comment = comment;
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

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getIsblack() {
        return isblack;
    }

    public void setIsblack(int isblack) {
        this.isblack = isblack;
    }

    public int getIsban() {
        return isban;
    }

    public void setIsban(int isban) {
        this.isban = isban;
    }
}
