/*
 * Two static starters place a new player of this class, with id 33799, at the top of the
 * activity's content view, first removing any view already holding that id. The view is full width
 * with height f.a(context, 220); startInWindowWithClose also sets a close listener and a
 * status-bar top margin. After attaching, both add the play-time listener if given, call a(url, 0,
 * objects), store the current time in static m and click H. Both return at once when f.b(context)
 * is null.
 */
package fm.jiecao.jcvideoplayer_lib.customplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.lang.reflect.Constructor;

public class TopStandardVideoPlayer extends JCVideoPlayerStandard {
    public TopStandardVideoPlayer(Context context) {
        super(context);
    }

    public TopStandardVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopStandardVideoPlayer(Context context, boolean isFromAppli) {
        super(context, isFromAppli);
    }

    /**
     * @param onPlayTimeListener 视频播放统计时间监听
     */
    public static void startInWindow(Context context,
                                     final String url,
                                     JCVideoPlayer.g onPlayTimeListener,
                                     Object... objects)
    {
        if (fm.jiecao.jcvideoplayer_lib.f.b(context) == null) return;

        //Assume thatthere's only one instance of container
        ViewGroup contentView = (ViewGroup) fm.jiecao.jcvideoplayer_lib.f.b(context)
                .findViewById(android.R.id.content);
        // startInWindowWithClose and LiveVideoPlayer.startLiveInWindow use the same id, so a
        // player started by any of them replaces the previous one.
        View oldView = contentView.findViewById(33799);
        if (oldView != null) {
            contentView.removeView(oldView);
        }
        try {
            // The public (Context) constructor is looked up by reflection; a failure lands in the
            // catches below, which only print the trace, so nothing is shown.
            Constructor<TopStandardVideoPlayer> constructor = TopStandardVideoPlayer.class.
                    getConstructor(Context.class);
            TopStandardVideoPlayer mDynamicVideoPlayer = constructor.newInstance(context);
            mDynamicVideoPlayer.setId(33799);
            FrameLayout.LayoutParams fullParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, fm.jiecao.jcvideoplayer_lib.f.a(context, 220));

            // startInWindow sets no top margin, unlike startInWindowWithClose.
            fullParams.gravity = Gravity.TOP;

            // Attached before a(url, 0, objects) and the click on H, so the player is already in
            // the view tree when playback starts.
            contentView.addView(mDynamicVideoPlayer, fullParams);

            if (onPlayTimeListener != null) {
                mDynamicVideoPlayer.setOnPlayTimeListener(onPlayTimeListener);
            }

            mDynamicVideoPlayer.a(
                    url,
                    0,
                    objects
            );

            //重置播放时间
            m = System.currentTimeMillis();
            //执行播放
            mDynamicVideoPlayer.H.performClick();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startInWindowWithClose(Context context,
                                              final String url,
                                              JCVideoPlayer.c closeListener,
                                              JCVideoPlayer.g onPlayTimeListener,
                                              Object... objects)
    {
        // Returns early when f.b gives null. startInWindow has the same check.
        if (fm.jiecao.jcvideoplayer_lib.f.b(context) == null) return;

        //Assume thatthere's only one instance of container
        ViewGroup contentView = (ViewGroup) fm.jiecao.jcvideoplayer_lib.f.b(context)
                .findViewById(android.R.id.content);

        if (contentView != null) {
            View oldView = contentView.findViewById(33799);
            if (oldView != null) {
                contentView.removeView(oldView);
            }
        }

        try {
            Constructor<TopStandardVideoPlayer> constructor =
                    TopStandardVideoPlayer.class.getConstructor(Context.class);
            TopStandardVideoPlayer mDynamicVideoPlayer = constructor.newInstance(context);
            mDynamicVideoPlayer.setId(33799);
            FrameLayout.LayoutParams fullParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, fm.jiecao.jcvideoplayer_lib.f.a(context, 220));

            fullParams.gravity = Gravity.TOP;

            // Looks up the platform's status_bar_height dimen; a result of 0 means it was not
            // found, so no margin is added and the view sits at the very top.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                fullParams.topMargin = context.getResources().getDimensionPixelSize(resourceId);
            }

            contentView.addView(mDynamicVideoPlayer, fullParams);

            if (onPlayTimeListener != null) {
                mDynamicVideoPlayer.setOnPlayTimeListener(onPlayTimeListener);
            }

            // Set only when non-null, as with the play-time listener above.
            if (closeListener != null) {
                mDynamicVideoPlayer.setOnCloseListener(closeListener);
            }

            // Same setup, timing reset and start click as startInWindow.
            mDynamicVideoPlayer.a(
                    url,
                    0,
                    objects
            );

            //重置播放时间
            m = System.currentTimeMillis();

            //执行播放
            mDynamicVideoPlayer.H.performClick();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(int progress,
                                 int secProgress,
                                 int currentTime,
                                 int totalTime,
                                 int currentNetworkPercent,
                                 int currentNetworkTime,
                                 int currentNetworkTotal) {
        super.a(progress,
                secProgress,
                currentTime,
                totalTime,
                currentNetworkPercent,
                currentNetworkTime,
                currentNetworkTotal);
        // Applied after super on every tick so it wins over whatever visibility the base update
        // chose for av.
        av.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == fm.jiecao.jcvideoplayer_lib.R.id.back) {
            // am.a() runs only when E() returns false and am is set; the click still goes on to
            // the base class afterwards.
            if (!E() && am != null) {
                am.a();
            }
            E();
        }
        super.onClick(v);
    }
}
