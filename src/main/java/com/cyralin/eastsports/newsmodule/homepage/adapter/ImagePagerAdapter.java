/*
 * Feeds a pager with one ImageFragment per list item, and each fragment loads a single image url
 * through GlideUtil. Items may be Image beans or anything else turned into text, so the list is
 * typed List<?>.
 */
package com.cyralin.eastsports.newsmodule.homepage.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyralin.eastsports.newsmodule.R;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.Image;
import com.cyralin.eastsports.utils.GlideUtil;

import java.util.List;

/**
 * 图集：每页一张图（图片的地址，或带地址的Image），整图等比显示
 */
public class ImagePagerAdapter extends FragmentStatePagerAdapter {
    private final List<?> images;

    public ImagePagerAdapter(FragmentManager manager, List<?> images) {
        super(manager);
        this.images = images;
    }

    @Override
    public Fragment getItem(int position) {
        ImageFragment fragment = new ImageFragment();
        // The url travels in the arguments Bundle so the fragment can be rebuilt after the state
        // adapter drops and restores it.
        Bundle arguments = new Bundle();
        Object image = images.get(position);
        // Example: an Image gives its getSrc(); a String url passes unchanged; a null item becomes
        // the text "null".
        arguments.putString("url", image instanceof Image ? ((Image) image).getSrc() : String.valueOf(image));
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return images == null ? 0 : images.size();
    }

    /** 一页图片，参数 url */
    public static class ImageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView image = (ImageView) inflater.inflate(R.layout.item_image_page, container, false);
            GlideUtil.with(getContext(), image, getArguments().getString("url"));
            return image;
        }
    }
}
