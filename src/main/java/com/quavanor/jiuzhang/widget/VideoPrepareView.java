/*
 * A PrepareView that only passes the XML constructor through, so the library's cover layer can be
 * declared in layouts under this name.
 */
package com.quavanor.jiuzhang.widget;

import android.content.Context;
import android.util.AttributeSet;

import xyz.doikki.videocontroller.component.PrepareView;

/**
 * 视频播放前的封面层：封面图 R.id.thumb、播放按钮、加载圈和移动网络提示，交给 DKPlayer 控制器管理。
 */
public class VideoPrepareView extends PrepareView {

    public VideoPrepareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
