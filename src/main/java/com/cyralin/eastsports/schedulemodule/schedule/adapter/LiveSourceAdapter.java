/*
 * Lists a match's video streams followed by its custom channels in one RecyclerView. The
 * constructor flattens the match's stream data into sources, then copies the custom channel names
 * into customChannels. Positions below sources.size() are streams, and the rest index
 * customChannels. Tapping a stream hides the list through the callback and starts the live player
 * in a window with the whole sources list, so other lines can be switched inside the player.
 * Tapping a channel hides the list and opens LiveLineAddActivity for a result.
 */
package com.cyralin.eastsports.schedulemodule.schedule.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.moudlebase.bean.MatchInfoBean;
import com.cyralin.eastsports.moudlebase.bean.ZhiboInfozhBean;
import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.schedulemodule.live_channel.LiveLineAddActivity;
import com.cyralin.eastsports.schedulemodule.schedule.view.MatchLiveActivity;

import java.util.ArrayList;
import java.util.List;

import fm.jiecao.jcvideoplayer_lib.ChannelBean;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.customplayer.LiveVideoPlayer;

/**
 * 视频直播的线路：比赛的直播流（自有线路，或有版权平台的线路），点一条在直播窗口播放，其余线路可在播放器里切换；
 * 其后是比赛的自定义频道，点开选用户为这个频道添加的线路，带回直播间播放
 */
public class LiveSourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final Callback callback;
    /**
     * The order here is both the order the rows appear in and the order handed to the player.
     */
    private final List<ChannelBean> sources = new ArrayList<>();
    private final List<String> customChannels = new ArrayList<>();

    public interface Callback {
        void onHide();

        void onShare();
    }

    public LiveSourceAdapter(Activity activity, MatchInfoBean matchInfo, Callback callback) {
        this.activity = activity;
        this.callback = callback;
        // Custom channels are added in every case, even when the own lines below end the
        // constructor early.
        if (matchInfo.getZidingyi() != null) {
            customChannels.addAll(matchInfo.getZidingyi());
        }
        List<ZhiboInfozhBean> own = matchInfo.getZhiboinfozh();
        // When the match has own lines, they are the only streams, and the early return skips both
        // platform lists; an empty own list counts as having none.
        if (own != null && !own.isEmpty()) {
            for (ZhiboInfozhBean line : own) {
                add(line.getTitle(), line.getUrl());
            }
            return;
        }
        // Without own lines, every platform in zhiboinfo02 is taken first, then only the named
        // platforms from df_zhiboliu, which requires both of those lists to be present.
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
        // Title and url are stored as given, so an empty url is kept and its row does nothing when
        // tapped.
        sources.add(channel);
    }

    /**
     * Public count of both kinds of rows, which getItemCount returns.
     */
    public int getCount() {
        return sources.size() + customChannels.size();
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_source, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position >= sources.size()) {
            // Example: with 3 streams, position 4 is customChannels[1].
            final String channel = customChannels.get(position - sources.size());
            ((TextView) holder.itemView.findViewById(R.id.txt_videoSouce)).setText(activity.getString(R.string.live_custom_line, channel));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is hidden before the channel page opens, and the result comes back
                    // to the activity under MatchLiveActivity's request code.
                    callback.onHide();
                    Intent intent = new Intent(activity, LiveLineAddActivity.class).putExtra(LiveLineAddActivity.CHANNEL_NAME, channel);
                    activity.startActivityForResult(intent, MatchLiveActivity.DEFINE_STREAM_REQUEST_CODE);
                }
            });
            return;
        }
        final ChannelBean source = sources.get(position);
        ((TextView) holder.itemView.findViewById(R.id.txt_videoSouce)).setText(source.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stream without a url returns before onHide, so the list stays open.
                if (TextUtils.isEmpty(source.getUrl())) {
                    return;
                }
                callback.onHide();
                // Passes the tapped url and title along with all sources, and forwards the
                // player's share action to the callback.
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
