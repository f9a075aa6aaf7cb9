/*
 * String constants for the ad platforms' application ids and each placement's slot id, grouped by
 * the screen that plays the video: withdrawal, four task videos numbered 7 to 10, treasure box and
 * sign-in.
 */
package com.quavanor.jiuzhang.util;

/**
 * 广告平台的应用 id 与广告位 id（优量汇 GDT / 穿山甲 TT）。账号相关的值不在代码中，这里是占位。
 */
public class AdDataUtil {
    public static final String GDT_APP_ID = "GDT_APP_ID_PLACEHOLDER";
    public static final String TT_APP_ID = "TT_APP_ID_PLACEHOLDER";

    //提现页激励视频
    public static final String GDT_WITHDRAW_ID = "GDT_WITHDRAW_ID_PLACEHOLDER";
    //任务页看视频 1-4
    public static final String GDT_TASK_ID_7 = "GDT_TASK_ID_7_PLACEHOLDER";
    public static final String GDT_TASK_ID_8 = "GDT_TASK_ID_8_PLACEHOLDER";
    public static final String GDT_TASK_ID_9 = "GDT_TASK_ID_9_PLACEHOLDER";
    public static final String GDT_TASK_ID_10 = "GDT_TASK_ID_10_PLACEHOLDER";
    //宝箱视频
    public static final String GDT_BOX_VIDEO_ID = "GDT_BOX_VIDEO_ID_PLACEHOLDER";
    //签到视频
    public static final String GDT_SIGN_ID_1 = "GDT_SIGN_ID_1_PLACEHOLDER";
}
