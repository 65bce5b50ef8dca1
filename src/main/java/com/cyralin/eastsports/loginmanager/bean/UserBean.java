/*
 * Holds the logged-in account as the account store saves and serializes it. accid, phone, yuanbao
 * and the linked QQ, Wechat and Sina accounts have getters only, so nothing here changes them once
 * the object exists. token, nickname, headpic, user_score and online can be set.
 */
package com.cyralin.eastsports.loginmanager.bean;

import java.io.Serializable;

/**
 * 登录用户：登录接口 data 字段
 */
public class UserBean implements Serializable {
    private String accid;
    private String token;
    private String phone;
    private String nickname;
    private String headpic;
    /**
     * Written only here: LoginManager.setUserScore sets it, and no getter reads it back.
     */
    private String user_score;
    private String yuanbao;
    /**
     * LoginManager.login sets this to true before saving; isLogin needs it together with a
     * non-empty token.
     */
    private boolean online;
    private QQ qq;
    private Wechat wechat;
    private Sina sina;

    /** 绑定的第三方账号：显示名 */
    public static class Account implements Serializable {
        /**
         * The three subclasses add nothing, so each linked account carries only this display name.
         */
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class QQ extends Account {
    }

    public static class Wechat extends Account {
    }

    public static class Sina extends Account {
    }

    public QQ getQq() {
        return qq;
    }

    public Wechat getWechat() {
        return wechat;
    }

    public Sina getSina() {
        return sina;
    }

    public String getAccid() {
        return accid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getYuanbao() {
        return yuanbao;
    }

    public void setUser_score(String user_score) {
        this.user_score = user_score;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
