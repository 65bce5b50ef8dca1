/*
 * Serializable model of a news list: NewsBean holds a list of DataBean items plus the newkey and
 * endkey strings. Each DataBean carries its own ImageBean lists and a VideoDataBean list. The
 * three nested types are inner (non-static) classes, so each instance holds a hidden reference to
 * a NewsBean and must be created from one. DataBean's compareTo puts items whose iszhiding is "1"
 * ahead of the rest and treats every other pair as equal.
 */
package com.cyralin.eastsports.business.homepage.model.bean;

import java.io.Serializable;
import java.util.List;

public class NewsBean implements Serializable {
    /**
     * Null until setData runs. getData hands back this same list, so callers that sort or edit it
     * change the bean's contents.
     */
    private List<DataBean> data;
    /**
     * newkey and endkey are stored and returned as given; nothing in this class reads them.
     */
    private String newkey;
    private String endkey;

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
     * Inner class: it can only be created as outer.new VideoDataBean(). Serializing it also
     * serializes the enclosing NewsBean, which works only because NewsBean is Serializable too.
     */
    public class VideoDataBean implements Serializable {
        private String alt;
        private String describe;
        /**
         * Size, index and duration values here are Strings, unlike ImageBean's int sizes, so
         * callers must parse them.
         */
        private String height;
        private String idx;
        private String src;
        private String videoTime;
        private String videoname;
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
     * Also an inner class tied to a NewsBean instance, so creating and serializing it needs an
     * enclosing NewsBean just as VideoDataBean does.
     */
    public class ImageBean implements Serializable {
        private String alt;
        private String src;
        /**
         * The int fields start at 0 rather than null, so an unset width, height or idx reads as 0
         * and cannot be told apart from a real 0.
         */
        private int imgwidth;
        private String imgname;
        private int imgheight;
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
     * Inner class with a static field. This is allowed in an inner class only because TRANSFER_KEY
     * is a compile-time String constant.
     */
    public class DataBean implements Serializable, Comparable<DataBean> {
        /**
         * Public key constant for passing a DataBean; writer and reader must both use this value.
         */
        public static final String TRANSFER_KEY = "NewsDataBean";
        private int idx;
        private String dfhname;
        private String dfhheadsrc;
        /**
         * Boolean with an is-prefixed name: its accessors are isSelected and setSelected, so the
         * bean property is named selected.
         */
        private boolean isSelected;
        private String date;
        private String matchid;
        private String newstype;
        /**
         * miniimg, imgs and lbimg are three separate ImageBean lists. Their getters return the
         * stored lists themselves, or null when unset.
         */
        private List<ImageBean> miniimg;
        private String rowkey;
        private String source;
        private String topic;
        private String tplv001py;
        private String tplv002py;
        private String url;
        private String urlfrom;
        private List<ImageBean> imgs;
        private String bigpic;
        private String imgsnum;
        private String iscommend;
        private String ishot;
        private String istopic;
        private String istuji;
        private String isvideo;
        private String iszhanbao;
        private List<ImageBean> lbimg;
        private String recommendtype;
        private String showtags;
        private String showtagsid;
        private String tplv001id;
        private String tplv002id;
        private List<VideoDataBean> videolist;
        private String videotype;
        /**
         * pgnum, idx and videoalltime are ints and default to 0 when unset.
         */
        private int pgnum;
        /**
         * This is the only field compareTo reads. Only the exact String "1" counts as set, so
         * "01", " 1" and null all count as not set.
         */
        private String iszhiding;
        private String video_link;
        private int videoalltime;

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

        public String getIszhiding() {
            return iszhiding;
        }

        public void setIszhiding(String iszhiding) {
            this.iszhiding = iszhiding;
        }

        public String getVideo_link() {
            return video_link;
        }

        public void setVideo_link(String video_link) {
            this.video_link = video_link;
        }

        public int getVideoalltime() {
            return videoalltime;
        }

        public void setVideoalltime(int videoalltime) {
            this.videoalltime = videoalltime;
        }

        /**
         * Orders pinned items first: it returns -1 when only this item's iszhiding is "1" and 1
         * when only the other's is. It returns 0 otherwise, including when both or neither are
         * pinned or the argument is null. Example: sorting [A(null), B("1"), C("0"), D("1")] with
         * a stable sort such as Collections.sort gives [B, D, A, C], because equal items keep
         * their input order.
         */
        @Override
        public int compareTo(DataBean newsBean) {
            // Starting at 0 makes a null argument, and every pair the branches treat as equal,
            // compare as equal.
            int result = 0;
            if (newsBean != null) {
                if ("1".equals(this.getIszhiding())
                        && "1".equals(newsBean.getIszhiding())) {
                    result = 0;
                } else if ("1".equals(this.getIszhiding())
                        && !"1".equals(newsBean.getIszhiding())) {
                    result = -1;
                } else if (!"1".equals(this.getIszhiding())
                        && "1".equals(newsBean.getIszhiding())) {
                    result = 1;
                } else if (!"1".equals(this.getIszhiding())
                        && !"1".equals(newsBean.getIszhiding())) {
                    result = 0;
                }
            }
            return result;
        }
    }
}
