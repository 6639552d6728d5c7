/*
 * Wraps Glide requests for image views, each tying the load to the given context's lifecycle. The
 * variants differ only in placeholder, error image, caching and animation. Both displayLogo
 * overloads route to displayPlaceholder, one of them taking the context from the view itself.
 */
package com.rentefen.app.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rentefen.app.R;
import com.rentefen.app.customview.CircleImageView;

/**
 * 图片加载（Glide）
 */
public class ImageLoaderUtils {

    public static void display(Context context, ImageView imageView, String url) {
        // DiskCacheStrategy.ALL keeps both the downloaded source and the resized result on disk.
        Glide.with(context).load(url).placeholder(R.drawable.ic_image_loading)
                .error(R.drawable.ic_image_loading).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    public static void displayimage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).error(R.drawable.default_hot_book).into(imageView);
    }

    public static void displayPlaceholder(Context context, ImageView imageView, String url) {
        // dontAnimate skips Glide's fade from the placeholder to the loaded image.
        Glide.with(context).load(url).placeholder(R.drawable.default_logo_64)
                .error(R.drawable.default_logo_64).dontAnimate().into(imageView);
    }

    public static void displayLogo(String url, ImageView imageView) {
        displayPlaceholder(imageView.getContext(), imageView, url);
    }

    public static void displayLogo(Context context, CircleImageView imageView, String url) {
        displayPlaceholder(context, imageView, url);
    }
}
