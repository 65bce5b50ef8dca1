/*
 * A section title row in the recommendation list; the recomType given here decides how
 * RecommendAdapter shows it.
 */
package com.cyralin.eastsports.findings.bean;

/**
 * Description: 推荐列表中的分组标题
 */
public class RecomTitle extends RecomBean {
    private String title;

    public RecomTitle(String title, int recomType) {
        this.title = title;
        setRecomType(recomType);
    }

    public String getTitle() {
        return title;
    }
}
