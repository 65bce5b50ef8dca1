/*
 * Response model whose data field holds a list of RecomCaseBean entries. Each entry bundles an
 * ExpertBean, MatchTypeBean entries, match ids and RecomMatchBean entries alongside plain string
 * and int fields. It extends BaseBean, so any fields declared there sit beside data. Every member
 * is a getter or setter that stores or returns references unchanged, so unset strings, objects and
 * lists stay null and unset ints stay 0. The four nested types are inner classes rather than
 * static ones: each instance holds a reference to an enclosing RecomCaseDataBean and can only be
 * constructed through one, and Java serialization of one also writes its enclosing bean.
 */
package com.cyralin.eastsports.newsmodule.bean;

import com.cyralin.eastsports.commen.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class RecomCaseDataBean extends BaseBean implements Serializable{

    /**
     * Pairs a type string with a matchId, both stored exactly as set.
     */
    public class MatchTypeBean implements Serializable {

        private String type;
        /**
         * This matchId is separate from the one in RecomMatchBean; nothing here links a
         * MatchTypeBean to a RecomMatchBean.
         */
        private String matchId;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMatchId() {
            return matchId;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }
    }

    /**
     * Expert details attached to a scheme; rate is held as a string rather than a number, so any
     * arithmetic on it needs parsing first.
     */
    public class ExpertBean implements Serializable {

        private String expertName;
        private String expertId;
        private String htmlname;
        private String special;
        /**
         * jin, zhong and lianhong are primitive ints, so a missing value reads 0 and cannot be
         * told apart from a real 0.
         */
        private int jin;
        private int zhong;
        private int lianhong;
        private String rate;
        private String platform;
        private String expertImg;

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
     * One match of a scheme; scores, status and date are all strings, so comparing them as text
     * puts "10" before "9", and numeric ordering needs parsing first.
     */
    public class RecomMatchBean implements Serializable {
        /**
         * Independent of RecomCaseBean.status; setting one leaves the other unchanged.
         */
        private String status;
        private String matchId;
        private String visitTeam;
        private String homeScore;
        private String visitScore;
        private String homeTeam;
        private String date;
        private String saishi;
        private String saishiId;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMatchId() {
            return matchId;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }

        public String getVisitTeam() {
            return visitTeam;
        }

        public void setVisitTeam(String visitTeam) {
            this.visitTeam = visitTeam;
        }

        public String getHomeScore() {
            return homeScore;
        }

        public void setHomeScore(String homeScore) {
            this.homeScore = homeScore;
        }

        public String getVisitScore() {
            return visitScore;
        }

        public void setVisitScore(String visitScore) {
            this.visitScore = visitScore;
        }

        public String getHomeTeam() {
            return homeTeam;
        }

        public void setHomeTeam(String homeTeam) {
            this.homeTeam = homeTeam;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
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
    }

    /**
     * Returns the stored list itself, not a copy, so callers that modify it change this bean's
     * data.
     */
    public List<RecomCaseBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes show through getData.
     */
    public void setData(List<RecomCaseBean> data) {
        this.data = data;
    }

    /**
     * Declared after its accessors, which Java field order does not affect; it is null until
     * setData runs, so callers iterating getData must handle null.
     */
    private List<RecomCaseBean> data;

    /**
     * One scheme: top-level fields plus an ExpertBean, match types, match ids and match details.
     */
    public class RecomCaseBean implements Serializable {
        private String schemeId;
        /**
         * matchBeginTime and publishTime are plain strings; no date parsing or format check
         * happens here.
         */
        private String matchBeginTime;
        private ExpertBean expert;
        /**
         * Held independently of expert.getExpertId(); neither setter updates the other, so each
         * must be set on its own.
         */
        private String expertId;
        private String status;
        private String htmlname;
        private String honghei;
        private String plantype;
        /**
         * isfree is an int, so an unset value reads 0, the same as an explicit 0.
         */
        private int isfree;
        private String url;
        private String leagueId;
        private String platform;
        /**
         * The underscore name is mirrored by getMatch_type and setMatch_type, so renaming the
         * field means renaming both accessors.
         */
        private List<MatchTypeBean> match_type;
        /**
         * price is an int, so an unset price reads 0, the same as an explicit 0.
         */
        private int price;
        private String publishTime;
        private String schemeTitle;
        /**
         * matchIds holds plain id strings and matchList holds full RecomMatchBean entries; nothing
         * here keeps the two lists the same length or order.
         */
        private List<String> matchIds;
        private List<RecomMatchBean> matchList;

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

        /**
         * Like the other list getters, returns the held reference, so edits reach this bean.
         */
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

        public String getMatchBeginTime() {
            return matchBeginTime;
        }

        public void setMatchBeginTime(String matchBeginTime) {
            this.matchBeginTime = matchBeginTime;
        }
    }
}
