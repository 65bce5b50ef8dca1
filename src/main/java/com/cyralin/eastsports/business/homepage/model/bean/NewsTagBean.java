/*
 * One tag on an article: its display name and the type code NewsTagAdapter passes to
 * RelatedNewsActivity.
 */
package com.cyralin.eastsports.business.homepage.model.bean;

import java.io.Serializable;

/**
 * 文章的标签：名称与其新闻分类码（点开看这个标签的新闻）
 */
public class NewsTagBean implements Serializable {
    private String name;
    /**
     * Sent as the typeCode extra when the tag is tapped, alongside the name as topicName.
     */
    private String typecode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypecode() {
        return typecode;
    }

    public void setTypecode(String typecode) {
        this.typecode = typecode;
    }
}
