/*
 * A Glide target that wraps each loaded bitmap in a BitmapDrawable and puts it into a
 * CustomDrawableWrapper. It then reports success through the listener.
 */
package com.quavanor.jiuzhang.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quavanor.jiuzhang.http.listener.HttpSuccessListener;

/**
 * 将加载好的图片以固定大小放入包装Drawable，并通知加载成功。
 */
public class BitmapTarget extends SimpleTarget<Bitmap> {
    private final CustomDrawableWrapper wrapper;
    private final Context context;
    private final HttpSuccessListener listener;

    public BitmapTarget(CustomDrawableWrapper customDrawableWrapper, Context context, HttpSuccessListener listener) {
        super();
        wrapper = customDrawableWrapper;
        this.context = context;
        this.listener = listener;
    }
    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Drawable mDrawable = new BitmapDrawable(context.getResources(), resource);
        int intrinsicWidth = mDrawable.getIntrinsicWidth();
        int intrinsicHeight = mDrawable.getIntrinsicHeight();
        // The bounds are fixed at 500 by 500 whatever size the bitmap has, so every loaded image
        // is scaled to that box.
        mDrawable.setBounds(0, 0, 500,500);
        // The wrapper is given the same bounds as the inner drawable so that both cover one area.
        wrapper.setBounds(0, 0, 500, 500);
        wrapper.setDrawable(mDrawable);
        // The listener is called only after the drawable is in place, so whatever it triggers
        // already sees the new image.
        listener.onHttpSuccess();
    }
}
