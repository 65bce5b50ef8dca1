package com.cyralin.eastsports.findings.bean;

import java.io.Serializable;

/**
 * 轮播里的一位专家（RecomLunboBean 的一项）；没有被读取的字段
 */
public class LunboDataBean implements Serializable {
}
