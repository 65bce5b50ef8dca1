/*
 * Shows the team's videos by reusing the news request with its type set to video.
 */
package com.cyralin.eastsports.dynamicmodule.dynamic.view.fragment;

/**
 * 球队页的视频：该球队的相关视频
 */
public class TeamVideoFragment extends TeamDynamicFragment {
    @Override
    protected String newsType() {
        return "video";
    }
}
