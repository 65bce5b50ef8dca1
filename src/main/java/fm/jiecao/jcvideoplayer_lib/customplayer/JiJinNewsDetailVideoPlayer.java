package fm.jiecao.jcvideoplayer_lib.customplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Standard player that keeps av visible and, on back, gives am a chance to act first.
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

        // Reapplied after super.a on every tick so av stays visible.
        av.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == fm.jiecao.jcvideoplayer_lib.R.id.back) {
            // am.a() runs only when E() returns false, and before the base class sees the click.
            // E() is invoked here, so anything it does happens first.
            if (!E() && am != null) {
                am.a();
            }
        }
        super.onClick(v);
    }

    @Override
    public void a(Context context) {
        super.a(context);
        // Shown right after a(context) so av is visible before the first progress tick arrives.
        av.setVisibility(VISIBLE);
    }
}
