/*
 * Supplies drawables for image tags met during Html parsing: each call returns a wrapper that
 * shows the launcher icon at once, while Glide fetches the source as a bitmap into a BitmapTarget
 * built around the same wrapper, context and listener.
 */
package com.quavanor.jiuzhang.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.bumptech.glide.Glide;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.listener.HttpSuccessListener;
import com.quavanor.jiuzhang.util.base.lg;

/**
 * Html.ImageGetter转换
 */

public class CustomImageGetter implements Html.ImageGetter {
    private final Context mContext;
    private final HttpSuccessListener mListener;

    public CustomImageGetter(Context context, HttpSuccessListener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public Drawable getDrawable(String source) {
        lg.d("CustomImageGetter = " + source);
        CustomDrawableWrapper wrapper = new CustomDrawableWrapper();
        Drawable placeholder = mContext.getDrawable(R.mipmap.ic_launcher);
        // Bounds must be set here, or the placeholder keeps empty bounds and draws nothing inside
        // the text.
        placeholder.setBounds(0, 0, placeholder.getIntrinsicWidth(), placeholder.getIntrinsicHeight());
        wrapper.setDrawable(placeholder);

        BitmapTarget bitmapTarget = new BitmapTarget(wrapper, mContext, mListener);
        Glide.with(mContext)
                .asBitmap()
                .load(source)
                .into(bitmapTarget);
        return wrapper;
    }
}
