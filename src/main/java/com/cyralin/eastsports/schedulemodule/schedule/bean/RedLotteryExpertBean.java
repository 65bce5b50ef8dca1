/*
 * Holds the expert attached to one scheme: identity and display text as Strings and the counters
 * jin, lianhong and zhong as ints, with no logic beyond storing and returning each value.
 */
package com.cyralin.eastsports.schedulemodule.schedule.bean;

import java.io.Serializable;

public class RedLotteryExpertBean implements Serializable {

    /**
     * 大神方案中的大神参数
     */

    private String expertId;
    private String expertImg;
    private String expertName;
    private String htmlname;
    //金
    private int jin;
    //连红
    private int lianhong;
    //平台方名称
    private String platform;
    /**
     * rate is kept as text, so it must be parsed before any numeric comparison or sort; parsing
     * non-numeric text throws NumberFormatException.
     */
    private String rate;
    private String special;// 	大神专长联赛
    //命中
    private int zhong;


    public String getExpertId() {
        return expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public String getExpertImg() {
        return expertImg;
    }

    public void setExpertImg(String expertImg) {
        this.expertImg = expertImg;
    }

    public String getExpertName() {
        return expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public String getHtmlname() {
        return htmlname;
    }

    public void setHtmlname(String htmlname) {
        this.htmlname = htmlname;
    }

    public int getJin() {
        return jin;
    }

    public void setJin(int jin) {
        this.jin = jin;
    }

    public int getLianhong() {
        return lianhong;
    }

    public void setLianhong(int lianhong) {
        this.lianhong = lianhong;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }


    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }


    public int getZhong() {
        return zhong;
    }

    public void setZhong(int zhong) {
        this.zhong = zhong;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

}
