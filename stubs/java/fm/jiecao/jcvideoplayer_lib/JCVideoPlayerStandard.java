/*
 * Stand-in for the fork's standard player (see JCVideoPlayer): adds the thumbnail, the bottom
 * progress bar and the bottom bar of controls, which subclasses show or hide.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class JCVideoPlayerStandard extends JCVideoPlayer {
    public ImageView thumbImageView;
    public ProgressBar bottomProgressBar;
    public LinearLayout bottomContainer;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(bottomProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, 4, Gravity.BOTTOM));
        bottomContainer = new LinearLayout(context);
        bottomContainer.setVisibility(GONE);
        addView(bottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 48, Gravity.BOTTOM));
    }

    @Override
    protected void setState(int state) {
        super.setState(state);
        if (thumbImageView != null) {
            thumbImageView.setVisibility(state == CURRENT_STATE_PLAYING ? GONE : VISIBLE);
        }
    }
}
