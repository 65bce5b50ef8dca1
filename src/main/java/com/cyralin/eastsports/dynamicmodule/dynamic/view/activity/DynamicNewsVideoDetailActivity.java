/*
 * A detail screen for one dynamic post with video. It takes a serialized DynamicNewsBean.DataBean
 * from the bundle, fills in the text, praise state and author header, then starts the first video
 * and loads its thumbnail. getBundleExtras stores the bean, and initContentView binds views only
 * when that bean is non-null, so a missing extra leaves the views empty. Playback is tied to the
 * lifecycle through JCVideoPlayer's static calls in onPause and onDestroy.
 */
package com.cyralin.eastsports.dynamicmodule.dynamic.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastsports.commen.util.ImageLoader;
import com.cyralin.eastsports.dynamicmodule.R;
import com.cyralin.eastsports.dynamicmodule.dynamic.bean.DynamicNewsBean;
import com.cyralin.eastsports.dynamicmodule.dynamic.util.PraiseHelper;
import com.cyralin.eastsports.dynamicmodule.dynamic.util.RichTextHelper;
import com.cyralin.eastsports.loginmanager.LoginManager;
import com.cyralin.eastsports.moudlebase.base.BaseAppDarkModeActivity;
import com.cyralin.eastsports.moudlebase.statistics.StatisticsReporter;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.customplayer.DynamicVideoPlayer;

import java.util.List;

public class DynamicNewsVideoDetailActivity extends BaseAppDarkModeActivity implements View.OnClickListener {

    public DynamicVideoPlayer videoplayer;
    private DynamicNewsBean.DataBean dataBean;
    private TextView backText;
    private TextView contentText;
    private TextView nameText;
    private ImageView headerImage;
    private ImageView praiseImage;
    private TextView praiseCountText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_news_video_detail;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        super.initContentView(savedInstanceState);
        backText = (TextView) findViewById(R.id.txt_back);
        contentText = (TextView) findViewById(R.id.txt_content);
        videoplayer = (DynamicVideoPlayer) findViewById(R.id.videoplayer);
        backText.setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.txt_name);
        headerImage = (ImageView) findViewById(R.id.img_header);
        praiseImage = (ImageView) findViewById(R.id.img_praise);
        praiseCountText = (TextView) findViewById(R.id.txt_praise_num);
        if (dataBean != null) {
            RichTextHelper.setRichText(this, contentText, dataBean.getRichcontext());
            // This name is temporary: bindHeader below replaces it with the info name or, when
            // there is no info, with getName.
            nameText.setText(dataBean.getUfr());
            // Concatenating with "" turns the count into text; passing the int straight to setText
            // would make it be read as a string resource ID.
            praiseCountText.setText(dataBean.getDing() + "");
            String userid = LoginManager.getInstance().getAccid();
            // Praise state is looked up by the logged-in account and the post ID. A praised post
            // gets the checked icon and a red count; otherwise it gets the unchecked icon and a
            // white count.
            if (PraiseHelper.isPraised(userid, dataBean.getId())) {
                praiseImage.setBackgroundResource(R.drawable.feed_icon_praise_checked);
                praiseCountText.setTextColor(Color.parseColor("#FF3333"));
            } else {
                praiseImage.setBackgroundResource(R.drawable.feed_icon_praise_unchecked);
                praiseCountText.setTextColor(Color.WHITE);
            }

            bindHeader();
            initVideo();
        }
    }

    /**
     * 绑定头像
     */
    private void bindHeader() {
        if (dataBean != null) {
            DynamicNewsBean.InfoBean infoBean = dataBean.getInfo();
            if (infoBean != null){
                nameText.setText(infoBean.getName());
                ImageLoader.loadImageWithPlaceholder(this, headerImage, infoBean.getPhoto(), R.drawable.icon_default_team);
            } else {
                nameText.setText(dataBean.getName());
            }
        }
    }

    /**
     * 直接解析视频
     */
    private void initVideo() {
        if (dataBean != null) {
            List<DynamicNewsBean.VideoBean> videoajsbeans = dataBean.getVideoajs();
            List<DynamicNewsBean.MiniJsBean> mbeans = dataBean.getMinijs();
            List<DynamicNewsBean.MiniJsBean> hbeans = dataBean.getMinijs();
            // Only the first VideoBean is used; a null or empty list, or a null first entry, skips
            // playback.
            if (videoajsbeans != null && videoajsbeans.size() > 0) {
                DynamicNewsBean.VideoBean videoBean = videoajsbeans.get(0);
                if (null != videoBean) {
                    // The describe text is passed as the single element of the object array handed
                    // to setUp.
                    videoplayer.setUp(videoBean.getSrc(), 1, new Object[]{videoBean.getDescribe()});
                    StatisticsReporter.getInstance().reportVideo(videoplayer, videoBean.getSrc());
                    // Clicking the start button in code starts playback as soon as the screen
                    // opens, after the reporter has been attached.
                    videoplayer.startButton.performClick();
                }
            }

            DynamicNewsBean.MiniJsBean videoimg = null;
            String videoimgurl = "";
            // The thumbnail comes from the first mini entry's src; when there is none, the URL
            // stays empty and no image is loaded.
            if (mbeans != null && mbeans.size() > 0) {
                videoimg = mbeans.get(0);
            } else if (hbeans != null && hbeans.size() > 0) {
                videoimg = hbeans.get(0);
            }
            if (videoimg != null) {
                videoimgurl = videoimg.getSrc();
            }

            if (!TextUtils.isEmpty(videoimgurl)) {
                ImageLoader.loadImage(this, videoplayer.thumbImageView, videoimgurl);
            }
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getSerializable returns null when the key is absent, and initContentView then skips all
        // binding.
        dataBean = (DynamicNewsBean.DataBean) extras.getSerializable("dynamicNewsDataBean");
    }

    @Override
    public void onClick(View view) {

        // Only the back text is registered with this listener.
        if (view.getId() == R.id.txt_back) {
            finish();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.goOnPlayOnPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All videos are released only when JCVideoPlayer.backPress() returns false.
        if (!JCVideoPlayer.backPress()) {
            JCVideoPlayer.releaseAllVideos();
        }
    }
}
