/*
 * Holds one ad response as plain serializable beans: a list of ad entries, each with display
 * flags, money and report fields, an image list and lists of report URLs, plus a separate list of
 * fill-index pairs. In the shown code, AdModel casts the network reply to this type and saves the
 * whole response to AdCacheManager. It then reads only the first entry to pick a template and send
 * reports. Each nested class implements Serializable, so Java serialization of a response also
 * covers the beans inside it.
 */
package com.cyralin.eastsports.business.ad.bean;

import java.io.Serializable;
import java.util.List;

public class AdBean implements Serializable {
    /**
     * Ad entries. AdModel reads only the first one, and a null or empty list makes it return
     * before caching or showing anything.
     */
    private List<DataBean> data;
    /**
     * Index and type pairs, both kept as strings here.
     */
    private List<FillidxBean> fillidx;

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller show up in this bean
     * and in anything sharing it, including the cached response.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<FillidxBean> getFillidx() {
        return fillidx;
    }

    public void setFillidx(List<FillidxBean> fillidx) {
        this.fillidx = fillidx;
    }

    public static class FillidxBean implements Serializable {
        private String adidx;
        private String adtype;

        public String getAdidx() {
            return adidx;
        }

        public void setAdidx(String adidx) {
            this.adidx = adidx;
        }

        public String getAdtype() {
            return adtype;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }
    }

    /**
     * One ad entry. AdModel branches on isdsp and isfullscreen and passes showtime to its
     * callback. For reports it reads url, adv_id, adidx, accurateurl, isretreatad and the report
     * URL lists. The first lbimg element must be present for the entry to be shown at all.
     */
    public static class DataBean implements Serializable {
        private int isclientreport;
        private String reporturl;

        public String getReporturl() {
            return reporturl;
        }

        public void setReporturl(String reporturl) {
            this.reporturl = reporturl;
        }

        public int getIsclientreport() {
            return isclientreport;
        }

        public void setIsclientreport(int isclientreport) {
            this.isclientreport = isclientreport;
        }

        private String accurateurl;
        private String adidx;
        /**
         * Stored as an int here, while FillidxBean keeps a value of the same name as a String.
         */
        private int adtype;
        private String adv_id;
        private String appstoreid;
        private int cost_perShow;
        private String date;
        private String downloadurl;
        private String installIds;
        private String isadv;
        private int isdownload;
        /**
         * A value of 1 sends reports through AdReportSender with an AdReport, and 0 sends them
         * through AdEventReport. Any other value still shows the ad but sends no report.
         */
        private int isdsp;
        private int isfake;
        private int isfirstbrush;
        /**
         * Only exactly 1 selects showFullScreenAd. Zero or any other value falls through to
         * showImageAd.
         */
        private int isfullscreen;
        /**
         * Sent as its decimal string in the AdReport that is built when isdsp is 1.
         */
        private int isretreatad;
        private int isshowadvlabel;
        private int money;
        private String notInstallIds;
        private String position;
        private String remark;
        /**
         * Passed unchanged as the first argument of showFullScreenAd or showImageAd, with no range
         * check in the shown code.
         */
        private int showtime;
        private String source;
        private String topic;
        private int totalmoney;
        /**
         * Given to the report in both branches: to AdReport when isdsp is 1 and to
         * AdEventReport.url when it is 0.
         */
        private String url;
        /**
         * If this list is null, empty or starts with a null element, handleAdResponse stops right
         * after caching. In that case the listener is never called and no report is sent.
         */
        private List<LbimgBean> lbimg;
        /**
         * Sent with code 1 when isdsp is 1. When isdsp is 0 it is joined with tabs and used for
         * both the first report in handleAdResponse and the report in reportImpression.
         */
        private List<String> showrep;

        /**
         * Sent with code 2 when isdsp is 1. When isdsp is 0 it is joined with tabs for
         * AdEventReport, which also receives the raw list.
         */
        private List<String> clickrep;

        private List<String> downloadrep;

        /**
         * Read only by reportImpression when isdsp is 1, sent with code 7. When isdsp is 0 that
         * method uses showrep instead.
         */
        private List<String> inviewrep;

        public List<String> getClickrep() {
            return clickrep;
        }

        public void setClickrep(List<String> clickrep) {
            this.clickrep = clickrep;
        }

