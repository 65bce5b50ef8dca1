package com.cyralin.eastsports.moudlebase.bean;

import java.io.Serializable;

/**
 * 新闻列表所属专题（接口 zhuanti 字段）
 */
public class ZhuantiBean implements Serializable {
}
