/*
 * Gson-shaped nested beans for highlight data. Only EventsBean carries fields, read through
 * getters, and every level is Serializable so an event and its thumbnails serialize together.
 */
package com.cyralin.eastsports.newsmodule.homepage.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 比赛集锦：每个事件（EventsBean）是一段集锦视频，属于一场比赛
 */
public class HighlightBean implements Serializable {
    /**
     * Holds only the nested EventsBean type.
     */
    public static class DataBean implements Serializable {
        public static class EventsBean implements Serializable {
            /**
             * All fields are strings, videoPlayType included.
             */
            private String matchid;
            private String home_team;
            private String visit_team;
            private String topic;
            /**
             * url is kept apart from video_link; by the note on videoPlayType, it is what opens
             * when there is no link.
             */
            private String url;
            private String video_link;
            /** 0 plays in the app (or opens url when there is no link), 1 nothing, 2 the browser. */
            private String videoPlayType;
            /**
             * Thumbnails of the clip; null when the reply has none, since Gson leaves absent
             * fields unset.
             */
            private List<MiniimgBean> miniimg;

            public String getMatchid() {
                return matchid;
            }

            public String getHome_team() {
                return home_team;
            }

            public String getVisit_team() {
                return visit_team;
            }

            public String getTopic() {
                return topic;
            }

            public String getUrl() {
                return url;
            }

            public String getVideo_link() {
                return video_link;
            }

            public String getVideoPlayType() {
                return videoPlayType;
            }

            public List<MiniimgBean> getMiniimg() {
                return miniimg;
            }

            /**
             * One thumbnail; src is its image address.
             */
            public static class MiniimgBean implements Serializable {
                private String src;

                public String getSrc() {
                    return src;
                }
            }
        }
    }
}
