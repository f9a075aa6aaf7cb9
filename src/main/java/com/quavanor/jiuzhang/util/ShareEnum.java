/*
 * String keys naming where a share starts, such as friend invites, articles, poster pages, sign-in
 * and withdrawal details. SIGN and INDEX_SIGN carry the same sign-in comment but different values.
 */
package com.quavanor.jiuzhang.util;

public class ShareEnum {
    /**
     * 好友分享
     */
    public static String FRIEND = "friend";
    /**
     * 活动分享
     */
    public static String ACTIVITY = "activity";
    /**
     * 海报页面分享
     */
    public static String POSTER = "poster";
    /**
     * 新闻详情页分享
     */
    public static String ARTICLE = "article";
    /**
     * 我的页-分享文章的弹框分享
     */
    public static String CENTER = "center";
    /**
     * 签到分享（签到成功）
     */
    public static String SIGN = "sign";
    /**
     * 签到分享（签到成功）
     */
    public static String INDEX_SIGN = "index_sign";
    /**
     * 任务分享
     */
    public static String TASK = "task";

    /**
     * 提现详情
     */
    public static String CASH = "cash";
}
