/*
 * Static holders for the active video players and pagers, letting other screens pause playback or
 * reach a pager without direct references.
 */
package com.quavanor.jiuzhang.module.video;

import androidx.viewpager2.widget.ViewPager2;

import xyz.doikki.videoplayer.player.VideoView;

public class ViewConstant {

    /**
     * 原生头条视频详情
     */
    public static xyz.doikki.videoplayer.player.VideoView newsVideo;
    /**
     * 原生视频首页频道
     */
    public static ViewPager2 newsViewPager;

    /**
     * 视频页（首页）视频tab栏
     */
    public static ViewPager2 videoViewPager;
    /**
     * 精选视频详情
     */
    public static VideoView video;
    /**
     * VideoFragment's refresh handler compares this with "video", so it must be non-null by the
     * time that event arrives.
     */
    public static String clickType;
    public static ViewPager2 trendsViewPager;
    public static ViewPager2 searchViewPager;
}
