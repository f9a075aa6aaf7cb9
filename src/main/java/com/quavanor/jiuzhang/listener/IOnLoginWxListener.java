package com.quavanor.jiuzhang.listener;

/**
 * 微信登录页（WxLoginFragment）回调。
 */
public interface IOnLoginWxListener {
    //点击微信登录
    void onWxLogin();

    //登录成功
    void onLoginSuccess();
}
