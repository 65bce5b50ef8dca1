/*
 * Serializable record of one match, held as plain String fields with getters and setters, plus a
 * nested list of ZhiBoInfoBean title/url pairs. Setters store values as given and getters return
 * them as stored, with no parsing or checks. Every flag, score, id and time therefore stays text
 * that callers must interpret themselves.
 */
package com.cyralin.eastsports.business.homepage.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field changes that value, and copies serialized before the change then fail to
 * deserialize.
 */
public class MatchInfoBean implements Serializable{
    /**
     * Public key constant for passing a MatchInfoBean; the code that stores the bean and the code
     * that reads it must use this same value.
     */
    public static final String TRANSFER_KEY = "matchInfo";

    /**
     * Times, scores and ids are all Strings as received. Nothing here converts them, so a score
     * may be any text or null, and readers must parse it and handle failure.
     */
    private  String currentServerTime;
    private  String hasjijin;
    private  String hasluxiang;
    private String home_logoname;
    private String home_logourly;
    private String home_score;
    private String home_team;
    private String home_team_id;
    private String isimp;
    /**
     * Flag-like fields such as this one are plain Strings with no boolean accessor, so callers
     * decide which text counts as set.
     */
    private String ismatched;
    private String iszhibo;
    private String jijin_htmlname;
    private String jijin_url;
    private String jijintopicid;
    private String label;
    private String live_htmlname;
    private String liveid;
    private String liveurl;
    private String luxiang_htmlname;
    private String luxiang_url;
    private String luxiangtopicid;
    private String matchid;
    private String remind;
    private String rowkey;
    private String saishi_id;
    private String starttime;
    private String title;
    private String tplv001;
    private String tplv001id;
    private String visit_logoname;
    private String visit_logourly;
    private String visit_score;
    private String visit_team;
    private String visit_team_id;
    private String zhanbao_htmlname;
    private String zhanbao_url;
    private String dataType;
    /**
     * To serialize the bean, this list's implementation must itself be Serializable (ArrayList
     * is), and so must its elements, which ZhiBoInfoBean is.
     */
    private List<ZhiBoInfoBean> zhiboinfo;

    /**
     * Each accessor pair below reads or writes one field directly; every field is null until its
     * setter runs.
     */
    public String getCurrentServerTime() {
        return currentServerTime;
    }

    public void setCurrentServerTime(String currentServerTime) {
        this.currentServerTime = currentServerTime;
    }

    public String getHasjijin() {
        return hasjijin;
    }

    public void setHasjijin(String hasjijin) {
        this.hasjijin = hasjijin;
    }

    public String getHasluxiang() {
        return hasluxiang;
    }

    public void setHasluxiang(String hasluxiang) {
        this.hasluxiang = hasluxiang;
    }

    public String getHome_logoname() {
        return home_logoname;
    }

    public void setHome_logoname(String home_logoname) {
        this.home_logoname = home_logoname;
    }

    public String getHome_logourly() {
        return home_logourly;
    }

    public void setHome_logourly(String home_logourly) {
        this.home_logourly = home_logourly;
    }

    public String getHome_score() {
        return home_score;
    }

    public void setHome_score(String home_score) {
        this.home_score = home_score;
    }

    public String getHome_team() {
        return home_team;
    }

    public void setHome_team(String home_team) {
        this.home_team = home_team;
    }

    public String getHome_team_id() {
        return home_team_id;
    }

    public void setHome_team_id(String home_team_id) {
        this.home_team_id = home_team_id;
    }

    public String getIsimp() {
        return isimp;
    }

    public void setIsimp(String isimp) {
        this.isimp = isimp;
    }

    public String getIsmatched() {
        return ismatched;
    }

    public void setIsmatched(String ismatched) {
        this.ismatched = ismatched;
    }

    public String getIszhibo() {
        return iszhibo;
    }

    public void setIszhibo(String iszhibo) {
        this.iszhibo = iszhibo;
    }

