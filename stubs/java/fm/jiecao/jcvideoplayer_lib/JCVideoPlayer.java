/*
 * Stand-in for the JiaoZi video player fork that the app extends (fm.jiecao.jcvideoplayer_lib; the
 * fork is served by no registry). Plain: it keeps the url, title and state,
 * shows the thumbnail and a start button, and moves through the states that the calls ask for
 * (the start button plays or pauses; playing reports progress 0), calling the listeners the code
 * sets: a release reports the time played since playStartTime, and onAutoCompletion, which the
 * media engine would call at a video's end, reports that end. It decodes nothing. One
 * player plays at a time; a full-screen copy is a second player over the activity's content.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class JCVideoPlayer extends FrameLayout implements View.OnClickListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    /** Played to its end: the player stays there until it plays again or is stopped. */
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;
    /** The orientation a full-screen player asks for. */
    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    /** When the current play began, for the played time the listener gets. */
    public static long playStartTime;

    /** The player that plays now, if any. */
    private static JCVideoPlayer current;

    public int currentState = CURRENT_STATE_NORMAL;
    public String url;
    public Object[] objects;
    public int currentScreen;
    public boolean silence;
    public TextView startButton;
    public TextView currentTimeTextView;
    public TextView totalTimeTextView;
    public SeekBar progressBar;
    public ViewGroup textureViewContainer;
    private OnPlayLogUploadListener playLogListener;
    private OnPlayTimeListener playTimeListener;
    private ClickPosition clickPosition;
    private OnPlayStateChangeListener playStateListener;
    private OnReleaseVideoCallback releaseListener;
    private OnCompletionListener completionListener;

    /** A play, pause or release, for the play log. */
    public interface OnPlayLogUploadListener {
        void onPlayLogUpload(String videoUrl, String videoDuration, String playingTime, String currentTime, String action);
    }

    /** Asked for the share sheet. */
    public interface OnShareListener {
        void onShare();
    }

    /** A play ended by a pause or release, after playedMillis. */
    public interface OnPlayTimeListener {
        void onPlayTime(long playedMillis);
    }

    /** The start button was pressed, before the player acts on it. */
    public interface ClickPosition {
        void click();
    }

    /** The player started playing (focused), stopped (unfocused) or played to its end. */
    public interface OnPlayStateChangeListener {
        void onFocused();

        void unFocused();

        void onAutoComplete();
    }

    /** The video played to its end. */
    public interface OnCompletionListener {
        void onComplete();
    }

    /** The player let its video go. */
    /** The player's close (back) button tapped. */
    public interface OnCloseListener {
        void onClose();
    }

    public interface OnReleaseVideoCallback {
        void releaseComplete();
    }

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Builds the player's views; a subclass adds its own after these. */
    public void init(Context context) {
        startButton = new TextView(context);
        startButton.setText("▶");
        startButton.setTextColor(Color.WHITE);
        startButton.setTextSize(32);
        startButton.setId(R.id.start);
        startButton.setOnClickListener(this);
        textureViewContainer = new FrameLayout(context);
        addView(textureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        currentTimeTextView = new TextView(context);
        totalTimeTextView = new TextView(context);
        progressBar = new SeekBar(context);
    }

    /**
     * The video and its screen mode; objects[0] is the title. A new url puts the player at its
     * start; set up again with the url it holds (a list's rebind), it keeps its state.
     */
    public boolean setUp(String url, int screen, Object... objects) {
        boolean sameVideo = url != null && url.equals(this.url);
        this.url = url;
        this.currentScreen = screen;
        this.objects = objects;
        if (!sameVideo) {
            setState(CURRENT_STATE_NORMAL);
        }
        return true;
    }

    public void setOnPlayLogUploadListener(OnPlayLogUploadListener listener) {
        playLogListener = listener;
    }

    public void setOnPlayTimeListener(OnPlayTimeListener listener) {
        playTimeListener = listener;
    }

    public void setClickPosition(ClickPosition clickPosition) {
        this.clickPosition = clickPosition;
    }

    public void setOnPlayStateChangeListener(OnPlayStateChangeListener listener) {
        playStateListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setReleaseVideoListener(OnReleaseVideoCallback listener) {
        releaseListener = listener;
    }

    /** Stops the player: it goes back to its start, and says nothing. */
    public void onCompletion() {
        setState(CURRENT_STATE_NORMAL);
        if (current == this) {
            current = null;
        }
    }

    /** The video played to its end (as the media engine reports it): the player stops there and says so. */
    public void onAutoCompletion() {
        onCompletion();
        setState(CURRENT_STATE_AUTO_COMPLETE);
        if (playStateListener != null) {
            playStateListener.onAutoComplete();
        }
        if (completionListener != null) {
            completionListener.onComplete();
        }
    }

    public void setSilence(boolean silence) {
        this.silence = silence;
    }

    /** Whether a play on a mobile network asks first; the stand-in never asks. */
    protected boolean isShowNetworkTip() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v != startButton || url == null) {
            return;
        }
        if (clickPosition != null) {
            clickPosition.click();
        }
        if (currentState == CURRENT_STATE_PLAYING) {
            setState(CURRENT_STATE_PAUSE);
            log("pause");
            if (playStateListener != null) {
                playStateListener.unFocused();
            }
        } else {
            prepareMediaPlayer();
        }
    }

    /** Plays the video set up, as the start button does. */
    public void startVideo() {
        prepareMediaPlayer();
    }

    /** Empties the surface the video would draw on. */
    public void initTextureView() {
        textureViewContainer.removeAllViews();
    }

    /** Plays this player's url, stopping the one that played. */
    public void prepareMediaPlayer() {
        if (current != null && current != this) {
            current.release();
        }
        current = this;
        setState(CURRENT_STATE_PREPARING);
        setState(CURRENT_STATE_PLAYING);
        startProgressTimer();
        log("play");
        if (playStateListener != null) {
            playStateListener.onFocused();
        }
    }

    /** Reports the playing position: a stream that decodes nothing stays at 0. */
    public void startProgressTimer() {
        setProgressAndText(0, 0, 0, 0, 0, 0, 0);
    }

    /** The same video in a second player over the whole content view. */
    public void startWindowFullscreen() {
        ViewGroup content = (ViewGroup) JCUtils.scanForActivity(getContext()).findViewById(android.R.id.content);
        JCVideoPlayer fullscreen = new JCVideoPlayer(getContext());
        content.addView(fullscreen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullscreen.setUp(url, SCREEN_WINDOW_FULLSCREEN, objects);
        fullscreen.setState(currentState);
        JCVideoPlayerManager.setSecondFloor(fullscreen);
    }

    /** Hides the activity's action bar, as a full-screen player does. */
    public void hideSupportActionBar(Context context) {
        android.support.v7.app.AppCompatActivity activity = JCUtils.getAppCompActivity(context);
        if (activity != null && activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().hide();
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
        if (releaseListener != null) {
            releaseListener.releaseComplete();
        }
        if (playTimeListener != null) {
            playTimeListener.onPlayTime(System.currentTimeMillis() - playStartTime);
        }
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

    /** Back closes a full-screen copy, if one shows, and is then taken. */
    public static boolean backPress() {
        return JCVideoPlayerManager.quitSecondFloor();
    }
}
