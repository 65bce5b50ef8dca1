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
    protected boolean a(){
        return false;
    };

    @Override
    public void a(int progress, int secProgress, int currentTime, int totalTime,
                                 int currentNetworkPercent, int currentNetworkTime, int currentNetworkTotal)
    {
        super.a(progress,
                secProgress,
                currentTime,
                totalTime,
                currentNetworkPercent,
                currentNetworkTime,
                currentNetworkTotal);
        // Reapplied after every tick so the live layout set by applyLiveLayout is not undone by
        // super.a. aE is hidden and av shown as well.
        I.setVisibility(INVISIBLE);
        K.setVisibility(INVISIBLE);
        L.setVisibility(INVISIBLE);
        ao.setVisibility(VISIBLE);

        aE.setVisibility(View.GONE);

        av.setVisibility(View.VISIBLE);
    }

    public static void startLiveInWindow(Context context,
                                         final String url, final List<ChannelBean> channelBeanList,
                                         final JCVideoPlayer.i shareListener, JCVideoPlayer.g onPlayTimeListener, Object... objects)
    {
        //Assume thatthere's only one instance of container
        ViewGroup contentView = (ViewGroup) fm.jiecao.jcvideoplayer_lib.f.b(context)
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
            // Full width, f.a(context, 220) high, pinned to the top.
            FrameLayout.LayoutParams fullParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, fm.jiecao.jcvideoplayer_lib.f.a(context, 220));

            fullParams.gravity = Gravity.TOP;

            int statusHeight = fm.jiecao.jcvideoplayer_lib.f.h(context);
            // A top margin is added only when f.h reports a positive height. Otherwise the player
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
            // Set up only after the view is attached. The listener setters above go to at, which
            // exists once the instance is constructed.
            mDynamicVideoPlayer.a(
                    url,
                    0,
                    objects
            );

            //初始化
            mDynamicVideoPlayer.applyLiveLayout();
            mDynamicVideoPlayer.setChannelData(channelBeanList);
            // Called again even when null. at then receives null and replaces the listener passed
            // to it.
            mDynamicVideoPlayer.setOnPlayTimeListener(onPlayTimeListener);

            //重置播放时间
            m = System.currentTimeMillis();
            //执行播放
            mDynamicVideoPlayer.H.performClick();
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
     * older one. It carries over silence, the URL, F, the channel list and the state A.
     */
    @Override
    public void startWindowFullscreen() {
        Log.i("JieCaoVideoPlayer", "startWindowFullscreen  [" + this.hashCode() + "] ");
        c(getContext());
        fm.jiecao.jcvideoplayer_lib.f.c(getContext()).setRequestedOrientation(d);
        ViewGroup vp = (ViewGroup) (fm.jiecao.jcvideoplayer_lib.f.b(getContext())).findViewById(Window.ID_ANDROID_CONTENT);
        final View old = vp.findViewById(33797);
        if (old != null) {
            vp.removeView(old);
        }

        M.removeView(fm.jiecao.jcvideoplayer_lib.c.b);

        try {
            // getClass() makes subclasses open their own type. They therefore need a public
            // (Context) constructor.
            Constructor<LiveVideoPlayer> constructor = (Constructor<LiveVideoPlayer>) LiveVideoPlayer.this.getClass().getConstructor(Context.class);
            LiveVideoPlayer jcVideoPlayer = constructor.newInstance(getContext());
            jcVideoPlayer.setId(33797);
            jcVideoPlayer.setSilence(ay);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            vp.addView(jcVideoPlayer, lp);

            jcVideoPlayer.applyLiveLayout();
            jcVideoPlayer.a(E, 2, F);
            jcVideoPlayer.setChannelData(channelList);
            // State is copied only after a(E, 2, F) and the channel data, so those calls cannot
            // reset it.
            jcVideoPlayer.setState(A);
            jcVideoPlayer.t();
            fm.jiecao.jcvideoplayer_lib.g.b(jcVideoPlayer);
            //重置播放时间
            m = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // E() runs once in the condition and again unconditionally, so on back it is always called
        // twice.
        if (i == fm.jiecao.jcvideoplayer_lib.R.id.back) {
            if (!E() && am != null) {
                am.a();
            }
            E();
        }
        if (i == fm.jiecao.jcvideoplayer_lib.R.id.start) {
            // While A is 5, start calls d() then h() and never reaches the base class.
            if (A == 5) {
                d();
                h();
                return;
            }
        }
        super.onClick(v);
    }

    public void setChannelData(List<ChannelBean> channelList) {
        this.channelList = channelList;
        // The channel list is shown by at. Both the field and at must be updated so fullscreen
        // copies get the list.
        at.setData(channelList);
    }

    @Override
    public void setOnPlayTimeListener(JCVideoPlayer.g onTimeListener) {
        // Goes only to at. The base class never receives this listener from this player.
        at.setOnPlayTimeListener(onTimeListener);
    }

    /**
     * 处理直播ui
     */
    public void applyLiveLayout() {

        // Same visibility set applied at the start of each progress tick.
        I.setVisibility(INVISIBLE);
        K.setVisibility(INVISIBLE);
        L.setVisibility(INVISIBLE);
        ao.setVisibility(VISIBLE);
    }
}
