/*
 * Supplies images for Html-rendered text in a TextView. getDrawable returns an empty UrlDrawable
 * at once and starts a Universal Image Loader request. When the bitmap arrives it is scaled and
 * stored in that drawable with matching bounds. The TextView's text is then set again so the
 * layout picks up the new size.
 */
package com.quavanor.jiuzhang.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 富文本图片获取
 **/
public class UrlImageGetter implements Html.ImageGetter {

    TextView container;
    Context context;

    public UrlImageGetter(TextView t, Context context) {
        this.context=context;
        this.container = t;
    }
    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            // 根据容器的属性处理图片
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            container.setLayoutParams(layoutParams);
            float scaleWidth = 0f;
            //图片宽于容器时按0.82缩放，否则按容器宽度缩放
            if ((scaleWidth = ((float) container.getMeasuredWidth()/loadedImage.getWidth()))<1){
                scaleWidth=0.82f;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleWidth);
            Bitmap bitmap = Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(), loadedImage.getHeight(), matrix, true);

            urlDrawable.bitmap = bitmap;
            // Bounds start at zero; setting them to the scaled size is what makes room for the
            // image in the text.
            urlDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());

            // 刷新
            container.invalidate();
            // Re-setting the same text makes the TextView lay out again with the drawable's new
            // bounds.
            container.setText(container.getText());}
    });
        return urlDrawable;
}

    public class UrlDrawable extends BitmapDrawable {
        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            // Draws nothing until the load finishes, then draws the scaled bitmap at the
            // drawable's origin.
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }
}
