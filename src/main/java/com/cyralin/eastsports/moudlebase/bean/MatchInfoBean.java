/*
 * Holds the details of one match as plain mutable state. Each private field has a public getter
 * that returns the stored value or reference unchanged and a setter that overwrites it, with no
 * validation, defaulting or copying. Every scalar field of the outer class is a String, including
 * flags, scores, ids and times, so callers compare or parse text. Three static nested classes
 * model the nested objects: LiveStramBean groups a name with a list of LiveStreamListBean entries,
 * and NewsInfoBean carries an image, title and url. Every class here implements Serializable, so a
 * whole instance and its nested beans can be serialized as one object graph.
 */
package com.cyralin.eastsports.moudlebase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 说明：赛事详情的bean
 */
public class MatchInfoBean implements Serializable {

    /**
     * Flag fields such as this one are Strings rather than booleans, so their meaning rests on the
     * exact text stored. A field that was never set is null, not false, and any check has to
     * handle null before comparing.
     */
    private String hasdata;
    private String haslive;
    private String hasplan;
    private String hcmatchid;
    private String saishi;
    private String sport_type;
    private String title02;
    private String hasjijin;
    private String hasluxiang;
    private String home_logoname;
    private String home_logourly;
    /**
     * Both scores are kept as text. Comparing the strings orders them by character, so "10" sorts
     * before "9"; parse both to numbers before comparing or doing arithmetic.
     */
    private String home_score;
    private String home_team;
    private String home_team_id;
    private String isimp;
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
    /**
     * Start time and server time are both plain Strings with no parsing here. Ordering them means
     * converting both to one numeric unit first, because a direct string comparison puts "999"
     * after "1000".
     */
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
    private String currentServerTime;
    /**
     * Nested objects stay null until a setter supplies one. For the outer bean to serialize, each
     * non-null value must itself be Serializable, which NewsInfoBean is; otherwise Java
     * serialization throws NotSerializableException.
     */
    private NewsInfoBean qianzhan;
    private NewsInfoBean zhanbao;
    /**
     * The element type is declared elsewhere. Serializing the outer bean also writes this list, so
     * both the list implementation and every element must be serializable.
     */
    private List<ZhiboInfozhBean> zhiboinfozh;
    private String dataType;
    /**
     * This list and zhiboinfo02 share the LiveStramBean element type but are two independent
     * lists. Nothing here copies entries between them or keeps them in step.
     */
    private List<LiveStramBean> df_zhiboliu;
    private List<LiveStramBean> zhiboinfo02;
    /**
     * Both String lists are stored by reference and returned as-is, and they stay null when never
     * set.
     */
    private List<String> zidingyi;
    private List<String> df_plat_copyright;

    /**
     * This is a String like the other scalars here, and it is only read or written through the
     * accessor pair below.
     */
    private String videoPlayType;

    /**
     * Static, so the constant belongs to the class and is not written with instance state during
     * serialization. Code that stores and reads a MatchInfoBean under a string key can use this
     * one value on both sides so the two cannot drift apart.
     */
    public static final String TRANSFER_KEY = "matchInfo";

    public String getVideoPlayType() {
        return videoPlayType;
    }

    public void setVideoPlayType(String videoPlayType) {
        this.videoPlayType = videoPlayType;
    }

    public String getHasdata() {
        return hasdata;
    }

    public void setHasdata(String hasdata) {
        this.hasdata = hasdata;
    }

    public String getHaslive() {
        return haslive;
    }

    public void setHaslive(String haslive) {
        this.haslive = haslive;
    }

    public String getHasplan() {
        return hasplan;
    }

    public void setHasplan(String hasplan) {
        this.hasplan = hasplan;
    }

    /**
     * Returns the live list reference, not a copy, so adding to or removing from the result
     * changes this bean's state directly.
     */
    public List<ZhiboInfozhBean> getZhiboinfozh() {
        return zhiboinfozh;
    }

