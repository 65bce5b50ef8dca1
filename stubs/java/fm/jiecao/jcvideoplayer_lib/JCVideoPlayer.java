/*
 * Stand-in for the JiaoZi video player fork that the app extends (fm.jiecao.jcvideoplayer_lib; the
 * fork is served by no registry, see shared/PLAN.md). Plain: it keeps the url, title and state,
 * shows the thumbnail and a start button, and moves through the states that the calls ask for
 * (the start button plays or pauses; playing reports progress 0), calling the listeners the code
 * sets. It decodes nothing. One player plays at a time.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class JCVideoPlayer extends FrameLayout implements View.OnClickListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    /** The player that plays now, if any. */
    private static JCVideoPlayer current;

    public int currentState = CURRENT_STATE_NORMAL;
    public String url;
    public Object[] objects;
    public TextView startButton;
    private OnPlayLogUploadListener playLogListener;

    /** A play, pause or release, for the play log. */
    public interface OnPlayLogUploadListener {
        void onPlayLogUpload(String videoUrl, String videoDuration, String playingTime, String currentTime, String action);
    }

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        startButton = new TextView(context);
        startButton.setText("▶");
        startButton.setTextColor(Color.WHITE);
        startButton.setTextSize(32);
        startButton.setOnClickListener(this);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** The video and its screen mode; objects[0] is the title. */
    public boolean setUp(String url, int screen, Object... objects) {
        this.url = url;
        this.objects = objects;
        setState(CURRENT_STATE_NORMAL);
        return true;
    }

    public void setOnPlayLogUploadListener(OnPlayLogUploadListener listener) {
        playLogListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v != startButton || url == null) {
            return;
        }
        if (currentState == CURRENT_STATE_PLAYING) {
            setState(CURRENT_STATE_PAUSE);
            log("pause");
        } else {
            if (current != null && current != this) {
                current.release();
            }
            current = this;
            setState(CURRENT_STATE_PREPARING);
            setState(CURRENT_STATE_PLAYING);
            setProgressAndText(0, 0, 0, 0, 0, 0, 0);
            log("play");
        }
    }

    /** The playing position: progress in percent, times in milliseconds. */
    public void setProgressAndText(int progress, int secProgress, int currentTime, int totalTime,
                                   int currentNetworkPercent, int currentNetworkTime, int currentNetworkTotal) {
    }

    protected void setState(int state) {
        currentState = state;
        startButton.setText(state == CURRENT_STATE_PLAYING ? "❚❚" : "▶");
    }

    private void release() {
        setState(CURRENT_STATE_NORMAL);
        log("release");
        if (current == this) {
            current = null;
        }
    }

    private void log(String action) {
        if (playLogListener != null) {
            playLogListener.onPlayLogUpload(url, "0", "0", "0", action);
        }
    }

    /** Pauses the player that plays, as a page pauses. */
    public static void goOnPlayOnPause() {
        if (current != null && current.currentState == CURRENT_STATE_PLAYING) {
            current.setState(CURRENT_STATE_PAUSE);
            current.log("pause");
        }
    }

    /** Stops the player that plays. */
    public static void releaseAllVideos() {
        if (current != null) {
            current.release();
        }
    }

    /** No player is ever full screen here, so back is never taken. */
    public static boolean backPress() {
        return false;
    }
}
