/*
 * Carries three status values next to the recomType tag inherited from RecomBean; the int
 * constructor sets that tag at creation, while the no-argument one leaves it at -1.
 */
package com.cyralin.eastsports.findings.bean;

/**
 * Description: 专家推荐关注更新，免费场，是否关注
 */
public class RecomAttendBean extends RecomBean {
    private String isupdate;     //有没有方案更新
    private String hascare;      //是否已关注
    /**
     * An int, so it reads 0 until it is set.
     */
    private int freecount;       //免费场

    public String getIsupdate() {
        return isupdate;
    }

    public void setIsupdate(String isupdate) {
        this.isupdate = isupdate;
    }

    public String getHascare() {
        return hascare;
    }

    public void setHascare(String hascare) {
        this.hascare = hascare;
    }

    public int getFreecount() {
        return freecount;
    }

    public void setFreecount(int freecount) {
        this.freecount = freecount;
    }

    public RecomAttendBean() {
    }

    public RecomAttendBean(int recomType) {
        setRecomType(recomType);
    }
}
