/*
 * Holds one IMediaPlayer in a static field, with static helpers to start and stop this service,
 * which returns no binder. setPlayer stops and releases the previous player before it swaps in the
 * new one, and getPlayer returns whatever is held.
 */
package fm.jiecao.jcvideoplayer_lib.ijk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MediaPlayerService extends Service {
    private static IMediaPlayer player;

    public static Intent createIntent(Context context) {
        return new Intent(context, MediaPlayerService.class);
    }

    public static void start(Context context) {
        context.startService(createIntent(context));
    }

    public static void stop(Context context) {
        context.stopService(createIntent(context));
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void setPlayer(IMediaPlayer mediaPlayer) {
        // Setting the same instance again releases nothing. Passing null releases the old player
        // and leaves the field empty.
        if (player != null && player != mediaPlayer) {
            if (player.isPlaying()) {
                player.stop();
            }

            player.release();
            player = null;
        }

        player = mediaPlayer;
    }

    public static IMediaPlayer getPlayer() {
        return player;
    }
}