        public List<String> getDownloadrep() {
            return downloadrep;
        }

        public void setDownloadrep(List<String> downloadrep) {
            this.downloadrep = downloadrep;
        }

        public List<String> getInviewrep() {
            return inviewrep;
        }

        public void setInviewrep(List<String> inviewrep) {
            this.inviewrep = inviewrep;
        }

        public String getAccurateurl() {
            return accurateurl;
        }

        public void setAccurateurl(String accurateurl) {
            this.accurateurl = accurateurl;
        }

        public String getAdidx() {
            return adidx;
        }

        public void setAdidx(String adidx) {
            this.adidx = adidx;
        }

        public int getAdtype() {
            return adtype;
        }

        public void setAdtype(int adtype) {
            this.adtype = adtype;
        }

        public String getAdv_id() {
            return adv_id;
        }

        public void setAdv_id(String adv_id) {
            this.adv_id = adv_id;
        }

        public String getAppstoreid() {
            return appstoreid;
        }

        public void setAppstoreid(String appstoreid) {
            this.appstoreid = appstoreid;
        }

        public int getCost_perShow() {
            return cost_perShow;
        }

        public void setCost_perShow(int cost_perShow) {
            this.cost_perShow = cost_perShow;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDownloadurl() {
            return downloadurl;
        }

        public void setDownloadurl(String downloadurl) {
            this.downloadurl = downloadurl;
        }

        public String getInstallIds() {
            return installIds;
        }

        public void setInstallIds(String installIds) {
            this.installIds = installIds;
        }

        public String getIsadv() {
            return isadv;
        }

        public void setIsadv(String isadv) {
            this.isadv = isadv;
        }

        public int getIsdownload() {
            return isdownload;
        }

        public void setIsdownload(int isdownload) {
            this.isdownload = isdownload;
        }

        public int getIsdsp() {
            return isdsp;
        }

        public void setIsdsp(int isdsp) {
            this.isdsp = isdsp;
        }

        public int getIsfake() {
            return isfake;
        }

        public void setIsfake(int isfake) {
            this.isfake = isfake;
        }

        public int getIsfirstbrush() {
            return isfirstbrush;
        }

        public void setIsfirstbrush(int isfirstbrush) {
            this.isfirstbrush = isfirstbrush;
        }

        public int getIsfullscreen() {
            return isfullscreen;
        }

        public void setIsfullscreen(int isfullscreen) {
            this.isfullscreen = isfullscreen;
        }

        public int getIsretreatad() {
            return isretreatad;
        }

        public void setIsretreatad(int isretreatad) {
            this.isretreatad = isretreatad;
        }

        public int getIsshowadvlabel() {
            return isshowadvlabel;
        }

        public void setIsshowadvlabel(int isshowadvlabel) {
            this.isshowadvlabel = isshowadvlabel;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public String getNotInstallIds() {
            return notInstallIds;
        }

        public void setNotInstallIds(String notInstallIds) {
            this.notInstallIds = notInstallIds;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getShowtime() {
            return showtime;
        }

        public void setShowtime(int showtime) {
            this.showtime = showtime;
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

        public int getTotalmoney() {
            return totalmoney;
        }

        public void setTotalmoney(int totalmoney) {
            this.totalmoney = totalmoney;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<LbimgBean> getLbimg() {
            return lbimg;
        }

        public void setLbimg(List<LbimgBean> lbimg) {
            this.lbimg = lbimg;
        }

        public List<String> getShowrep() {
            return showrep;
        }

        public void setShowrep(List<String> showrep) {
            this.showrep = showrep;
        }

        /**
         * One image with height, width and a source string. AdModel only checks that the first
         * element exists and reads none of these fields.
         */
        public static class LbimgBean implements Serializable {
            private int imgheight;
            private int imgwidth;
            private String src;

            public int getImgheight() {
                return imgheight;
            }

            public void setImgheight(int imgheight) {
                this.imgheight = imgheight;
            }

            public int getImgwidth() {
                return imgwidth;
            }

            public void setImgwidth(int imgwidth) {
                this.imgwidth = imgwidth;
            }

            public String getSrc() {
                return src;
            }

            public void setSrc(String src) {
                this.src = src;
            }
        }
    }
}
