/*
 * Describes the tabs at the top of a match detail page: a page id plus a string resource for its
 * name. getDefaultTopics builds the default tab list, and getSaiKuangItem gives the index of the
 * saikuang tab in that same list, so the two must agree on order.
 */
package com.cyralin.eastsports.business.live.model.bean;

import com.cyralin.eastsports.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 赛事详情的顶部的topic bean
 */
public class MatchTopicBean {
    public static final int TOPIC_ZHIBO_ID = 1;
    public static final int TOPIC_DATA_ID = 2;
    public static final int TOPIC_SAIKUANG_ID = 3;
    public static final int TOPIC_LUXIANG_ID=4;
    public static final int TOPIC_ZHANBAO_ID=5;
    /**
     * 页面的id
     */
    private int id;
    /**
     * 页面的名称资源id
     */
    private int nameResouceId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNameResouceId() {
        return nameResouceId;
    }

    public void setNameResouceId(int nameResouceId) {
        this.nameResouceId = nameResouceId;
    }

    public static List<MatchTopicBean> getDefaultTopics(int isMatched) {
        List<MatchTopicBean> topics = new ArrayList<>();
        // For example, isMatched -1 gives [saikuang, data], and any other value gives [zhibo,
        // saikuang, data].
        if (isMatched != -1) {
            MatchTopicBean zhiboTopic = new MatchTopicBean();
            zhiboTopic.setId(TOPIC_ZHIBO_ID);
            zhiboTopic.setNameResouceId(R.string.match_detail_topic_zhibo);
            topics.add(zhiboTopic);
        }

        MatchTopicBean jijinTopic = new MatchTopicBean();
        jijinTopic.setId(TOPIC_SAIKUANG_ID);
        jijinTopic.setNameResouceId(R.string.match_detail_topic_saikuang);
        topics.add(jijinTopic);

        MatchTopicBean dataTopic = new MatchTopicBean();
        dataTopic.setId(TOPIC_DATA_ID);
        dataTopic.setNameResouceId(R.string.match_detail_topic_data);
        topics.add(dataTopic);

        return topics;
    }

    public static int getSaiKuangItem(int isMatched) {
        // Mirrors getDefaultTopics: saikuang sits at index 0 when the zhibo tab is left out, and
        // at index 1 otherwise.
        return isMatched == -1 ? 0 : 1;
    }
}
