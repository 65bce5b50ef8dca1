package com.cyralin.eastsports.schedulemodule.schedule.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.moudlebase.bean.MatchInfoBean;
import com.cyralin.eastsports.moudlebase.bean.ZhiboInfozhBean;
import com.cyralin.eastsports.schedulemodule.R;

import java.util.ArrayList;
import java.util.List;

import fm.jiecao.jcvideoplayer_lib.ChannelBean;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.customplayer.LiveVideoPlayer;

/**
 * 视频直播的线路：比赛的直播流（自有线路，或有版权平台的线路）；点一条在直播窗口播放，其余线路可在播放器里切换
 */
public class LiveSourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final Callback callback;
    private final List<ChannelBean> sources = new ArrayList<>();

    public interface Callback {
        void onHide();

        void onShare();
    }

    public LiveSourceAdapter(Activity activity, MatchInfoBean matchInfo, Callback callback) {
        this.activity = activity;
        this.callback = callback;
        List<ZhiboInfozhBean> own = matchInfo.getZhiboinfozh();
        if (own != null && !own.isEmpty()) {
            for (ZhiboInfozhBean line : own) {
                add(line.getTitle(), line.getUrl());
            }
            return;
        }
        if (matchInfo.getZhiboinfo02() != null) {
            addAll(matchInfo.getZhiboinfo02(), null);
        }
        if (matchInfo.getDf_plat_copyright() != null && matchInfo.getDf_zhiboliu() != null) {
            addAll(matchInfo.getDf_zhiboliu(), matchInfo.getDf_plat_copyright());
        }
    }

    /** The streams of each platform, of the platforms named in copyright when it is given. */
    private void addAll(List<MatchInfoBean.LiveStramBean> platforms, List<String> copyright) {
        for (MatchInfoBean.LiveStramBean platform : platforms) {
            if (platform != null && platform.getDetails() != null && (copyright == null || copyright.contains(platform.getName()))) {
                for (MatchInfoBean.LiveStreamListBean stream : platform.getDetails()) {
                    if (stream != null) {
                        add(stream.getTitle(), stream.getUrl());
                    }
                }
            }
        }
    }

    private void add(String title, String url) {
        ChannelBean channel = new ChannelBean();
        channel.setTitle(title);
        channel.setUrl(url);
        sources.add(channel);
    }

    public int getCount() {
        return sources.size();
    }

    @Override
    public int getItemCount() {
        return sources.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_source, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ChannelBean source = sources.get(position);
        ((TextView) holder.itemView.findViewById(R.id.txt_videoSouce)).setText(source.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(source.getUrl())) {
                    return;
                }
                callback.onHide();
                LiveVideoPlayer.startLiveInWindow(activity, source.getUrl(), sources, new JCVideoPlayer.OnShareListener() {
                    @Override
                    public void onShare() {
                        callback.onShare();
                    }
                }, null, source.getTitle());
            }
        });
    }
}
