package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for PictureSelector 2.x's ImageEngine (2.x is not served): loads a picture into an
 * ImageView. The stand-in picker uses the system's picker, so it keeps the engine but never calls it.
 */
public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
