/*
 * Static helpers that load an image from a url or a file into an ImageView with Glide, with or
 * without a placeholder.
 */
package com.cyralin.eastsports.commen.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 图片加载（Glide）
 */
public class ImageLoader {
    public static void loadImageWithPlaceholder(Context context, ImageView view, String url, int placeholder) {
        // The same drawable is shown while loading and on error.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    public static void loadImage(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }

    /** A team's logo, the default team icon until it loads or when it fails. */
    public static void loadLogo(Context context, ImageView view, String url) {
        loadImageWithPlaceholder(context, view, url, com.cyralin.eastsports.R.drawable.icon_default_team);
    }

    public static void loadFileImage(Context context, ImageView view, File file) {
        // Skips Glide's memory cache, so a file rewritten at the same path is not served from
        // memory.
        Glide.with(context).load(file).skipMemoryCache(true).into(view);
    }
}
