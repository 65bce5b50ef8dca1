/*
 * Keeps each channel's lines as one JSON array string in CacheUtils, under live_streams_ followed
 * by the channel name. Every write reads the whole list, changes it and writes all of it back.
 * Lines are told apart by url only.
 */
package com.cyralin.eastsports.newsmodule.homepage.model.store;

import com.cyralin.eastsports.moudlebase.bean.ZhiBoInfoBean;
import com.cyralin.eastsports.utils.CacheUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户自己添加的直播线路，按频道（如"CCTV5"）保存在本地；同一地址只存一次
 */
public class LiveStreamStore {
    private static final String KEY_PREFIX = "live_streams_";

    /** The lines saved for the channel, oldest first; none gives an empty list. */
    public static List<ZhiBoInfoBean> getLiveStreams(String channelName) {
        List<ZhiBoInfoBean> lines = new Gson().fromJson(CacheUtils.getString(KEY_PREFIX + channelName, "[]"),
                new TypeToken<ArrayList<ZhiBoInfoBean>>() {
                }.getType());
        // Gson gives null for the text "null"; this check turns that into an empty list as well.
        return lines == null ? new ArrayList<ZhiBoInfoBean>() : lines;
    }

    public static void saveLiveStream(String channelName, ZhiBoInfoBean line) {
        List<ZhiBoInfoBean> one = new ArrayList<>();
        one.add(line);
        saveLiveStreams(channelName, one);
    }

    public static void saveLiveStreams(String channelName, List<ZhiBoInfoBean> lines) {
        List<ZhiBoInfoBean> saved = getLiveStreams(channelName);
        for (ZhiBoInfoBean line : lines) {
            // Example: with A and B saved, adding B2 (B's url) and C gives A, B, C; the earlier
            // entry wins, and null lines are skipped.
            if (line != null && indexOf(saved, line.getUrl()) < 0) {
                saved.add(line);
            }
        }
        CacheUtils.putString(KEY_PREFIX + channelName, new Gson().toJson(saved));
    }

    public static void deleteLiveStream(String channelName, ZhiBoInfoBean line) {
        List<ZhiBoInfoBean> saved = getLiveStreams(channelName);
        // Only the first match is removed; a url that is not saved still rewrites the same list.
        int index = indexOf(saved, line.getUrl());
        if (index >= 0) {
            saved.remove(index);
        }
        CacheUtils.putString(KEY_PREFIX + channelName, new Gson().toJson(saved));
    }

    private static int indexOf(List<ZhiBoInfoBean> lines, String url) {
        for (int i = 0; i < lines.size(); i++) {
            // Entries with a null url never match, so a null url is never found, and a line
            // without a url can be saved again and again.
            if (lines.get(i).getUrl() != null && lines.get(i).getUrl().equals(url)) {
                return i;
            }
        }
        return -1;
    }
}
