/*
 * Stand-in for the player fork's resolver of cctv5 stream pages (see JCVideoPlayer): the fork asks
 * the broadcaster for the playable address. No broadcaster is reachable here, so the address
 * given is the one played.
 */
package fm.jiecao.jcvideoplayer_lib;

import java.io.IOException;

public class LiveAddressResolver {
    public interface Callback {
        void onResolved(String url);
    }

    public static void resolve(String url, Callback callback) throws IOException {
        callback.onResolved(url);
    }
}
