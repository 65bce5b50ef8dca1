/*
 * Stand-in for the fork's standard player (see JCVideoPlayer): adds the thumbnail, the title, the
 * back button, the bottom progress bar, the bottom bar of controls and the list of live channels,
 * which subclasses show or hide; a subclass answers the back button (to the back listener), or
 * the close listener does.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds its views in code with sizes in raw pixels (a 4 px progress bar, a 48 px control bar),
 * where the library inflates them from a layout file.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {
    public ImageView thumbImageView;
    public ProgressBar bottomProgressBar;
    public LinearLayout bottomContainer;
    public TextView titleTextView;
    public TextView backButton;
    public ChannelView channelView;
    public OnBackClickListener backClickListener;
    private OnCloseListener closeListener;

    /** Back pressed on a player that is not full screen. */
    public interface OnBackClickListener {
        void onBackClick();
    }

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, boolean isFromAppli) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(bottomProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, 4, Gravity.BOTTOM));
        bottomContainer = new LinearLayout(context);
        bottomContainer.setVisibility(GONE);
        addView(bottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 48, Gravity.BOTTOM));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        backButton = new TextView(context);
        backButton.setId(R.id.back);
        backButton.setText("<");
        backButton.setTextColor(Color.WHITE);
        backButton.setOnClickListener(this);
        LinearLayout top = new LinearLayout(context);
        top.addView(backButton);
        top.addView(titleTextView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        channelView = new ChannelView(context);
        addView(channelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
    }

    @Override
    public boolean setUp(String url, int screen, Object... objects) {
        titleTextView.setText(objects.length > 0 && objects[0] != null ? objects[0].toString() : "");
        return super.setUp(url, screen, objects);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a close listener, a back tap falls to the base onClick, which ignores any view
        // but the start button, so it does nothing; the library's back button calls backPress.
        if (v == backButton && closeListener != null) {
            closeListener.onClose();
        } else {
            super.onClick(v);
        }
    }

    public void setOnShareListener(final OnShareListener listener) {
        channelView.setOnShareListener(new ChannelView.ShareListener() {
            @Override
            public void onShare() {
                listener.onShare();
            }
        });
    }


    @Override
    protected void setState(int state) {
        super.setState(state);
        if (thumbImageView != null) {
            thumbImageView.setVisibility(state == CURRENT_STATE_PLAYING ? GONE : VISIBLE);
        }
    }
}
