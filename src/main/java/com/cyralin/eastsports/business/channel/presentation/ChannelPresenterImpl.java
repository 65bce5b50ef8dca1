/*
 * Channel editing logic for the channel view: it attaches itself as the view's presenter when
 * built, then filters channel lists by their names.
 */
package com.cyralin.eastsports.business.channel.presentation;

import com.cyralin.eastsports.business.homepage.model.bean.TopicBean;
import com.cyralin.eastsports.business.homepage.model.cache.HomepageCacheUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理：推荐和视频频道不参与编辑；未选频道是全部频道中不在已选里的那些
 */
public class ChannelPresenterImpl implements ChannelPresenter.Presenter {
    private final ChannelPresenter.View view;

    public ChannelPresenterImpl(ChannelPresenter.View view) {
        this.view = view;
        // Done in the constructor, so the view has its presenter as soon as this object exists.
        view.setPresenter(this);
    }

    @Override
    public List<TopicBean.DataBean> filterChannel(List<TopicBean.DataBean> list) {
        List<TopicBean.DataBean> channels = new ArrayList<>();
        for (TopicBean.DataBean data : list) {
            // Matches the name text only, and the remaining channels keep their order.
            if (!"推荐".equals(data.getName()) && !"视频".equals(data.getName())) {
                channels.add(data);
            }
        }
        return channels;
    }

    @Override
    public List<TopicBean.DataBean> filterUnselectedChannel(List<TopicBean.DataBean> list) {
        List<TopicBean.DataBean> unselected = new ArrayList<>();
        // The full list comes from the homepage cache, not from the argument; a channel is
        // selected when any entry of list has the same name, e.g. cached A, B, C with list B gives
        // A, C.
        for (TopicBean.DataBean topic : HomepageCacheUtils.getTopicsExceptRec().getData()) {
            boolean selected = false;
            for (TopicBean.DataBean data : list) {
                // |= scans the whole list after a match; the result equals stopping at the first
                // one.
                selected |= topic.getName().equals(data.getName());
            }
            if (!selected) {
                unselected.add(topic);
            }
        }
        return unselected;
    }
}
