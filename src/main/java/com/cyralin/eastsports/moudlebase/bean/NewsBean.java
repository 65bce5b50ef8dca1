/*
 * Models a page of news feed results. The outer NewsBean, itself a BaseBean, carries two String
 * keys, newkey and endkey, a list of DataBean items and an optional ZhuantiBean. Each DataBean is
 * one item, also a BaseBean, whose text, flags, image lists (ImageBean), video list
 * (VideoDataBean) and match scores sit behind getters and setters that store and return values
 * unchanged. DataBean mixes String content fields with int and boolean fields such as pgnum, idx,
 * indexForAd, isSelected and isRefreshTag, which stay 0 or false until set. All nested classes are
 * static and Serializable, so an item or a whole page can be serialized along with its nested
 * lists.
 */
package com.cyralin.eastsports.moudlebase.bean;

import com.cyralin.eastsports.commen.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class NewsBean extends BaseBean implements Serializable {

    /**
     * Both keys are plain Strings stored as given and are null until set. Nothing here links them
     * to the contents of data.
     */
    private String newkey;
    private String endkey;
    /**
     * Stored and returned by reference, so callers that append to the list from getData change
     * this page in place.
     */
    private List<DataBean> data;

    /**
     * The type is declared elsewhere. Serializing a NewsBean also writes this object, so it must
     * be serializable whenever it is non-null.
     */
    private ZhuantiBean zhuanti;

    public ZhuantiBean getZhuanti() {
        return zhuanti;
    }

    public void setZhuanti(ZhuantiBean zhuanti) {
        this.zhuanti = zhuanti;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getNewkey() {
        return newkey;
    }

    public void setNewkey(String newkey) {
        this.newkey = newkey;
    }

    public String getEndkey() {
        return endkey;
    }

    public void setEndkey(String endkey) {
        this.endkey = endkey;
    }

    /**
     * Width and height are ints that default to 0. A ratio such as imgheight / imgwidth in int
     * arithmetic truncates, since 600 / 800 gives 0, and throws ArithmeticException when width is
     * still 0, so convert to floating point and guard 0 first.
     */
    public static class ImageBean implements Serializable {//新闻的图集

        private String alt;
        private String src;
        private int imgwidth;
        private String imgname;
        private int imgheight;
        /**
         * Defaults to 0 when never set, so several unset images all report idx 0.
         */
        private int idx;
        private String describe;

        public String getAlt() {
            return alt;
        }

        public void setAlt(String alt) {
            this.alt = alt;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public int getImgwidth() {
            return imgwidth;
        }

        public void setImgwidth(int imgwidth) {
            this.imgwidth = imgwidth;
        }

        public String getImgname() {
            return imgname;
        }

        public void setImgname(String imgname) {
            this.imgname = imgname;
        }

        public int getImgheight() {
            return imgheight;
        }

        public void setImgheight(int imgheight) {
            this.imgheight = imgheight;
        }

        public int getIdx() {
            return idx;
        }

        public void setIdx(int idx) {
            this.idx = idx;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }
    }

    /**
     * Unlike ImageBean, height, width and idx are Strings here. Using them as numbers needs
     * Integer.parseInt or similar, which throws NumberFormatException on null or non-numeric text.
     */
    public static class VideoDataBean implements Serializable {
        private String alt;
        private String describe;
        private String height;
        private String src;
        private String idx;
        private String videoname;
        /**
         * This duration is text and is separate from DataBean's int videoalltime; nothing keeps
         * the two consistent.
         */
        private String videoTime;
        private String width;

        public String getAlt() {
            return alt;
        }

        public void setAlt(String alt) {
            this.alt = alt;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getIdx() {
            return idx;
        }

        public void setIdx(String idx) {
            this.idx = idx;
        }

        public String getVideoname() {
            return videoname;
        }

        public void setVideoname(String videoname) {
            this.videoname = videoname;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public void setVideoTime(String videoTime) {
            this.videoTime = videoTime;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }

    /**
     * One feed item. It is static, so it carries no reference to an enclosing NewsBean and can be
     * passed around and serialized alone. It extends BaseBean as the outer class does, and the
     * overridden iszhiding accessors below work on a field inherited from that base.
     */
    public static class DataBean extends BaseBean implements Serializable {

        /**
         * A separate constant from MatchInfoBean's key, so a DataBean and a MatchInfoBean stored
         * under their own keys do not collide. Being static, it is not part of serialized state.
         */
        public static final String TRANSFER_KEY = "NewsDataBean";

        private String rowkey;
        private String dfhid;
        private String url;//新闻地址
        private String topic;//标题
        private String bigpic;//大图地址
        /**
         * A count kept as text, independent of the imgs list. Nothing ties imgsnum to imgs.size(),
         * so the two can disagree.
         */
        private String imgsnum;//图集数
        private String iscommend;//是否推荐
        private String newstype;//新闻类型
        private String ishot;//是否热点
        private String istopic;//是否专题
        private String istuji;//是否图集
        private String isvideo;
        private String iszhanbao;
        private String source;//新闻源
        private String recommendtype;
        private String tplv001py;//模版类别1拼音
        private String tplv002py;//模版类别2拼音
        private String preload;
        private String showtags;//新闻标签
        private String showtagsid;//新闻标签id
        private String tplv001id;//模版id
        private String tplv002id;
        /**
         * The three image lists share the ImageBean type but are independent. Each is stored by
         * reference and is null when absent, so check for null before reading its size.
         */
        private List<ImageBean> imgs;
        private List<ImageBean> lbimg;
        private List<ImageBean> miniimg;
        private List<VideoDataBean> videolist;

        private String matchid;
        /**
         * These ints default to 0 when never set, so 0 also stands for "not assigned".
         */
        private int chainType;
        private int pgnum;
        private String daoPaiKey;
        /**
         * The field name starts with "is", but the accessors are isRefreshTag and setRefreshTag. A
         * JavaBeans property view therefore calls it refreshTag, while anything that reads fields
         * by name sees isRefreshTag.
         */
        private boolean isRefreshTag;//是否是刷新标签
        private String date;
        private String urlfrom;
        private String suptop;
        private String home_logoname;
        private String home_score;
        private String home_team;
        private String visit_logoname;
        private String visit_score;
        private String visit_team;
        private String dfhname;
        private String dfhheadsrc;
        private String videotype;
        private String video_link;
        /**
         * Defaults to false. Like isRefreshTag, its accessor pair isSelected and setSelected makes
         * the bean property name selected differ from the field name.
         */
        private boolean isSelected;
        private int indexForAd;

        /**
         * A duration held as an int. It defaults to 0, which cannot be told apart from an explicit
         * zero length.
         */
        private int videoalltime;
        private String isdftt;
        private int applyType;

        public int getIndexForAd() {
            return indexForAd;
        }

        public void setIndexForAd(int indexForAd) {
            this.indexForAd = indexForAd;
        }

        public int getChainType() {
            return chainType;
        }

        public void setChainType(int chainType) {
            this.chainType = chainType;
        }

        public String getPreload() {
            return preload;
        }

        public void setPreload(String preload) {
            this.preload = preload;
        }

        public String getSuptop() {
            return suptop;
        }

        public void setSuptop(String suptop) {
            this.suptop = suptop;
        }

        /**
         * The getter comes before the field it reads. That is legal because a field declared
         * anywhere in a class body is in scope in all of its methods.
         */
        public String getVideoPlayType() {
            return videoPlayType;
        }

        public void setVideoPlayType(String videoPlayType) {
            this.videoPlayType = videoPlayType;
        }

        private String videoPlayType;

        private String matchsection; //半场全场
        private String matchsectioncode;    //比赛阶段

        public String getMatchsection() {
            return matchsection;
        }

        public void setMatchsection(String matchsection) {
            this.matchsection = matchsection;
        }

        public String getMatchsectioncode() {
            // Returns the stored text unchanged; no mapping between matchsectioncode and
            // matchsection happens in this class.
            return matchsectioncode;
        }

        public void setMatchsectioncode(String matchsectioncode) {
            this.matchsectioncode = matchsectioncode;
        }

        public int getApplyType() {
            return applyType;
        }

        public void setApplyType(int applyType) {
            this.applyType = applyType;
        }

        public String getHome_logoname() {
            return home_logoname;
        }

        public void setHome_logoname(String home_logoname) {
            this.home_logoname = home_logoname;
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

        public String getVisit_logoname() {
            return visit_logoname;
        }

        public void setVisit_logoname(String visit_logoname) {
            this.visit_logoname = visit_logoname;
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

        public String getDaoPaiKey() {
            return daoPaiKey;
        }

        public void setDaoPaiKey(String daoPaiKey) {
            this.daoPaiKey = daoPaiKey;
        }

        public boolean isRefreshTag() {
            return isRefreshTag;
        }

        /**
         * Assigns without "this." because the parameter name refreshTag differs from the field
         * name isRefreshTag, so there is no shadowing.
         */
        public void setRefreshTag(boolean refreshTag) {
            isRefreshTag = refreshTag;
        }

        /**
         * Declared in the middle of the accessors; its position has no effect on initialization
         * order beyond the default 0.
         */
        private int idx;

        public int getPgnum() {
            return pgnum;
        }

        public void setPgnum(int pgnum) {
            this.pgnum = pgnum;
        }

        public int getIdx() {
            return idx;
        }

        public void setIdx(int idx) {
            this.idx = idx;
        }

        public String getDfhname() {
            return dfhname;
        }

        public void setDfhname(String dfhname) {
            this.dfhname = dfhname;
        }

        public String getDfhheadsrc() {
            return dfhheadsrc;
        }

        public void setDfhheadsrc(String dfhheadsrc) {
            this.dfhheadsrc = dfhheadsrc;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        /**
         * The setter is declared here and its matching getImgs further down. Both use the same
         * field, so the list passed in is the very list returned later.
         */
        public void setImgs(List<ImageBean> imgs) {
            this.imgs = imgs;
        }

        public String getMatchid() {
            return matchid;
        }

        public void setMatchid(String matchid) {
            this.matchid = matchid;
        }

        public String getNewstype() {
            return newstype;
        }

        public void setNewstype(String newstype) {
            this.newstype = newstype;
        }

        public List<ImageBean> getMiniimg() {
            return miniimg;
        }

        public void setMiniimg(List<ImageBean> miniimg) {
            this.miniimg = miniimg;
        }

        public String getRowkey() {
            return rowkey;
        }

        public void setRowkey(String rowkey) {
            this.rowkey = rowkey;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getTplv001py() {
            return tplv001py;
        }

        public void setTplv001py(String tplv001py) {
            this.tplv001py = tplv001py;
        }

        public String getTplv002py() {
            return tplv002py;
        }

        public void setTplv002py(String tplv002py) {
            this.tplv002py = tplv002py;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrlfrom() {
            return urlfrom;
        }

        public void setUrlfrom(String urlfrom) {
            this.urlfrom = urlfrom;
        }

        public List<ImageBean> getImgs() {
            return imgs;
        }

        public String getBigpic() {
            return bigpic;
        }

        public void setBigpic(String bigpic) {
            this.bigpic = bigpic;
        }

        public String getImgsnum() {
            return imgsnum;
        }

        public void setImgsnum(String imgsnum) {
            this.imgsnum = imgsnum;
        }

        public String getIscommend() {
            return iscommend;
        }

        public void setIscommend(String iscommend) {
            this.iscommend = iscommend;
        }

        public String getIshot() {
            return ishot;
        }

        public void setIshot(String ishot) {
            this.ishot = ishot;
        }

        public String getIstopic() {
            return istopic;
        }

        public void setIstopic(String istopic) {
            this.istopic = istopic;
        }

        public String getIstuji() {
            return istuji;
        }

        public void setIstuji(String istuji) {
            this.istuji = istuji;
        }

        public String getIsvideo() {
            return isvideo;
        }

        public void setIsvideo(String isvideo) {
            this.isvideo = isvideo;
        }

        public String getIszhanbao() {
            return iszhanbao;
        }

        public void setIszhanbao(String iszhanbao) {
            this.iszhanbao = iszhanbao;
        }

        public List<ImageBean> getLbimg() {
            return lbimg;
        }

        public void setLbimg(List<ImageBean> lbimg) {
            this.lbimg = lbimg;
        }

        public String getRecommendtype() {
            return recommendtype;
        }

        public void setRecommendtype(String recommendtype) {
            this.recommendtype = recommendtype;
        }

        public String getShowtags() {
            return showtags;
        }

        public void setShowtags(String showtags) {
            this.showtags = showtags;
        }

        public String getShowtagsid() {
            return showtagsid;
        }

        public void setShowtagsid(String showtagsid) {
            this.showtagsid = showtagsid;
        }

        public String getTplv001id() {
            return tplv001id;
        }

        public void setTplv001id(String tplv001id) {
            this.tplv001id = tplv001id;
        }

        public String getTplv002id() {
            return tplv002id;
        }

        public void setTplv002id(String tplv002id) {
            this.tplv002id = tplv002id;
        }

        public List<VideoDataBean> getVideolist() {
            return videolist;
        }

        public void setVideolist(List<VideoDataBean> videolist) {
            this.videolist = videolist;
        }

        public String getVideotype() {
            return videotype;
        }

        public void setVideotype(String videotype) {
            this.videotype = videotype;
        }

        /**
         * iszhiding is not declared in DataBean, so it is an inherited field from BaseBean that is
         * visible here. These overrides read and write it directly, replacing the base class's
         * versions for DataBean instances.
         */
        @Override
        public String getIszhiding() {
            return iszhiding;
        }

        @Override
        public void setIszhiding(String iszhiding) {
            this.iszhiding = iszhiding;
        }

        public String getVideo_link() {
            return video_link;
        }

        public void setVideo_link(String video_link) {
            this.video_link = video_link;
        }

        /**
         * Returns the int as stored, 0 when unset. There is no conversion from VideoDataBean's
         * String videoTime.
         */
        public int getVideoalltime() {
            return videoalltime;
        }

        public void setVideoalltime(int videoalltime) {
            this.videoalltime = videoalltime;
        }

        public String getDfhid() {
            return dfhid;
        }

        public void setDfhid(String dfhid) {
            this.dfhid = dfhid;
        }

        public String getIsdftt() {
            return isdftt;
        }

        public void setIsdftt(String isdftt) {
            this.isdftt = isdftt;
        }

        /**
         * Declared near the end, after the other fields; as an int it starts at 0 until
         * setZhidingIdx assigns it.
         */
        private int zhidingIdx;

        public int getZhidingIdx() {
            return zhidingIdx;
        }

        public void setZhidingIdx(int zhidingIdx) {
            this.zhidingIdx = zhidingIdx;
        }
    }
}
