/*
 * Action names passed between H5 task pages and the app. They cover video watching, treasure-box
 * videos, rewards, refresh, sharing, WeChat binding and withdrawal authorisation, token errors and
 * the user token. The values are the literal strings carried in those messages.
 */
package com.quavanor.jiuzhang.util;

public class TaskH5Constants {
    /**
     * h5发给APP的回调
     **/
    //看视频
    public static final String LOOK_VIDEO = "lookVideo";
    //宝箱视频
    public static final String LOOK_BOX_VIDEO = "lookBoxVideo";
    //宝箱视频逻辑已完成
    public static final String LOOK_BOX_VIDEO_CALL_BACK = "lookBoxVideoCallBack";
    //领取奖励
    public static final String GET_REWARD = "getReward";
    //刷新
    public static final String REFRESH = "refresh";
    //分享
    public static final String GO_SHARE = "goShare";
    //绑定微信
    public static final String BIND_WX = "bindWx";
    //提现微信授权
    public static final String WITHDRAWAL_WX_AUTHORIZATION = "wxAuthorization";
    //提现微信授权请求返回
    public static final String WITHDRAWAL_WX_AUTHRESULT = "wxAuthResult";

    //请求出错需要登录
    public static final String TOKEN_ERROR = "tokenError";
    //用户token
    public static final String USER_TOKEN = "userToken";
    public static final String PUSH_VC = "pushVC";
}
