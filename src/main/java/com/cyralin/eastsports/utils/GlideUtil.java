/*
 * Wraps Glide's request builder in static helpers that load a URL or drawable resource into an
 * ImageView. Each helper picks a crop mode (centerCrop, fitCenter or neither), an optional
 * placeholder and error image, a disk cache strategy and an optional listener. All helpers except
 * circlImage and loadImageWithCallback call Glide.with on the application context, so their
 * requests follow the app's lifecycle rather than any activity's. Helpers using
 * DiskCacheStrategy.ALL cache both the original download and the transformed result, while those
 * using SOURCE cache only the original and redo the transform on each display. The main-thread
 * handler lets aysnWithCenterCrop be called from any thread.
 */
package com.cyralin.eastsports.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cyralin.eastsports.base.BaseApplication;

public class GlideUtil {
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread, where Glide's
     * into() must be called.
     */
    final static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Gets its context from BaseApplication, so callers with no Context can load images, but
     * BaseApplication must already hold its context when this runs.
     */
    public static void with(ImageView imageView, String url) {
        Glide.with(BaseApplication.getContext().getApplicationContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public static void with(Context context, ImageView imageView, String url) {
        Glide.with(context.getApplicationContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
    /**
     * Sets only an error image, so the view keeps whatever it showed before while loading; the
     * four-argument with overload below also sets a placeholder.
     */
    public static void withDefault(Context context, ImageView imageView, String url , int defaultImg ) {
        Glide.with(context.getApplicationContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(defaultImg)
                .into(imageView);
    }

    /**
     * Loads a drawable resource id instead of a URL and applies the caller's BitmapTransformation
     * before display.
     */
    public static void with(Context context, ImageView imageView, int resourceId, BitmapTransformation bitmapTransformation) {
        Glide.with(context.getApplicationContext()).load(resourceId).diskCacheStrategy(DiskCacheStrategy.ALL).transform(bitmapTransformation).into(imageView);
    }

    public static void with(Context context, ImageView imageView, String url, int defaultImg) {
        Glide.with(context.getApplicationContext()).load(url).
                placeholder(defaultImg).
                error(defaultImg).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                into(imageView);
    }

    /**
     * Same as withCenterCrop but with SOURCE caching, which keeps only the original download and
     * crops it again each time it is shown.
     */
    public static void withCenterCropForGif(Context context, ImageView imageView, String url) {
        Glide.with(context.getApplicationContext())
                .load(url)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    public static void withCenterCrop(Context context, ImageView imageView, String url) {
        Glide.with(context.getApplicationContext())
                .load(url)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Differs from the four-argument withCenterCrop only in caching the original data rather than
     * the cropped result.
     */
    public static void withCenterCropForSource(Context context, ImageView imageView, String url, int defaultImg) {
        Glide.with(context.getApplicationContext())
                .load(url)
                .centerCrop()
                .placeholder(defaultImg)
                .error(defaultImg)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    public static void withCenterCrop(Context context, ImageView imageView, String url, int defaultImg) {
        Glide.with(context.getApplicationContext())
                .load(url)
                .centerCrop()
                .placeholder(defaultImg)
                .error(defaultImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * fitCenter scales the whole image to fit inside the view without cropping, unlike the
     * centerCrop helpers above.
     */
    public static void withFitCenterForSource(Context context, ImageView imageView, String url) {
        Glide.with(context.getApplicationContext())
                .load(url)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    public static void withFitCenter(Context context, ImageView imageView, String url) {
        Glide.with(context.getApplicationContext())
                .load(url)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }


    public static void withFitCenterForSource(Context context, ImageView imageView, String url, int defaultImg) {
        Glide.with(context.getApplicationContext())
                .load(url)
                .fitCenter()
                .placeholder(defaultImg)
                .error(defaultImg)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    public static void withFitCenter(Context context, ImageView imageView, String url, int defaultImg) {
        Glide.with(context.getApplicationContext())
                .load(url)
                .fitCenter()
                .placeholder(defaultImg)
                .error(defaultImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Defers the load by posting it to the main handler, so it runs after the current message even
     * when already called on the main thread; the view may have been given other content by then.
     */
    public static void aysnWithCenterCrop(final Context context, final ImageView imageView, final String url, final int defaultImg) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                GlideUtil.withCenterCrop(context.getApplicationContext(), imageView, url, defaultImg);
            }
        };
        handler.post(run);
    }

    /**
     * The listener sees each load success or failure, and under Glide's contract returning true
     * from it stops Glide setting the image itself; crossFade fades the result in over the view's
     * previous content.
     */
    public static void withListener(Context context, ImageView imageView, String url, RequestListener<String, GlideDrawable> requestListener) {
        Glide.with(context.getApplicationContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(requestListener)
                .crossFade()
                .into(imageView);
    }

    public static void withListenerBySource(Context context, ImageView imageView, String url, RequestListener<String, GlideDrawable> requestListener) {
        Glide.with(context.getApplicationContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(requestListener)
                .crossFade()
                .into(imageView);
    }

    /**
     * Adds fitCenter plus a placeholder and error image to the listener variant, so failures show
     * defaultImg unless the listener takes over.
     */
    public static void withListener(Context context, ImageView imageView, String url,int defaultImg, RequestListener<String, GlideDrawable> requestListener) {
        Glide.with(context.getApplicationContext())
                .load(url)
                .fitCenter()
                .placeholder(defaultImg)
                .error(defaultImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(requestListener)
                .crossFade()
                .into(imageView);
    }

    public static void withListenerBySource(Context context, ImageView imageView, String url,int defaultImg, RequestListener<String, GlideDrawable> requestListener) {
        Glide.with(context.getApplicationContext())
                .load(url)
                .fitCenter()
                .placeholder(defaultImg)
                .error(defaultImg)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(requestListener)
                .crossFade()
                .into(imageView);
    }

    /**
     * asBitmap decodes a single static Bitmap, so an animated GIF shows only its first frame.
     */
    public static void withListenerAsBitMap(Context context, ImageView imageView, String url,int defaultImg){
        Glide.with(context.getApplicationContext())
                .load(url)
                .asBitmap()
                .fitCenter()
                .placeholder(defaultImg)
                .error(defaultImg)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }


    /**
     * Uses the given context directly, so when it is an activity the request follows that
     * activity's lifecycle and is paused or cleared with it.
     */
    public static void circlImage(final Context context, final ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // Radius is half the longer side, e.g. a 200x200 bitmap gets radius 100
                        // and becomes a circle; a non-square bitmap gives fully rounded ends
                        // rather than a circle.
                        circularBitmapDrawable.setCornerRadius(Math.max(resource.getWidth(), resource.getHeight()) / 2.0f);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }
    /**
     * The caller supplies the target, so its setResource decides how the loaded bitmap is shown,
     * and the target's view receives the centerCropped result.
     */
    public static void loadImageWithCallback(Context context, String url, BitmapImageViewTarget view) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }
}
