/*
 * Stand-in for the player fork's media holder (see JCVideoPlayer): the surface the playing video
 * draws on, which a player moves into its container. Nothing is decoded, so it stays empty.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.view.View;

public class JCMediaManager {
    public static View textureView;
}
