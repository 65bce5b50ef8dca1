/*
 * Standard player variant that reshapes the bottom controls on every progress update: the thin
 * bottom progress bar is always hidden, and the bottom bar is shown only while playing.
 */
package fm.jiecao.jcvideoplayer_lib.customplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class DynamicVideoPlayer extends JCVideoPlayerStandard implements Cloneable {
    public DynamicVideoPlayer(Context context) {
        super(context);
    }

    public DynamicVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setProgressAndText(int progress, int secProgress, int currentTime, int totalTime, int currentNetworkPercent, int currentNetworkTime, int currentNetworkTotal) {
        super.setProgressAndText(progress, secProgress, currentTime, totalTime, currentNetworkPercent, currentNetworkTime,currentNetworkTotal);
        bottomProgressBar.setVisibility(View.GONE);

        // Runs after super so it overrides the visibility the base update set; every state other
        // than playing, paused included, hides the bar.
        if (currentState == CURRENT_STATE_PLAYING) {
            bottomContainer.setVisibility(View.VISIBLE);
        } else {
            bottomContainer.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
