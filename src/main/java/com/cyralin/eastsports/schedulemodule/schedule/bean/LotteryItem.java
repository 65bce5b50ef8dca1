/*
 * Describes the lottery tabs, where each item pairs a tab type with the lottery name sent to the
 * server; only getDefaultList can build items, because the constructor is private.
 */
package com.cyralin.eastsports.schedulemodule.schedule.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞彩的一页：类型0为足球、1为篮球，lotteryType为向服务器要数据时的彩种
 */
public class LotteryItem {
    private final int type;
    private final String lotteryType;

    private LotteryItem(int type, String lotteryType) {
        this.type = type;
        this.lotteryType = lotteryType;
    }

    public int getType() {
        return type;
    }

    public String getLotteryType() {
        return lotteryType;
    }

    /** Football then basketball, as the tab titles run. */
    public static List<LotteryItem> getDefaultList() {
        List<LotteryItem> items = new ArrayList<>();
        // Type 0 comes first, so changing this order changes which tab asks for which lottery.
        items.add(new LotteryItem(0, "zuqiu"));
        items.add(new LotteryItem(1, "lanqiu"));
        return items;
    }
}
