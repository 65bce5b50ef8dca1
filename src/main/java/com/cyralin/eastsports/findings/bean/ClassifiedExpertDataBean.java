/*
 * Holds a list of ClassifiedExpertBean records, each a flat set of text and whole-number values
 * with plain get/set pairs. The member type is a non-static class, so every record is tied to an
 * instance of the outer class. Nothing is computed or checked: values are kept exactly as set, and
 * anything never set stays null for text fields and 0 for the numeric ones.
 */
package com.cyralin.eastsports.findings.bean;

import java.io.Serializable;
import java.util.List;

public class ClassifiedExpertDataBean implements Serializable {
    /**
     * Null until setData is called; getData hands back this same list reference, so changes made
     * through it are seen by every holder of this object.
     */
    private List<ClassifiedExpertBean> data;

    public List<ClassifiedExpertBean> getData() {
        return data;
    }

    public void setData(List<ClassifiedExpertBean> data) {
        this.data = data;
    }

    /**
     * Declared without static, so code outside this class needs an outer instance to build it
     * (outer.new ClassifiedExpertBean()), and Java serialization of a record also writes the
     * enclosing object with its whole list. Unlike RecomExpertDataBean.RecomExpertBean, it does
     * not extend RecomBean, and it has an isCare field in addition to the same other fields.
     */
    public class ClassifiedExpertBean implements Serializable {
        private String expertId;
        private String expertImg;
        private String expertName;
        private String funnum;
        private String htmlname;
        private String introduce;
        private String isCare;
        /**
         * jin, lianhong and zhong are primitive ints, so a value that was never set reads back as
         * 0 and cannot be told apart from a real 0.
         */
        private int jin;
        private int lianhong;
        private String plannum;
        private String platform;
        private String rate;
        private String special;
        private String wrstract;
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

        public String getIsCare() {
            return isCare;
        }

        public void setIsCare(String isCare) {
            this.isCare = isCare;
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

        public String getSpecial() {
            return special;
        }

        public void setSpecial(String special) {
            this.special = special;
        }
    }
}
