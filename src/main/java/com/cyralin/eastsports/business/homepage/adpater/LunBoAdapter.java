/*
 * Supplies carousel pages to a ViewPager from a list of image entries, one page per entry. Pages
 * are inflated once per position and cached in a list indexed by position. Reinstantiating a
 * position reuses the same view and rebinds its image and click handler. Tapping a page records an
 * analytics event and opens an HTML5 detail screen with the entry's URL. Because getItemPosition
 * returns POSITION_NONE, notifyDataSetChanged makes the pager destroy and recreate every page, and
 * the recreated pages are pulled from the cache.
 */
package com.cyralin.eastsports.business.homepage.adpater;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.homepage.model.bean.NewsLunBoBean;
import com.cyralin.eastsports.newsmodule.homepage.view.activity.Html5NewsDetailActivity;
import com.cyralin.eastsports.utils.GlideUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LunBoAdapter extends PagerAdapter {
    private Context context;
    private List<NewsLunBoBean.ImageBean> luboNews;
    /**
     * Page cache indexed by position. A slot stays null until that position is first instantiated,
     * and entries are never removed, so the list only grows.
     */
    private List<View> imgs;

    public LunBoAdapter(Context context, List<NewsLunBoBean.ImageBean> luboNews) {
        this.context = context;
        this.luboNews = luboNews;
        imgs = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so the pager requests none and instantiateItem never
        // indexes it.
        return luboNews == null ? 0 : luboNews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View root;
        // A cached page is reused when the cache already holds a view for this position.
        // Otherwise a new page is inflated and stored at this position.
        if(imgs != null && imgs.size() > position && imgs.get(position) != null){
            root = imgs.get(position);
        }else {
            root = LayoutInflater.from(context).inflate(R.layout.item_lunbo_image, container, false);
            // Pads the cache with nulls so set() at this position stays in range. For example,
            // with size 1 and position 3 it adds three nulls to reach size 4.
            while (imgs.size() <= position) {
                imgs.add(null);
            }
            imgs.set(position, root);
        }
        // A null entry leaves the page unbound, with no image load and no new click listener. A
        // reused cached view keeps whatever image and listener it already had.
        final NewsLunBoBean.ImageBean imageBean = luboNews.get(position);
        if (imageBean != null) {
            ImageView img_lunbo = (ImageView) root.findViewById(R.id.img_lunbo);
            String imageUrl = imageBean.getImage();
            if (!TextUtils.isEmpty(imageUrl)) {
                GlideUtil.withCenterCrop(BaseApplication.getContext(), img_lunbo, imageUrl, R.drawable.default_icon);
            }
            root.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "VideoBanner");
                    toNewsDetail(imageBean.getUrl());
                }
            });
        }
        // Inserted at index 0 rather than appended. The pager matches the page through
        // isViewFromObject, because the returned object is the view itself.
        container.addView(root,0);

        return root;
    }

    /**
     * Starts the detail activity from the adapter's context and passes the URL under the
     * newsDetailUrl extra.
     */
    private void toNewsDetail(String newsDetailUrl) {
        Intent i = new Intent(context, Html5NewsDetailActivity.class);
        i.putExtra("newsDetailUrl", newsDetailUrl);
        context.startActivity(i);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the cached view for this position rather than the passed object. The view stays
        // in the cache for later reuse.
        container.removeView(imgs.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt on a data change, and the cached views keep that rebuild cheap.
        return POSITION_NONE;
    }

}
