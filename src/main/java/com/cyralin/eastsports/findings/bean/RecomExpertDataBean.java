/*
 * Wraps a list of records whose member type extends RecomBean, so each record carries the
 * recomType tag and can be placed in a List<RecomBean>. Values are stored as set with no checks;
 * text fields default to null and the int fields to 0.
 */
package com.cyralin.eastsports.findings.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 推荐专家
 */
public class RecomExpertDataBean implements Serializable {
    /**
     * Null until setData runs; getData hands out this same list rather than a copy.
     */
    private List<RecomExpertBean> data;

    public List<RecomExpertBean> getData() {
        return data;
    }

    public void setData(List<RecomExpertBean> data) {
        this.data = data;
    }

    /**
     * Non-static, so it needs an outer RecomExpertDataBean to be created and serializes that outer
     * object along with it. Its fields match ClassifiedExpertDataBean.ClassifiedExpertBean except
     * that it has no isCare field. recomType stays at -1 because nothing here sets it.
     */
    public class RecomExpertBean extends RecomBean {
        private String expertId;
        private String expertImg;
        private String expertName;
        private String funnum;
        private String htmlname;
        private String introduce;
        /**
         * jin, lianhong and zhong read 0 when never set, the same as a real 0.
         */
        private int jin;
        private int lianhong;
        private String plannum;
        private String platform;
        private String rate;
        private String wrstract;
        private int zhong;
        private String special;

        public String getSpecial() {
            return special;
        }

        public void setSpecial(String special) {
            this.special = special;
        }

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

        public String getFunnum() {
            return funnum;
        }

        public void setFunnum(String funnum) {
            this.funnum = funnum;
        }

        public String getHtmlname() {
            return htmlname;
        }

        public void setHtmlname(String htmlname) {
            this.htmlname = htmlname;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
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

        public String getPlannum() {
            return plannum;
        }

        public void setPlannum(String plannum) {
            this.plannum = plannum;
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

        public String getWrstract() {
            return wrstract;
        }

        public void setWrstract(String wrstract) {
            this.wrstract = wrstract;
        }

        public int getZhong() {
            return zhong;
        }

        public void setZhong(int zhong) {
            this.zhong = zhong;
        }
    }
}
