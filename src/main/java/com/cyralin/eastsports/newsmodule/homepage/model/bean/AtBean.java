package com.cyralin.eastsports.newsmodule.homepage.model.bean;

import java.io.Serializable;

/**
 * 评论里@到的用户；评论随它一起序列化，本身没有被读取的字段
 */
public class AtBean implements Serializable {
}