    public void setZhiboinfozh(List<ZhiboInfozhBean> zhiboinfozh) {
        this.zhiboinfozh = zhiboinfozh;
    }

    public String getHcmatchid() {
        return hcmatchid;
    }

    public void setHcmatchid(String hcmatchid) {
        this.hcmatchid = hcmatchid;
    }

    public String getSaishi() {
        return saishi;
    }

    public void setSaishi(String saishi) {
        this.saishi = saishi;
    }

    public String getSport_type() {
        return sport_type;
    }

    public void setSport_type(String sport_type) {
        this.sport_type = sport_type;
    }

    public String getTitle02() {
        return title02;
    }

    public void setTitle02(String title02) {
        this.title02 = title02;
    }

    public List<LiveStramBean> getDf_zhiboliu() {
        return df_zhiboliu;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through this bean.
     */
    public void setDf_zhiboliu(List<LiveStramBean> df_zhiboliu) {
        this.df_zhiboliu = df_zhiboliu;
    }

    public List<String> getZidingyi() {
        return zidingyi;
    }

    public void setZidingyi(List<String> zidingyi) {
        this.zidingyi = zidingyi;
    }

    public List<String> getDf_plat_copyright() {
        return df_plat_copyright;
    }

    public void setDf_plat_copyright(List<String> df_plat_copyright) {
        this.df_plat_copyright = df_plat_copyright;
    }

    public String getCurrentServerTime() {
        return currentServerTime;
    }

    public void setCurrentServerTime(String currentServerTime) {
        this.currentServerTime = currentServerTime;
    }

    public NewsInfoBean getQianzhan() {
        return qianzhan;
    }

    /**
     * Accepts null, and a null here is what getQianzhan later returns; nothing substitutes an
     * empty NewsInfoBean.
     */
    public void setQianzhan(NewsInfoBean qianzhan) {
        this.qianzhan = qianzhan;
    }

    public NewsInfoBean getZhanbao() {
        return zhanbao;
    }

    public void setZhanbao(NewsInfoBean zhanbao) {
        this.zhanbao = zhanbao;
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

    public List<LiveStramBean> getZhiboinfo02() {
        return zhiboinfo02;
    }

    public void setZhiboinfo02(List<LiveStramBean> zhiboinfo02) {
        this.zhiboinfo02 = zhiboinfo02;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * One named group of stream entries: name labels the group and details holds its entries in
     * list order. It is static, so an instance holds no hidden reference to an enclosing
     * MatchInfoBean and can be created and serialized on its own.
     */
    public static class LiveStramBean implements Serializable {

        private String name;
        private List<LiveStreamListBean> details;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<LiveStreamListBean> getDetails() {
            return details;
        }

        public void setDetails(List<LiveStreamListBean> details) {
            this.details = details;
        }
    }

    /**
     * One stream entry. Unlike the outer class's String flags, hascopyright and ishidden are ints,
     * so a value that was never set reads as 0, and 0 cannot be told apart from an explicit 0.
     */
    public static class LiveStreamListBean implements Serializable {

        private int hascopyright;
        private int ishidden;
        private String title;
        private String url;
        /**
         * Defaults to 0 when never set, so two unset entries share idx 0. Ordering by this field
         * then falls back on list order for those entries.
         */
        private int idx;


        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIdx() {
            return idx;
        }

        public void setIdx(int idx) {
            this.idx = idx;
        }

        public int getIshidden() {
            return ishidden;
        }

        public void setIshidden(int ishidden) {
            this.ishidden = ishidden;
        }

        public int getHascopyright() {
            return hascopyright;
        }

        public void setHascopyright(int hascopyright) {
            this.hascopyright = hascopyright;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * A small image, title and url triple used for both qianzhan and zhanbao. Each field is null
     * until set.
     */
    public static class NewsInfoBean implements Serializable {

        private String img;
        private String title;
        private String url;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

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
