/*
 * Base type whose only state is an int tag that subclasses inherit; the tag stays -1 until
 * setRecomType is called.
 */
package com.cyralin.eastsports.findings.bean;

import java.io.Serializable;

/**
 * Description: 专家推荐的基类
 */
public class RecomBean implements Serializable {
    private int recomType = -1; //不同的item 要有不同的标识

    public int getRecomType() {
        return recomType;

    }

    public void setRecomType(int recomType) {
        this.recomType = recomType;
    }
}