    public String getJijin_htmlname() {
        return jijin_htmlname;
    }

    public void setJijin_htmlname(String jijin_htmlname) {
        this.jijin_htmlname = jijin_htmlname;
    }

    public String getJijin_url() {
        return jijin_url;
    }

    public void setJijin_url(String jijin_url) {
        this.jijin_url = jijin_url;
    }

    public String getJijintopicid() {
        return jijintopicid;
    }

    public void setJijintopicid(String jijintopicid) {
        this.jijintopicid = jijintopicid;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLive_htmlname() {
        return live_htmlname;
    }

    public void setLive_htmlname(String live_htmlname) {
        this.live_htmlname = live_htmlname;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getLiveurl() {
        return liveurl;
    }

    public void setLiveurl(String liveurl) {
        this.liveurl = liveurl;
    }

    public String getLuxiang_htmlname() {
        return luxiang_htmlname;
    }

    public void setLuxiang_htmlname(String luxiang_htmlname) {
        this.luxiang_htmlname = luxiang_htmlname;
    }

    public String getLuxiang_url() {
        return luxiang_url;
    }

    public void setLuxiang_url(String luxiang_url) {
        this.luxiang_url = luxiang_url;
    }

    public String getLuxiangtopicid() {
        return luxiangtopicid;
    }

    public void setLuxiangtopicid(String luxiangtopicid) {
        this.luxiangtopicid = luxiangtopicid;
    }

    public String getMatchid() {
        return matchid;
    }

    public void setMatchid(String matchid) {
        this.matchid = matchid;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public String getRowkey() {
        return rowkey;
    }

    public void setRowkey(String rowkey) {
        this.rowkey = rowkey;
    }

    public String getSaishi_id() {
        return saishi_id;
    }

    public void setSaishi_id(String saishi_id) {
        this.saishi_id = saishi_id;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTplv001() {
        return tplv001;
    }

    public void setTplv001(String tplv001) {
        this.tplv001 = tplv001;
    }

    public String getTplv001id() {
        return tplv001id;
    }

    public void setTplv001id(String tplv001id) {
        this.tplv001id = tplv001id;
    }

    public String getVisit_logoname() {
        return visit_logoname;
    }

    public void setVisit_logoname(String visit_logoname) {
        this.visit_logoname = visit_logoname;
    }

    public String getVisit_logourly() {
        return visit_logourly;
    }

    public void setVisit_logourly(String visit_logourly) {
        this.visit_logourly = visit_logourly;
    }

    public String getVisit_score() {
        return visit_score;
    }

    public void setVisit_score(String visit_score) {
        this.visit_score = visit_score;
    }

    public String getVisit_team() {
        return visit_team;
    }

    public void setVisit_team(String visit_team) {
        this.visit_team = visit_team;
    }

    public String getVisit_team_id() {
        return visit_team_id;
    }

    public void setVisit_team_id(String visit_team_id) {
        this.visit_team_id = visit_team_id;
    }

    public String getZhanbao_htmlname() {
        return zhanbao_htmlname;
    }

    public void setZhanbao_htmlname(String zhanbao_htmlname) {
        this.zhanbao_htmlname = zhanbao_htmlname;
    }

    public String getZhanbao_url() {
        return zhanbao_url;
    }

    public void setZhanbao_url(String zhanbao_url) {
        this.zhanbao_url = zhanbao_url;
    }

    /**
     * Returns the stored list itself, not a copy, or null if it was never set; edits made through
     * it change this bean.
     */
    public List<ZhiBoInfoBean> getZhiboinfo() {
        return zhiboinfo;
    }

    public void setZhiboinfo(List<ZhiBoInfoBean> zhiboinfo) {
        this.zhiboinfo = zhiboinfo;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * Static nested class, so it needs no MatchInfoBean instance to exist and serializes on its
     * own; it holds the title and url of one zhiboinfo entry.
     */
    public static class ZhiBoInfoBean implements Serializable {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
