package com.quavanor.jiuzhang.listener;

/**
 * 我的页面回调。
 */
public interface IOnMineListener {
    //退出登录
    void onLogout();
}
