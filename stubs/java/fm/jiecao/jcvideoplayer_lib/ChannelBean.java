/*
 * Stand-in for the player fork's channel (see JCVideoPlayer): a named live stream.
 */
package fm.jiecao.jcvideoplayer_lib;

public class ChannelBean {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
