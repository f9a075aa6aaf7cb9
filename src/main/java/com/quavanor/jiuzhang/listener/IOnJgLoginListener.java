/*
 * Splits one-click login results into success with code and operator, a failure message, and
 * authorisation page events.
 */
package com.quavanor.jiuzhang.listener;

/**
 * 极光一键登录回调（JgLoginUtil.loginAuth）。
 */
public interface IOnJgLoginListener {
    /**
     * code 6000 带回 loginToken（content）；1001 表示用户选择验证码登录。
     */
    void onSuccess(int code, String content, String operator);

    void onFail(String msg);

    /**
     * 授权页事件。
     */
    void onEvent(int cmd, String msg);
}
