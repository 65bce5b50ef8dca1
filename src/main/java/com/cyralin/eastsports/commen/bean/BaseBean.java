/*
 * Base list item model holding a view-type code, a position index, a pinned level (iszhiding) and
 * a keystatus string. It is Serializable and orders beans so that higher pinned levels sort first.
 * The constants are integer codes, and viewType starts at TYPE_NONE until set.
 */
package com.cyralin.eastsports.commen.bean;

import java.io.Serializable;

public class BaseBean implements Serializable, Comparable<BaseBean> {
    public static final int TYPE_LUNBO = 1, TYPE_MATCH = 2, TYPE_NEWSSTREAM = 0, TYPE_MATCHNUM = 3,TYPE_INFO_FLOW_AD=10,TYPE_LOTTERY_CASE=22;
    public static final int NEWS_TYPE_MATCH_DIVIDER=4,NEWS_TYPE_ZHUANTI_TITLE=7,NEWS_TYPE_ZHUANTI_BIG=6,NEWS_TYPE_ZHUANTI_SMALL=9,NEWS_TYPE_ZHUANTI_BOTTOM=8,TYPE_REFRESH_TAG=5;
    public static final int TYPE_NONE = -1;
    int viewType = TYPE_NONE;
    int index;

    public int getIndex() {
        return index;
    }



    public void setIndex(int index) {
        this.index = index;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public static final int HEAD_LUNBO_INDEX = 0,HEAD_MATCH_RECOMMEND_INDEX = 1,HEAD_MATCH_NUM_INDEX=2;

    //是否是置顶新闻
    protected String iszhiding = "0";
    /**
     * With iszhiding starting at "0", a bean whose level was never set counts as level 0 in
     * compareTo.
     */
    protected String keystatus = "-1";


    public String getIszhiding() {
        return iszhiding;
    }

    public void setIszhiding(String iszhiding) {
        this.iszhiding = iszhiding;
    }
    public String getKeystatus() {
        return keystatus;
    }

    public void setKeystatus(String keystatus) {
        this.keystatus = keystatus;
    }
    // 置顶级别高的排在前面；null 时返回 -1，无法解析的级别按 0 处理
    @Override
    public int compareTo(BaseBean o) {
        // Higher iszhiding sorts first. For example, "2" vs "1" gives -1, "1" vs "2" gives 1 and
        // "1" vs "1" gives 0. A null argument returns -1; a non-numeric level is treated as 0.
        int i = -1;
        if (o != null) {
            try {
                int thisImportLevel=parseLevel(getIszhiding());
                int importLevel=parseLevel(o.getIszhiding());
                int diff=thisImportLevel-importLevel;
                if (diff <= 0) {
                    i = diff == 0 ? 0 : 1;
                }
            } catch (Exception e) {

            }
        }

        return i;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, so each
     * becomes level 0; e.g. null against "1" gives 0 - 1 = -1, so compareTo returns 1 and the
     * null-level bean sorts after.
     */
    private static int parseLevel(String level) {
        try {
            return Integer.parseInt(level);
        } catch (NumberFormatException e) {
            return 0;
        }
    }


}
