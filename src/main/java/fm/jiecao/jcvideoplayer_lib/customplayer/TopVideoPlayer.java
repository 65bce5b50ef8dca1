/*
 * Adds a mobile-data prompt to the standard player. The prompt pauses playback, keeps the
 * position, frame and mute flag, and restores them once the user confirms. showWifiDialog calls
 * pauseAndSave before it builds the dialog, and the confirm button calls resumeAfterWifi, which
 * copies savedPosition back into G and either restarts the shared player in c.b or goes through
 * c(). The completed flag is set in m() and cleared in c(), and it gates both the save and the
 * restore. An optional VideoTitleListener is told to show or hide a title as playback callbacks
 * arrive.
 */
package fm.jiecao.jcvideoplayer_lib.customplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class TopVideoPlayer extends JCVideoPlayerStandard {

    public static final String TAG = "TopVideoPlayer";
    /**
     * Optional, and every use checks it for null. isEnabled gates both the network prompt and the
     * restore path in resumeAfterWifi.
     */
    private VideoTitleListener titleListener;
    // True: the current video has finished playing
    private volatile boolean completed = false;
    // True: the user has answered the mobile data prompt
    private boolean userAllowedWifi = false;
    /**
     * Copy of ay, taken in pauseAndSave only when the shared player was playing there. It is
     * written back to ay when resumeAfterWifi falls back to c().
     */
    private boolean savedMute = false;
    /**
     * Frame taken from c.b in pauseAndSave and onClick. resumeAfterWifi only tests it for null.
     */
    private Bitmap savedBitmap;
    private int savedState;
    /**
     * Last dialog built by showWifiDialog. checkNetworkAndPrompt tests isShowing on it so that a
     * second prompt is not stacked.
     */
    private AlertDialog wifiDialog;
    /**
     * Copied into G by c() and by resumeAfterWifi. m() zeroes it when C() holds, so the next c()
     * copies 0 into G.
     */
    private int savedPosition = 0;
    /**
     * Set by pauseAndSave even when it saves nothing. resumeAfterWifi restores only while this is
     * set, then clears it.
     */
    private boolean pendingResume = false;
    /**
     * Stops a second restore between two pauses. It is set after a restore and cleared by
     * pauseAndSave when the video is not completed.
     */
    private boolean resumed = false;
    /**
     * Stays false until the first resumeAfterWifi, which starts playback muted instead of
     * restoring.
     */
    private boolean started = false;

    // Set by A(), cleared by w()
    private static volatile boolean titleSuppressed = false;

    public TopVideoPlayer(Context context) {
        super(context);
    }

    public TopVideoPlayer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * After the superclass setup, aS is forced visible and ay set to true; that ay value is what
     * pauseAndSave later copies into savedMute.
     */
    @Override
    public void a(Context context) {
        super.a(context);

        aS.setVisibility(View.VISIBLE);

        ay = true;
    }

    /**
     * Pauses the video and saves its position and state,
     * so that {@link #resumeAfterWifi()} can restore them.
     */
    public void pauseAndSave() {
        // Nothing is flagged or saved while ax is set.
        if (ax) {
            return;
        }

        // Set before the completed check, so resumeAfterWifi still clears it after a finished
        // video.
        pendingResume = true;

        if (!completed) {
            a(3);

            if (C()) {
                // Get an immediate result
                savedPosition = getCurrentPositionWhenPlaying();
            }

            if (fm.jiecao.jcvideoplayer_lib.c.b != null) {
                if (!ax) {
                    a(3);
                    savedBitmap = fm.jiecao.jcvideoplayer_lib.c.b.b(false);

                    // The pause, the title callback through i() and the mute snapshot happen only
                    // while the shared player is playing. A second call while already paused
                    // leaves savedMute unchanged.
                    if (fm.jiecao.jcvideoplayer_lib.c.b.isPlaying()) {
                        if (C()) {
                            fm.jiecao.jcvideoplayer_lib.c.b.pause();
                            i();

                            savedMute = ay;

                            savedState = A;
                        }
                    }

                }
            }

            // Lets the next resumeAfterWifi restore again.
            resumed = false;
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (!titleSuppressed) {
            if (B == 0 || B == 1) {
                if (visibility == View.VISIBLE) {
                } else if (visibility == View.INVISIBLE) {
                } else if (visibility == View.GONE) {
                }
            }
        }
    }

    @Override
    public void a(int screen, int state, int vw, int vh, int sw, int sh, int systemUi) {
        super.a(screen, state, vw, vh, sw, sh, systemUi);

        // Keeps aS visible after the superclass handles this seven-argument a call.
        aS.setVisibility(View.VISIBLE);
    }

    /**
     * Resets {@link #titleSuppressed} to false before delegating.
     */
    @Override
    public void w() {
        titleSuppressed = false;

        super.w();
    }

    @Override
    public void A() {
        // The flag is static, so it affects onVisibilityChanged in every TopVideoPlayer instance,
        // not only this one.
        titleSuppressed = true;

        super.A();
    }

    // The first call starts the video silently; later calls restore
    // the state saved by pauseAndSave()
    public void resumeAfterWifi() {
        // After the first call, restoring needs an enabled listener; without one, later calls do
        // nothing.
        if (started) {
            if (titleListener != null && titleListener.isEnabled()) {
                if (savedBitmap != null && fm.jiecao.jcvideoplayer_lib.c.b != null) {
                }

                if (!ax) {
                    // Example: when C() held, pauseAndSave at 42000 stored savedPosition 42000 and
                    // set pendingResume. Here G becomes 42000, and resumed blocks a repeat until
                    // the next pause.
                    if (pendingResume) {
                        if (!completed) {
                            if (!resumed) {
                                completed = false;

                                // Restore the saved position
                                G = savedPosition;
                                a(4);

                                // If c.b.f() and C() both hold, the shared player is restarted in
                                // place after this view is passed to g.a. Otherwise ay gets
                                // savedMute back and playback goes through c().
                                if (fm.jiecao.jcvideoplayer_lib.c.b != null && fm.jiecao.jcvideoplayer_lib.c.b.f()
                                        && C()) {
                                    fm.jiecao.jcvideoplayer_lib.g.a(this);
                                    fm.jiecao.jcvideoplayer_lib.c.b.start();
                                    h();
                                } else {
                                    ay = savedMute;
                                    c();
                                }

                                resumed = true;
                            }
                        }

                        pendingResume = false;
                    }
                }

                if (completed) {
                    if (!C()) {
                        A = 6;
                        aa();
                    }
                }

                if (ax) {
                    if (!C()) {
                        W();
                    }

                    if (titleListener != null) {
                        titleListener.showTitle();
                    }
                }
            }
        } else {
            // First call: mute, then start through c(), which also clears completed and copies
            // savedPosition into G. Marking started sends later calls down the restore path.
            setSilence(true);

            c();

            started = true;
        }
    }

    public void checkNetworkAndPrompt() {
        // Prompts only when the listener is enabled, E starts with neither "file" nor "/", f.a
        // returns false and the prompt has not been answered.
        if (titleListener != null && titleListener.isEnabled() && !E.startsWith("file")
                && !E.startsWith("/") // local path
                && !fm.jiecao.jcvideoplayer_lib.f.a(getContext()) && !userAllowedWifi) {
            if (wifiDialog == null || !wifiDialog.isShowing()) {
                showWifiDialog();
            }
        }
    }

    @Override
    public void b(int percent) {
        // The percent argument is ignored. Every call shows the prompt, with no check of
        // userAllowedWifi or of an open dialog.
        showWifiDialog();
    }

    public void showWifiDialog() {
        // State is saved first. When f.d returns false, only a toast appears and nothing resumes.
        pauseAndSave();

        if (!fm.jiecao.jcvideoplayer_lib.f.d(getContext())) {
            Toast toast =
                    Toast.makeText(getContext(), "网络发生错误，请查看网络情况", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(getResources().getString(fm.jiecao.jcvideoplayer_lib.j.k.tips_not_wifi));
            // Confirm calls a(101) and then resumeAfterWifi, which restores what pauseAndSave
            // saved.
            builder.setPositiveButton(
                    getResources().getString(fm.jiecao.jcvideoplayer_lib.j.k.tips_not_wifi_confirm),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();

                            a(101);

                            resumeAfterWifi();

                            userAllowedWifi = true;
                        }
                    });
            // Cancel and the back-key cancel listener act alike: they dismiss, call v() when B is
            // 2, and mark the prompt answered. checkNetworkAndPrompt then stays quiet until
            // onClick on start clears the flag.
            builder.setNegativeButton(getResources().getString(fm.jiecao.jcvideoplayer_lib.j.k.tips_not_wifi_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            if (B == 2) {
                                dialogInterface.dismiss();
                                v();
                            }

                            userAllowedWifi = true;
                        }
                    });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    if (B == 2) {
                        dialog.dismiss();
                        v();
                    }

                    userAllowedWifi = true;
                }
            });
            wifiDialog = builder.create();
            wifiDialog.show();
        }
    }

    @Override
    public void c() {
        super.c();

        // Every start through c() clears completed and then copies savedPosition into G, after the
        // superclass runs.
        completed = false;

        // Restore the saved position
        G = savedPosition;
    }

    @Override
    public void ag() {
        super.ag();

        if (titleListener != null) {
            titleListener.hideTitle();
        }
    }

    @Override
    public void g() {
        // g, h and i show the title after the superclass runs; ag, m and n hide it.
        super.g();

        if (titleListener != null) {
            titleListener.showTitle();
        }
    }

    @Override
    public void h() {
        super.h();

        if (titleListener != null) {
            titleListener.showTitle();
        }
    }

    @Override
    public void i() {
        super.i();

        if (titleListener != null) {
            titleListener.showTitle();
        }
    }

    /**
     * Called when the video finished playing
     */
    @Override
    public void m() {
        super.m();

        // Reset the saved position
        if (C()) {
            savedPosition = 0;
        }

        // Blocks the save in pauseAndSave and the restore in resumeAfterWifi until c() clears it.
        completed = true;

        if (titleListener != null) {
            titleListener.hideTitle();
        }
    }

    @Override
    public void n() {
        // The title is hidden on every call, but the superclass n runs only when C() holds.
        // stopPlayback calls super.n() and does neither of these steps.
        if (titleListener != null) {
            titleListener.hideTitle();
        }
        if (C()) {
            super.n();
        }
    }

    public void stopPlayback() {
        super.n();
    }

    public void setOnVideoTitleListener(VideoTitleListener listener) {
        titleListener = listener;
    }

    @Override
    public void onClick(View v) {
        // All the bookkeeping here needs C(); super.onClick runs afterwards in every case.
        if (C()) {
            if (titleListener != null && !completed) {
                titleListener.showTitle();
            }

            if (v.getId() == fm.jiecao.jcvideoplayer_lib.j.h.start) {
                // Save the current frame and position
                if (A == 2) {
                    if (fm.jiecao.jcvideoplayer_lib.c.b != null) {
                        savedBitmap = fm.jiecao.jcvideoplayer_lib.c.b.b(true);
                    }

                    savedPosition = getCurrentPositionWhenPlaying();
                }

                // Clearing the answer lets checkNetworkAndPrompt ask again after this start click.
                userAllowedWifi = false;
            }
        }

        super.onClick(v);
    }

    /**
     * Callbacks that show and hide an outside title; isEnabled gates the network prompt and the
     * restore.
     */
    public interface VideoTitleListener {
        void showTitle();

        void hideTitle();

        boolean isEnabled();
    }
}
