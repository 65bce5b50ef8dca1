/*
 * Base item for sortable, serializable list entries: each carries a view-type code, a position
 * index and a pin value held as a string, and compareTo orders items by that pin value, highest
 * first, so sorting a list moves pinned items to the top.
 */
package com.cyralin.eastsports.moudlebase.bean;

import java.io.Serializable;

/**
 * 文章item基类
 */
public class BaseBean implements Serializable ,Comparable<BaseBean>{

    /**
     * View-type codes; the NEWS_TYPE_ values below use 4 and 6 to 9, so none of them shares a
     * number with these.
     */
    public static final int TYPE_NONE = -1;
    public static final int TYPE_NEWSSTREAM = 0;//新闻每条数据
    public static final int TYPE_LUNBO = 1;//轮播
    public static final int TYPE_MATCH = 2;//赛况
    public static final int TYPE_MATCHNUM = 3;//赛况数量
    public static final int TYPE_REFRESH_TAG = 5;//刷新标记
    public static final int TYPE_INFO_FLOW_AD = 10;//信息流广告

    public static final int HEAD_LUNBO_INDEX = 0;//轮播
    public static final int HEAD_MATCH_RECOMMEND_INDEX = 1;//赛况推荐
    public static final int HEAD_MATCH_NUM_INDEX = 2;//赛况入口

    public static final int NEWS_TYPE_MATCH_DIVIDER = 4;//赛事数据分割线
    public static final int NEWS_TYPE_ZHUANTI_BIG = 6;//专题大图
    public static final int NEWS_TYPE_ZHUANTI_TITLE = 7;//专题标题
    public static final int NEWS_TYPE_ZHUANTI_BOTTOM = 8;//专题底部
    public static final int NEWS_TYPE_ZHUANTI_SMALL = 9;//专题小图

    int index;

    /**
     * Items start untyped until setViewType is called.
     */
    int viewType = TYPE_NONE;
    /**
     * Unpinned by default; compareTo parses this string as an integer.
     */
    protected String iszhiding = "0";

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

    public String getIszhiding() {
        return iszhiding;
    }

    public void setIszhiding(String iszhiding) {
        this.iszhiding = iszhiding;
    }

    /**
     * 置顶值大的排在前面；参数为空时返回-1，无法解析的置顶值按0处理
     */
    @Override
    public int compareTo(BaseBean o) {
        if(o!=null){
            try {
                // For example, this item "2" against another "0" gives 2, so the method returns -1
                // and this item sorts first.
                int result = Integer.parseInt(getIszhiding()) - Integer.parseInt(o.getIszhiding());
                if(result>0){
                    return -1;
                }else if(result == 0){
                    return 0;
                }else{
                    return 1;
                }
            }catch (Exception e){
                // If either side fails to parse, that side's pin value counts as 0.
                return Integer.compare(pinValue(o.getIszhiding()), pinValue(getIszhiding()));
            }
        }else {
            return -1;
        }

    }

    /**
     * Falls back to 0 for text or null that Integer.parseInt rejects; it is used only when the
     * direct parse in compareTo throws.
     */
    private static int pinValue(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
