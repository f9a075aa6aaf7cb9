/*
 * Loads images with Glide in two ways: for the banner library, which calls displayImage with any
 * path object, and directly through displayCircleImage, which crops the image to a circle for
 * avatars.
 */
package com.quavanor.jiuzhang.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

/**
 * Glide 图片加载，也作为 Banner 的图片加载器（banner.setImageLoader）。
 */
public class GlideUtils extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

    /**
     * 圆形图片（头像）。
     */
    public void displayCircleImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
