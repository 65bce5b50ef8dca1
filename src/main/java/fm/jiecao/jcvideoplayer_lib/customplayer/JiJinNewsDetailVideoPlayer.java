package fm.jiecao.jcvideoplayer_lib.customplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Standard player that keeps the bottom bar visible and, on back, gives the back listener a chance to act first.
 */
public class JiJinNewsDetailVideoPlayer extends JCVideoPlayerStandard {
    public JiJinNewsDetailVideoPlayer(Context context) {
        super(context);
    }

    public JiJinNewsDetailVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JiJinNewsDetailVideoPlayer(Context context, boolean isFromAppli) {
        super(context, isFromAppli);
    }

    @Override
    public void setProgressAndText(int progress,
                                 int secProgress,
                                 int currentTime,
                                 int totalTime,
                                 int currentNetworkPercent,
                                 int currentNetworkTime,
                                 int currentNetworkTotal) {
        super.setProgressAndText(progress,
                secProgress,
                currentTime,
                totalTime,
                currentNetworkPercent,
                currentNetworkTime,
                currentNetworkTotal);

        // Reapplied after super.setProgressAndText on every tick so the bottom bar stays visible.
        bottomContainer.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == fm.jiecao.jcvideoplayer_lib.R.id.back) {
            // onBackClick runs only when backPress() returns false, and before the base class sees the click.
            // backPress() is invoked here, so anything it does happens first.
            if (!backPress() && backClickListener != null) {
                backClickListener.onBackClick();
            }
        }
        super.onClick(v);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Shown right after init(context) so the bottom bar is visible before the first progress tick arrives.
        bottomContainer.setVisibility(VISIBLE);
    }
}
