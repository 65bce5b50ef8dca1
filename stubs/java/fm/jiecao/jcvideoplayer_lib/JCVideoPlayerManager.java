/*
 * Stand-in for the player fork's record of the full-screen copy (see JCVideoPlayer).
 */
package fm.jiecao.jcvideoplayer_lib;

import android.view.ViewGroup;

public class JCVideoPlayerManager {
    private static JCVideoPlayer secondFloor;

    public static void setSecondFloor(JCVideoPlayer player) {
        secondFloor = player;
    }

    /** Removes the full-screen copy; false when none shows. */
    static boolean quitSecondFloor() {
        if (secondFloor == null) {
            return false;
        }
        ((ViewGroup) secondFloor.getParent()).removeView(secondFloor);
        secondFloor = null;
        return true;
    }
}
