package com.cyralin.eastsports.schedulemodule.schedule.bean;

import java.io.Serializable;

/**
 * 两队数据对比的一项（StatsTeamBean 的 message）；没有被读取的字段
 */
public class MessageInfoBean implements Serializable {
}
