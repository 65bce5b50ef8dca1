package fm.jiecao.jcvideoplayer_lib.customplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import fm.jiecao.jcvideoplayer_lib.ChannelBean;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * Live variant. channelList is kept so a fullscreen copy can be given the same channels.
 */
public class LiveVideoPlayer extends JCVideoPlayerStandard {

    private List<ChannelBean> channelList;

    public LiveVideoPlayer(Context context) {
        super(context);
    }

    public LiveVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveVideoPlayer(Context context, boolean isFromAppli) {
        super(context, isFromAppli);
    }

    @Override
    protected boolean isShowNetworkTip(){
        return false;
    };

    @Override
    public void setProgressAndText(int progress, int secProgress, int currentTime, int totalTime,
                                 int currentNetworkPercent, int currentNetworkTime, int currentNetworkTotal)
    {
        super.setProgressAndText(progress,
                secProgress,
                currentTime,
                totalTime,
                currentNetworkPercent,
                currentNetworkTime,
                currentNetworkTotal);
        // Reapplied after every tick so the live layout set by applyLiveLayout is not undone by
        // super.setProgressAndText. The bottom progress bar is hidden and the bottom bar shown too.
        currentTimeTextView.setVisibility(INVISIBLE);
        totalTimeTextView.setVisibility(INVISIBLE);
        progressBar.setVisibility(INVISIBLE);
        titleTextView.setVisibility(VISIBLE);

        bottomProgressBar.setVisibility(View.GONE);

        bottomContainer.setVisibility(View.VISIBLE);
    }

    public static void startLiveInWindow(Context context,
                                         final String url, final List<ChannelBean> channelBeanList,
                                         final JCVideoPlayer.OnShareListener shareListener, JCVideoPlayer.OnPlayTimeListener onPlayTimeListener, Object... objects)
    {
        //Assume thatthere's only one instance of container
        ViewGroup contentView = (ViewGroup) fm.jiecao.jcvideoplayer_lib.JCUtils.scanForActivity(context)
                .findViewById(android.R.id.content);
        // Only one window player is kept in the content view. Any view with id 33799 is removed
        // first. TopStandardVideoPlayer uses the same id, so starting either replaces the other.
        View oldView = contentView.findViewById(33799);
        if (oldView != null) {
            contentView.removeView(oldView);
        }
        try {
            Constructor<LiveVideoPlayer> constructor = LiveVideoPlayer.class.
                    getConstructor(Context.class);
            LiveVideoPlayer mDynamicVideoPlayer = constructor.newInstance(context);
            mDynamicVideoPlayer.setId(33799);
            // Full width, 220dp high, pinned to the top.
            FrameLayout.LayoutParams fullParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, fm.jiecao.jcvideoplayer_lib.JCUtils.dip2px(context, 220));

            fullParams.gravity = Gravity.TOP;

            int statusHeight = fm.jiecao.jcvideoplayer_lib.JCUtils.getStatusBarHeight(context);
            // A top margin is added only for a positive status bar height. Otherwise the player
            // sits at the very top.
            if (statusHeight > 0) {
                fullParams.topMargin = statusHeight;
            }

            contentView.addView(mDynamicVideoPlayer, fullParams);

            if (onPlayTimeListener != null) {
                mDynamicVideoPlayer.setOnPlayTimeListener(onPlayTimeListener);
            }
            if (shareListener != null) {
                mDynamicVideoPlayer.setOnShareListener(shareListener);
            }
            // Set up only after the view is attached. The listener setters above go to the channel
            // list, which exists once the instance is constructed.
            mDynamicVideoPlayer.setUp(
                    url,
                    0,
                    objects
            );

            //初始化
            mDynamicVideoPlayer.applyLiveLayout();
            mDynamicVideoPlayer.setChannelData(channelBeanList);
            // Called again even when null. The channel list then receives null and replaces the
            // listener passed to it.
            mDynamicVideoPlayer.setOnPlayTimeListener(onPlayTimeListener);

            //重置播放时间
            playStartTime = System.currentTimeMillis();
            //执行播放
            mDynamicVideoPlayer.startButton.performClick();
        } catch (InstantiationException e) {
            // Any failure is only logged. A view already added by this call stays in the content
            // view.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fullscreen builds a new instance of the same runtime class under id 33797 and replaces an
     * older one. It carries over silence, the URL, the objects, the channel list and the state.
     */
    @Override
    public void startWindowFullscreen() {
        Log.i("JieCaoVideoPlayer", "startWindowFullscreen  [" + this.hashCode() + "] ");
        hideSupportActionBar(getContext());
        fm.jiecao.jcvideoplayer_lib.JCUtils.getAppCompActivity(getContext()).setRequestedOrientation(FULLSCREEN_ORIENTATION);
        ViewGroup vp = (ViewGroup) (fm.jiecao.jcvideoplayer_lib.JCUtils.scanForActivity(getContext())).findViewById(Window.ID_ANDROID_CONTENT);
        final View old = vp.findViewById(33797);
        if (old != null) {
            vp.removeView(old);
        }

        textureViewContainer.removeView(fm.jiecao.jcvideoplayer_lib.JCMediaManager.textureView);

        try {
            // getClass() makes subclasses open their own type. They therefore need a public
            // (Context) constructor.
            Constructor<LiveVideoPlayer> constructor = (Constructor<LiveVideoPlayer>) LiveVideoPlayer.this.getClass().getConstructor(Context.class);
            LiveVideoPlayer jcVideoPlayer = constructor.newInstance(getContext());
            jcVideoPlayer.setId(33797);
            jcVideoPlayer.setSilence(silence);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            vp.addView(jcVideoPlayer, lp);

            jcVideoPlayer.applyLiveLayout();
            jcVideoPlayer.setUp(url, 2, objects);
            jcVideoPlayer.setChannelData(channelList);
            // State is copied only after setUp and the channel data, so those calls cannot
            // reset it.
            jcVideoPlayer.setState(currentState);
            jcVideoPlayer.startProgressTimer();
            fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager.setSecondFloor(jcVideoPlayer);
            //重置播放时间
            playStartTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // backPress() runs once in the condition, and back is not passed on to the base class.
        if (i == fm.jiecao.jcvideoplayer_lib.R.id.back) {
            if (!backPress() && backClickListener != null) {
                backClickListener.onBackClick();
            }
            return;
        }
        if (i == fm.jiecao.jcvideoplayer_lib.R.id.start) {
            // While paused (state 5), start prepares the stream again and never reaches the base class.
            if (currentState == 5) {
                initTextureView();
                prepareMediaPlayer();
                return;
            }
        }
        super.onClick(v);
    }

    public void setChannelData(List<ChannelBean> channelList) {
        this.channelList = channelList;
        // The channel list is shown by channelView. Both must be updated so fullscreen copies get
        // the list.
        channelView.setData(channelList);
    }

    @Override
    public void setOnPlayTimeListener(JCVideoPlayer.OnPlayTimeListener onTimeListener) {
        // Goes only to the channel list. The base class never receives this listener from this player.
        channelView.setOnPlayTimeListener(onTimeListener);
    }

    /**
     * 处理直播ui
     */
    public void applyLiveLayout() {

        // Same visibility set applied at the start of each progress tick.
        currentTimeTextView.setVisibility(INVISIBLE);
        totalTimeTextView.setVisibility(INVISIBLE);
        progressBar.setVisibility(INVISIBLE);
        titleTextView.setVisibility(VISIBLE);
    }
}
