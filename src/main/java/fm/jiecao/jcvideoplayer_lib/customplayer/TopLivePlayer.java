/*
 * Standard player variant that pauses and resumes the static c.b around the dialog built by
 * showWifiDialog, and tells a VideoTitleListener when to show or hide a title. pauseGlobalPlayer
 * records lastFrame and marks resumePending; restorePlayback consumes that mark once, guarded by
 * resumeHandled. After the first restorePlayback call, which only sets ay and calls c(), both
 * restorePlayback and checkMobileNetwork do nothing unless the listener exists and
 * isTitleEnabled() returns true. The static inFullscreen flag is shared by every instance.
 */
package fm.jiecao.jcvideoplayer_lib.customplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class TopLivePlayer extends JCVideoPlayerStandard {
    public static final String TAG = "TopLivePlayer";
    /**
     * Set in pauseGlobalPlayer from c.b.b(false), and in onClick from c.b.b(true) when start is
     * tapped while A is 2.
     */
    private Bitmap lastFrame;
    /**
     * Optional; every call made on it is null-checked.
     */
    private VideoTitleListener titleListener;
    private int savedState;
    /**
     * True from m() until c(). While true, pauseGlobalPlayer returns right after setting
     * resumePending, onClick shows no title, and restorePlayback sets A to 6 and calls aa() when
     * C() is false.
     */
    private volatile boolean pendingResume = false;
    /**
     * Kept so checkMobileNetwork does not open a second dialog while this one is showing; each
     * showWifiDialog call builds a new one.
     */
    private AlertDialog wifiDialog;

    /**
     * 全局静态变量 用于判断是否已进入全屏模式
     */
    private static volatile boolean inFullscreen = false;
    /*跳过显示wifi网络提醒对话框*/
    private boolean skipWifiCheck = false;
    /*保存下是否静音*/
    private boolean savedSilence = false;
    /**
     * Set by pauseGlobalPlayer and cleared by any later restorePlayback that gets past the
     * listener check and finds ax false.
     */
    private boolean resumePending = false;
    /**
     * Cleared on each pause that gets past the pendingResume check and set once restorePlayback
     * has resumed, so a second restore without a new pause does nothing.
     */
    private boolean resumeHandled = false;
    /*首次播放完成标志量*/
    private boolean firstPlayDone = false;

    public TopLivePlayer(Context context) {
        super(context);
    }

    public TopLivePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean a() {
        return false;
    }

    @Override
    public void a(Context context) {
        super.a(context);
        aS.setVisibility(VISIBLE);

        //永远静音播放
        ay = true;
    }

    /**
     * 暂停全局静态的播放器
     */
    public void pauseGlobalPlayer() {
        // Nothing happens while ax is true; otherwise resumePending is marked even when
        // pendingResume cuts the rest short, so restorePlayback still sees the request.
        if (!ax) {
            resumePending = true;
            if (pendingResume) return;

            a(3);
            //暂停直播时，保存原始帧的截图
            if (null != fm.jiecao.jcvideoplayer_lib.c.b && !ax) {
                a(3);
                lastFrame = fm.jiecao.jcvideoplayer_lib.c.b.b(false);
                // Playback is paused and ay and A saved only when c.b reports playing and C()
                // holds; otherwise only lastFrame is updated.
                if (fm.jiecao.jcvideoplayer_lib.c.b.isPlaying() && C()) {
                    fm.jiecao.jcvideoplayer_lib.c.b.pause();
                    i();
                    savedSilence = ay;
                    savedState = A;
                }
            }
            resumeHandled = false;
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        if (!inFullscreen && (B == 0 || B == 1)) {
            switch (visibility) {
                case View.VISIBLE:
                    break;
                case View.INVISIBLE:
                    break;
                case View.GONE:
                    break;
            }
        }
    }

    @Override
    public void a(int progress,
                                 int secProgress, int currentTime,
                                 int totalTime, int currentNetworkPercent,
                                 int currentNetworkTime, int currentNetworkTotal) {
        super.a(progress, secProgress,
                currentTime,
                totalTime,
                currentNetworkPercent,
                currentNetworkTime,
                currentNetworkTotal);
        // Reapplied after super on every tick so these choices win over the base update: aS is
        // forced visible and the other views hidden.
        I.setVisibility(INVISIBLE);
        K.setVisibility(INVISIBLE);
        L.setVisibility(INVISIBLE);
        ao.setVisibility(GONE);

        aE.setVisibility(View.GONE);

        av.setVisibility(View.GONE);
        aS.setVisibility(View.VISIBLE);

    }

    @Override
    public void w() {
        inFullscreen = false;
        super.w();
    }

    @Override
    public void startWindowFullscreen() {
        inFullscreen = true;
        super.startWindowFullscreen();
    }

    public void restorePlayback() {
        // The first call on this instance skips the listener check entirely: it sets ay, calls c()
        // and returns.
        if (!firstPlayDone) {
            ay = true;
            c();
            firstPlayDone = true;
            return;
        }
        if (titleListener != null && titleListener.isTitleEnabled()) {
            if (lastFrame != null && fm.jiecao.jcvideoplayer_lib.c.b != null) {
            }
            if (!ax) {
                if (resumePending) {
                    if (!pendingResume && !resumeHandled) {
                        pendingResume = false;
                        a(4);
                        // If c.b exists, c.b.f() is true and C() holds, c.b is restarted after
                        // g.a(this) and h() runs; otherwise ay gets its saved value back and c()
                        // is called.
                        if (fm.jiecao.jcvideoplayer_lib.c.b != null && fm.jiecao.jcvideoplayer_lib.c.b.f() && C()) {
                            fm.jiecao.jcvideoplayer_lib.g.a(this);
                            fm.jiecao.jcvideoplayer_lib.c.b.start();
                            h();
                        } else {
                            ay = savedSilence;
                            c();
                        }
                        resumeHandled = true;
                    }
                    resumePending = false;
                }
            }
            if (pendingResume && !C()) {
                A = 6;
                aa();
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
    }


    /**
     * 检测移动网络
     */
    public void checkMobileNetwork() {

        if (titleListener != null && titleListener.isTitleEnabled()) {
            // Values of E starting with "file" or "/" never prompt; for others the dialog opens
            // when f.a returns false, skipWifiCheck is unset and no dialog is already showing.
            if (!E.startsWith("file") && !E.startsWith("/")) {
                if (!fm.jiecao.jcvideoplayer_lib.f.a(getContext())) {
                    if (!skipWifiCheck &&  (wifiDialog == null || !wifiDialog.isShowing())) {
                        showWifiDialog();
                    }
                    return;
                }
            }

        }
    }

    @Override
    public void b(int type) {
        showWifiDialog();
    }

    public void showWifiDialog() {
        pauseGlobalPlayer();
        if (!fm.jiecao.jcvideoplayer_lib.f.d(getContext())) {
            Toast.makeText(getContext(), "网络发生错误，请查看网络情况", Toast.LENGTH_SHORT).show();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getResources().getString(fm.jiecao.jcvideoplayer_lib.R.string.tips_not_wifi));
        // Confirming runs a(101) and then restorePlayback, resuming what pauseGlobalPlayer paused.
        builder.setPositiveButton(getResources().getString(fm.jiecao.jcvideoplayer_lib.R.string.tips_not_wifi_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        a(101);
                        restorePlayback();
                        skipWifiCheck = true;
                    }
                });
        // Declining calls v() only when B is 2. Like the other two outcomes it sets skipWifiCheck,
        // so later checks stay silent until a tap on start clears it.
        builder.setNegativeButton(getResources().getString(fm.jiecao.jcvideoplayer_lib.R.string.tips_not_wifi_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (B == 2) {
                            dialog.dismiss();
                            v();
                        }
                        skipWifiCheck = true;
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
                skipWifiCheck = true;
            }
        });
        wifiDialog = builder.create();
        wifiDialog.show();
    }

    @Override
    public void c() {
        super.c();
        pendingResume = false;
    }

    @Override
    public void ag() {
        super.ag();

        if (titleListener != null) {
            titleListener.hideTitle();
        }
    }

    /**
     * Like h() and i(), shows the title after the base behaviour; ag(), m() and n() hide it
     * instead.
     */
    @Override
    public void g() {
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

    @Override
    public void m() {
        super.m();
        pendingResume = true;

        if (titleListener != null) {
            titleListener.hideTitle();
        }
    }

    @Override
    public void n() {
        if (titleListener != null) {
            titleListener.hideTitle();
        }

        // The title is always hidden, but the base release runs only when C() holds;
        // releaseVideoUnconditionally skips that check.
        if (C()) {
            super.n();
        }
    }

    public void releaseVideoUnconditionally() {
        super.n();
    }


    @Override
    public void onClick(View v) {
        // Nothing in this block runs unless C() holds; the click always reaches super.onClick at
        // the end.
        if (C()) {
            if (titleListener != null && !pendingResume) {
                titleListener.showTitle();
            }

            int id = v.getId();
            if (id == fm.jiecao.jcvideoplayer_lib.R.id.start) {
                if (A == 2 && null != fm.jiecao.jcvideoplayer_lib.c.b) {
                    lastFrame = fm.jiecao.jcvideoplayer_lib.c.b.b(true);
                }
                // A tap on start re-enables the network prompt that any dialog answer switched
                // off.
                skipWifiCheck = false;
            }
        }
        super.onClick(v);
    }

    /**
     * 设置标题显示隐藏接口
     */
    public void setOnVideoTitleListener(VideoTitleListener titleListener) {
        this.titleListener = titleListener;
    }

    /** 用于显示或隐藏视频的标题。*/
    public interface VideoTitleListener {
        void showTitle();

        void hideTitle();

        boolean isTitleEnabled();
    }


}
