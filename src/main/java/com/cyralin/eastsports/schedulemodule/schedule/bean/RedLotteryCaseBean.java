package com.cyralin.eastsports.schedulemodule.schedule.bean;

import java.io.Serializable;

/**
 * 大神列表的一项（RedLotteryDataBean 的 data）；没有被读取的字段
 */
public class RedLotteryCaseBean implements Serializable {
}
