/*
 * Holds a title, a url and the string fields haszhiboliu, iszhiboliu and hascopyright, plus a list
 * of ZhiboliusBean entries that each carry their own title and url. Every member is a plain getter
 * or setter with no checks, so unset fields stay null and flag-like values stay strings for
 * callers to compare. The list setter keeps the reference it is given, and the getter returns that
 * same reference, so edits made through either side are shared.
 */
package com.cyralin.eastsports.moudlebase.bean;

import java.io.Serializable;
import java.util.List;

public class ZhiboInfozhBean implements Serializable {

    private String haszhiboliu;
    private String title;
    private String iszhiboliu;
    private String url;
    private String hascopyright;
    private List<ZhiboliusBean> zhibolius;

    public String getHaszhiboliu() {
        return haszhiboliu;
    }

    public void setHaszhiboliu(String haszhiboliu) {
        this.haszhiboliu = haszhiboliu;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIszhiboliu() {
        return iszhiboliu;
    }

    public void setIszhiboliu(String iszhiboliu) {
        this.iszhiboliu = iszhiboliu;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHascopyright() {
        return hascopyright;
    }

    public void setHascopyright(String hascopyright) {
        this.hascopyright = hascopyright;
    }

    public List<ZhiboliusBean> getZhibolius() {
        return zhibolius;
    }

    public void setZhibolius(List<ZhiboliusBean> zhibolius) {
        this.zhibolius = zhibolius;
    }

    /**
     * Static nested, so entries exist without an enclosing ZhiboInfozhBean, and they are
     * Serializable to match the list that holds them.
     */
    public static class ZhiboliusBean implements Serializable{

        private String title;
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
