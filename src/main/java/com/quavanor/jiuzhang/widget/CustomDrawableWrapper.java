/*
 * A Drawable that passes draw, alpha and colour filter on to an inner Drawable that can be swapped
 * later; until one is set it draws nothing.
 */
package com.quavanor.jiuzhang.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 富文本图片的占位 Drawable：先放占位图，图片加载好后 setDrawable 换成真图，绘制交给所包的 Drawable。
 */
public class CustomDrawableWrapper extends Drawable {
    /**
     * setDrawable does not copy this wrapper's bounds to the inner drawable, so the caller sets
     * the inner drawable's bounds.
     */
    private Drawable mDrawable;

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mDrawable != null) {
            mDrawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (mDrawable != null) {
            mDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (mDrawable != null) {
            mDrawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, whatever the inner drawable is.
        return PixelFormat.TRANSLUCENT;
    }
}
