/*
 * Holds a list of RecomCaseBean records plus a separate endkey string, with four member classes
 * describing a record, its expert, its matches and per-match type entries. Each record points to
 * one ExpertBean and to lists of RecomMatchBean and MatchTypeBean objects, and also carries a
 * plain list of match id strings; the code only stores these and never links them by index or id.
 * All four member classes are non-static, so each instance is tied to an outer RecomCaseDataBean,
 * and serializing one also writes that outer object. None of the types validate or compute
 * anything.
 */
package com.cyralin.eastsports.findings.bean;

import java.io.Serializable;
import java.util.List;

public class RecomCaseDataBean implements Serializable {
    /**
     * Stored independently of data; nothing in this class derives it from the list or the list
     * from it.
     */
    private String endkey;
    /**
     * getData returns this same reference, so callers that add or remove records change the list
     * held here.
     */
    private List<RecomCaseBean> data;

    public String getEndkey() {
        return endkey;
    }

    public void setEndkey(String endkey) {
        this.endkey = endkey;
    }

    public List<RecomCaseBean> getData() {
        return data;
    }

    public void setData(List<RecomCaseBean> data) {
        this.data = data;
    }

    /**
     * Extends RecomBean, which makes it Serializable and gives it the recomType tag; that tag
     * starts at -1 and nothing in this class sets it, so whoever builds the list must call
     * setRecomType if the value matters.
     */
    public class RecomCaseBean extends RecomBean {
        /**
         * This ExpertBean has its own expertId, while expertId below is a separate field; nothing
         * here keeps the two equal, so a maintainer must decide which one to read.
         */
        private ExpertBean expert;
        private String honghei;
        /**
         * isfree and price are primitive ints, so a missing value reads back as 0.
         */
        private int isfree;
        private String leagueId;
        /**
         * matchIds, matchList and match_type are three independent lists; the code does not
         * require them to have the same length or order, and each one may be null.
         */
        private List<String> matchIds;
        private String plantype;
        private String platform;
        private int price;
        private String publishTime;
        private String schemeId;
        private String schemeTitle;
        private String status;
        private List<RecomMatchBean> matchList;
        /**
         * The accessors copy the underscore, giving the JavaBeans property name match_type;
         * renaming only the field or only the accessors would make the field name and the property
         * name differ.
         */
        private List<MatchTypeBean> match_type;
        private String htmlname;
        private String url;
        private String expertId;

        public ExpertBean getExpert() {
            return expert;
        }

        public void setExpert(ExpertBean expert) {
            this.expert = expert;
        }

        public String getExpertId() {
            return expertId;
        }

        public void setExpertId(String expertId) {
            this.expertId = expertId;
        }

        public String getHonghei() {
            return honghei;
        }

        public void setHonghei(String honghei) {
            this.honghei = honghei;
        }

        public String getHtmlname() {
            return htmlname;
        }

        public void setHtmlname(String htmlname) {
            this.htmlname = htmlname;
        }

        public int getIsfree() {
            return isfree;
        }

        public void setIsfree(int isfree) {
            this.isfree = isfree;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getLeagueId() {
            return leagueId;
        }

        public void setLeagueId(String leagueId) {
            this.leagueId = leagueId;
        }

        public String getPlantype() {
            return plantype;
        }

        public void setPlantype(String plantype) {
            this.plantype = plantype;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getSchemeId() {
            return schemeId;
        }

        public void setSchemeId(String schemeId) {
            this.schemeId = schemeId;
        }

        public String getSchemeTitle() {
            return schemeTitle;
        }

        public void setSchemeTitle(String schemeTitle) {
            this.schemeTitle = schemeTitle;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<String> getMatchIds() {
            return matchIds;
        }

        public void setMatchIds(List<String> matchIds) {
            this.matchIds = matchIds;
        }

        public List<RecomMatchBean> getMatchList() {
            return matchList;
        }

        public void setMatchList(List<RecomMatchBean> matchList) {
            this.matchList = matchList;
        }

        public List<MatchTypeBean> getMatch_type() {
            return match_type;
        }

        public void setMatch_type(List<MatchTypeBean> match_type) {
            this.match_type = match_type;
        }
    }

    /**
     * Every value, the scores and the date included, is stored as a String, so callers must parse
     * them themselves; any of them is null if it was never set.
     */
    public class RecomMatchBean implements Serializable {
        private String date;
        private String homeScore;
        private String homeTeam;
        private String matchId;
        private String saishi;
        private String saishiId;
        private String status;
        private String visitScore;
        private String visitTeam;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getHomeScore() {
            return homeScore;
        }

        public void setHomeScore(String homeScore) {
            this.homeScore = homeScore;
        }

        public String getHomeTeam() {
            return homeTeam;
        }

        public void setHomeTeam(String homeTeam) {
            this.homeTeam = homeTeam;
        }

        public String getMatchId() {
            return matchId;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }

        public String getSaishi() {
            return saishi;
        }

        public void setSaishi(String saishi) {
            this.saishi = saishi;
        }

        public String getSaishiId() {
            return saishiId;
        }

        public void setSaishiId(String saishiId) {
            this.saishiId = saishiId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getVisitScore() {
            return visitScore;
        }

        public void setVisitScore(String visitScore) {
            this.visitScore = visitScore;
        }

        public String getVisitTeam() {
            return visitTeam;
        }

        public void setVisitTeam(String visitTeam) {
            this.visitTeam = visitTeam;
        }
    }

    /**
     * Holds a subset of the fields of RecomExpertDataBean.RecomExpertBean: it has no funnum,
     * introduce, plannum or wrstract. It does not extend RecomBean, so it has no recomType tag.
     */
    public class ExpertBean implements Serializable {
        private String expertId;
        private String expertImg;
        private String expertName;
        private String htmlname;
        private String special;
        /**
         * These primitive ints default to 0, while the String fields default to null.
         */
        private int jin;
        private int lianhong;
        private String rate;
        private String platform;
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

    /**
     * Pairs a matchId with a type string; the code does not check that the matchId appears in
     * matchIds or matchList of the same record.
     */
    public class MatchTypeBean implements Serializable {
        private String matchId;
        private String type;

        public String getMatchId() {
            return matchId;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
