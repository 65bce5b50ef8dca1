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
import com.cyralin.eastsports.utils.GlideUtil;

import java.util.List;

/**
 * 图集：每页一张图（地址列表），整图等比显示
 */
public class ImagePagerAdapter extends FragmentStatePagerAdapter {
    private final List<String> images;

    public ImagePagerAdapter(FragmentManager manager, List<String> images) {
        super(manager);
        this.images = images;
    }

    @Override
    public Fragment getItem(int position) {
        ImageFragment fragment = new ImageFragment();
        Bundle arguments = new Bundle();
        arguments.putString("url", images.get(position));
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getCount() {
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
