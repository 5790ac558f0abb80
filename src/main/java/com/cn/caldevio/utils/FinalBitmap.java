package com.cn.caldevio.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Loads network images into ImageViews (on Glide). Requests are tied to the application, so a
 * finished screen does not cancel or break a load.
 */
public class FinalBitmap {

    private final Context mContext;

    private FinalBitmap(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static FinalBitmap create(Context context) {
        return new FinalBitmap(context);
    }

    /**
     * Shows the image at url, scaled the way the view's scaleType says; an empty url leaves the
     * view as it is.
     */
    public void display(ImageView imageView, String url) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // SOURCE keeps the downloaded original on disk, so other sizes are decoded from it without
        // another download.
        Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    /**
     * Shows the image without fade-in, so icons swapped on every tab change don't flicker.
     */
    public void display0(ImageView imageView, String url) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(imageView);
    }

    /**
     * Shows a full-screen ad picture: the decoded size is bounded by the screen height, and the
     * picture fills the view.
     */
    public void displayAdImage(ImageView imageView, String url, int screenHeight) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Set here, replacing any scaleType from the layout.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        // Both sizes are kept at least 1 because Glide needs positive override sizes, so a
        // screenHeight of 0 still loads.
        Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate()
                .override(Math.max(width, 1), Math.max(screenHeight, 1)).into(imageView);
    }
}
