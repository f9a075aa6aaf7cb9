/*
 * A ClassicsHeader with the last-update time hidden and its icons sized 20.
 */
package com.quavanor.jiuzhang.widget;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * 列表下拉刷新头：经典样式，不显示上次更新时间，图标与全局 Footer 一样大。
 */
public class TClassicsHeader extends ClassicsHeader {

    public TClassicsHeader(Context context) {
        super(context);
        setEnableLastTime(false);
        setDrawableSize(20);
    }
}
