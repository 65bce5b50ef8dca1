/*
 * Shows a vertical list of channel titles and turns a tap on a row into live playback through
 * LiveVideoPlayer.startLiveInWindow. setData stores the list and attaches a fresh adapter. The
 * adapter reads the list and both listeners from this view only at bind or tap time, so the
 * listeners may be set before or after setData. A URL containing "cctv5" first goes through
 * LiveAddressResolver, and playback starts on the UI thread 10 ms after the resolved address
 * arrives; every other URL starts at once. Each start passes the whole channel list, and the
 * tapped row's original URL as the trailing extra object.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import fm.jiecao.jcvideoplayer_lib.customplayer.LiveVideoPlayer;

import java.io.IOException;
import java.util.List;

public class ChannelView extends LinearLayout {

    private RecyclerView recyclerView;
    /**
     * Not copied: the adapter indexes this same list on every bind and tap, and null means zero
     * rows.
     */
    private List<ChannelBean> channels;
    private ChannelAdapter adapter;
    /**
     * Handed to startLiveInWindow when a row is tapped, so the value current at tap time is used;
     * null is passed through as is.
     */
    private JCVideoPlayer.OnPlayTimeListener playTimeListener;

    public interface ShareListener{
         void onShare();
    }

    /**
     * Read only when the player reports a share, and null-checked there, so it may stay unset.
     */
    private ShareListener shareListener;


    public ChannelView(Context context) {
        super(context);
        init(context);
    }

    public ChannelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context ctx) {
        // channel_layout is inflated into this view itself, so R.id.rv is then found among its own
        // children.
        inflate(ctx, R.layout.channel_layout, this);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setData(List<ChannelBean> channels) {
        this.channels = channels;
        // A new adapter is attached on every call instead of notifying the old one, so the list is
        // rebound from the start.
        adapter = new ChannelAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void setOnPlayTimeListener(JCVideoPlayer.OnPlayTimeListener onPlayTimeListener) {
        playTimeListener = onPlayTimeListener;
    }

    public void setOnShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }


    /**
     * Inner class: it reads channels, shareListener and playTimeListener from the enclosing view
     * rather than holding its own copies.
     */
    public class ChannelAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChannelViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_channel_layout, parent, false));
        }

        /**
         * The click listener captures the bind-time position but looks the entry up in channels
         * only when tapped, so it sees the list as it is then.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
            ((ChannelViewHolder) holder).titleView.setText(channels.get(position).getTitle());
            ((ChannelViewHolder) holder).rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on a null entry, or on one whose URL is null or empty, does nothing.
                    if (channels.get(position) == null || TextUtils.isEmpty(channels.get(position).getUrl())){
                        return;
                    }
                    //cctv5 的地址需要先通过 LiveAddressResolver 解析后再播放
                    if (channels.get(position).getUrl().contains("cctv5")){
                        try {
                            // The callback's result is moved onto the UI thread through
                            // runOnUiThread, which needs this view's context to be an Activity for
                            // the cast to hold.
                            LiveAddressResolver.resolve(channels.get(position).getUrl(), new LiveAddressResolver.Callback() {
                                @Override
                                public void onResolved(final String s) {
                                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The Handler is created inside the UI-thread
                                            // runnable, so the 10 ms delayed start also runs on
                                            // the main looper.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Plays the resolved address s, while the trailing
                                                    // extra object is still the row's unresolved URL.
                                                    LiveVideoPlayer.startLiveInWindow(getContext(), s, channels, new JCVideoPlayer.OnShareListener() {
                                                        @Override
                                                        public void onShare() {
                                                            if (shareListener != null){
                                                                shareListener.onShare();
                                                            }
                                                        }

                                                    }, playTimeListener, channels.get(position).getUrl());
                                                }
                                            },10);

                                        }
                                    });
                                }
                            });
                        } catch (IOException e) {
                            // If the resolver throws, the tap ends here with only a stack trace and nothing
                            // plays.
                            e.printStackTrace();
                        }
                    }else{
                        // For other URLs the stored address is both the stream and the extra
                        // object.
                        LiveVideoPlayer.startLiveInWindow(getContext(), channels.get(position).getUrl(), channels, new JCVideoPlayer.OnShareListener() {
                            @Override
                            public void onShare() {
                                if (shareListener != null){
                                    shareListener.onShare();
                                }
                            }

                        }, playTimeListener, channels.get(position).getUrl());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return channels == null ? 0 : channels.size();
        }

        /**
         * Caches the row root, which receives the tap listener, and the tv_channel_name text view,
         * so binding needs no further lookups.
         */
        public class ChannelViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            View rootView;

            public ChannelViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                titleView = ((TextView) itemView.findViewById(R.id.tv_channel_name));
            }
        }
    }
}
